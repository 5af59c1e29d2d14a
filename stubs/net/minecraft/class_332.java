// Stand-in for Minecraft's DrawContext (class_332): paints into an image at twice the GUI size.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

public class class_332 {
	public final BufferedImage image;
	private final Graphics2D g;

	public class_332(int width, int height) {
		image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.scale(2, 2);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		g.setColor(new Color(color, true));
		g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
		g.setFont(tr.font);
		if (shadow) {
			g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
			g.drawString(text, x + 1, y + 8);
		}
		g.setColor(new Color(color, true));
		g.drawString(text, x, y + 7);
		return x + tr.method_1727(text);
	}

	/**
	 * Nested scissors replace each other in this stub, and method_44380 drops every clip;
	 * Minecraft's DrawContext keeps a stack, intersecting each new area with the one below and
	 * restoring it on disable.
	 */
	public void method_44379(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

	public void method_44380() { g.setClip(null); }

	/** An item is a square of a colour of its own, with its initial; enchanted ones get a purple rim. */
	public void method_51427(class_1799 stack, int x, int y) {
		if (stack.method_7960()) return;
		String name = stack.method_7909().name;
		method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | name.hashCode() * 0x9E3779B1 & 0xA0A0A0 | 0x404040);
		if (!stack.method_58657().method_57543()) drawBorder(x, y, x + 16, y + 16, 0xFFB040FF);
		method_51433(class_310.method_1551().field_1772, name.substring(0, 1), x + 5, y + 4, 0xFFFFFFFF, true);
		if (stack.method_7947() > 1) method_51433(class_310.method_1551().field_1772, String.valueOf(stack.method_7947()), x + 9, y + 9, 0xFFFFFFFF, true);
	}

	/**
	 * This stub never moves the tooltip to fit the screen, unlike Minecraft, which shifts tooltips
	 * to stay visible.
	 */
	public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) {
		int w = 0;
		for (class_2561 line : lines) w = Math.max(w, tr.method_1727(line.getString()));
		int tx = x + 12, ty = y - 12;
		method_25294(tx - 3, ty - 3, tx + w + 3, ty + lines.size() * 10 + 1, 0xF0100010);
		drawBorder(tx - 3, ty - 3, tx + w + 3, ty + lines.size() * 10 + 1, 0xFF5000FF);
		for (int i = 0; i < lines.size(); i++) method_51433(tr, lines.get(i).getString(), tx, ty + i * 10, 0xFFFFFFFF, true);
	}

	private void drawBorder(int x1, int y1, int x2, int y2, int color) {
		g.setColor(new Color(color, true));
		g.drawRect(x1, y1, x2 - x1 - 1, y2 - y1 - 1);
	}
}
