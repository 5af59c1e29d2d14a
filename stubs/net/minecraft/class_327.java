// Stand-in for Minecraft's TextRenderer (class_327): an 8-pixel sans-serif font; widths are those DrawContext draws.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
	static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
	final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);

	public int method_1727(String text) { return (int) Math.ceil(font.getStringBounds(text, CONTEXT).getWidth()); }
}
