// Stand-in for Minecraft's ClickableWidget (class_339): a visible, active box that takes clicks.
package net.minecraft;

public abstract class class_339 {
	public boolean field_22764 = true; // visible
	public boolean field_22763 = true; // active
	protected final int x, y, width, height;
	protected class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) { this.message = message; }

	boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

	/**
	 * Any mouse button clicks in this stub; Minecraft's widget only reacts to valid buttons, by
	 * default the left one.
	 */
	public boolean method_25402(double mx, double my, int button) {
		if (!field_22763 || !field_22764 || !isMouseOver(mx, my)) return false;
		onClick();
		return true;
	}

	protected void onClick() {}

	public void method_25394(class_332 ctx, int mx, int my, float delta) {
		if (field_22764) renderWidget(ctx, mx, my);
	}

	protected abstract void renderWidget(class_332 ctx, int mx, int my);
}
