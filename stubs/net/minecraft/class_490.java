// Stand-in for Minecraft's InventoryScreen (class_490): the player's inventory; its render is the mixin's target.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
	public class_490(class_746 player) {
		super(new class_1723(player.method_31548()), player.method_31548(), class_2561.method_43470("Inventory"));
	}

	@Override
	public void method_25394(class_332 ctx, int mx, int my, float delta) {
		super.method_25394(ctx, mx, my, delta);
		ctx.method_25294(field_2776 + 26, field_2800 + 8, field_2776 + 75, field_2800 + 70, 0xFF000000); // the player's picture
	}
}
