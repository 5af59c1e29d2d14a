// Stand-in for Minecraft's BlockState (class_2680): its light level.
package net.minecraft;

public class class_2680 {
	private final int luminance;

	public class_2680(int luminance) { this.luminance = luminance; }

	public int method_26213() { return luminance; }
}
