// Stand-in for Minecraft's ButtonWidget (class_4185), its Builder (class_7840) and PressAction (class_4241).
package net.minecraft;

public class class_4185 extends class_339 {
	private final class_4241 onPress;

	private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

	@Override
	protected void onClick() { onPress.onPress(this); }

	@Override
	protected void renderWidget(class_332 ctx, int mx, int my) {
		boolean hover = field_22763 && isMouseOver(mx, my);
		// Flat fills replace the game's button sprites: the border turns white on hover, and the
		// fill is darker when inactive.
		ctx.method_25294(x, y, x + width, y + height, hover ? 0xFFFFFFFF : 0xFF000000);
		ctx.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
		class_327 tr = class_310.method_1551().field_1772;
		String text = message.getString();
		ctx.method_51433(tr, text, x + (width - tr.method_1727(text)) / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	/**
	 * Only position and size can be set; the game's Builder also takes a tooltip and a narration
	 * supplier.
	 */
	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x, y, width = 150, height = 20;

		class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
	}
}
