// Stand-in for Minecraft's HandledScreen (class_465): a 176×166 panel centred on the screen, with its slots and their stacks.
package net.minecraft;

public abstract class class_465<T extends class_1723> extends class_437 {
	protected final T field_2797;
	protected int field_2776;
	protected int field_2800;

	/**
	 * The inventory is ignored; the game's HandledScreen takes its inventory label from it.
	 */
	protected class_465(T handler, class_1661 inventory, class_2561 title) {
		super(title);
		this.field_2797 = handler;
	}

	@Override
	protected void method_25426() {
		field_2776 = (field_22789 - 176) / 2;
		field_2800 = (field_22790 - 166) / 2;
	}

	@Override
	public void method_25394(class_332 ctx, int mx, int my, float delta) {
		super.method_25394(ctx, mx, my, delta);
		ctx.method_25294(field_2776, field_2800, field_2776 + 176, field_2800 + 166, 0xFFC6C6C6);
		ctx.method_51433(field_22793, field_22785.getString(), field_2776 + 8, field_2800 + 72, 0xFF404040, false);
		for (class_1735 slot : field_2797.field_7761) {
			int x = field_2776 + slot.field_7873, y = field_2800 + slot.field_7872;
			ctx.method_25294(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
			ctx.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
			ctx.method_51427(slot.method_7677(), x, y);
		}
	}
}
