// Stand-in for Minecraft's Block (class_2248): hardness, blast resistance and the light of its default state.
package net.minecraft;

public class class_2248 {
	private final float hardness;
	private final float blastResistance;
	private final class_2680 defaultState;

	public class_2248(float hardness, float blastResistance, int luminance) {
		this.hardness = hardness;
		this.blastResistance = blastResistance;
		this.defaultState = new class_2680(luminance);
	}

	public float method_36555() { return hardness; }

	public float method_9520() { return blastResistance; }

	public class_2680 method_9564() { return defaultState; }
}
