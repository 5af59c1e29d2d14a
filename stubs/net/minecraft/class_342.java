// Stand-in for Minecraft's TextFieldWidget (class_342): typed text, up to a max length, reported to a listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private final class_327 textRenderer;
	private String text = "";
	private int maxLength = 32;
	private int color = 0xFFE0E0E0;
	private Consumer<String> changedListener;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
		this.textRenderer = textRenderer;
	}

	public void method_1880(int maxLength) { this.maxLength = maxLength; }

	public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

	public void method_1868(int color) { this.color = color; }

	/** Types text at the end. */
	public void method_1867(String typed) {
		// Minecraft's text field strips invalid characters and inserts at the cursor over any
		// selection; this stub does neither.
		String next = text + typed;
		text = next.length() > maxLength ? next.substring(0, maxLength) : next;
		if (changedListener != null) changedListener.accept(text);
	}

	@Override
	protected void renderWidget(class_332 ctx, int mx, int my) {
		ctx.method_51433(textRenderer, text + "_", x + 4, y + (height - 8) / 2, color, true);
	}
}
