// Stand-in for Minecraft's Screen (class_437): a title, a size, widgets that take clicks, and a render pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	class_339 focused;

	protected class_437(class_2561 title) { this.field_22785 = title; }

	/** Sizes the screen and adds its widgets afresh. */
	void init(int width, int height) {
		field_22789 = width;
		field_22790 = height;
		field_22793 = class_310.method_1551().field_1772;
		children.clear();
		focused = null;
		method_25426();
	}

	protected void method_25426() {}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	protected void method_48265(class_339 widget) { focused = widget; }

	public boolean method_25402(double mx, double my, int button) {
		for (class_339 widget : children) {
			if (widget.method_25402(mx, my, button)) {
				focused = widget;
				return true;
			}
		}
		return false;
	}

	/**
	 * Scrolls reach no widget in this stub, whereas Minecraft's screen passes them to the element
	 * under the mouse.
	 */
	public boolean method_25401(double mx, double my, double horizontalAmount, double verticalAmount) { return false; }

	public void method_25420(class_332 ctx, int mx, int my, float delta) {
		ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public void method_25394(class_332 ctx, int mx, int my, float delta) {
		method_25420(ctx, mx, my, delta);
		for (class_339 widget : children) widget.method_25394(ctx, mx, my, delta);
	}

	public void method_25419() { class_310.method_1551().method_1507(null); }

	/** The stack's name, then its enchantments. */
	public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
		// This stub lists only the name and enchantments, with levels as digits; Minecraft's
		// tooltip adds more lines and writes levels as roman numerals.
		List<class_2561> lines = new ArrayList<>(List.of(stack.method_7964()));
		class_9304 enchantments = stack.method_58657();
		for (class_6880<class_1887> e : enchantments.method_57534()) {
			String id = e.method_40230().orElseThrow().method_29177().method_12832();
			lines.add(class_2561.method_43470(class_1802.displayName(id) + " " + enchantments.method_57536(e)));
		}
		return lines;
	}
}
