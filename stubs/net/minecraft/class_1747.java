// Stand-in for Minecraft's BlockItem (class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	/**
	 * Takes a fixed display name; the game's BlockItem takes its block and item settings.
	 */
	public class_1747(String name, class_2248 block) {
		super(name, 0);
		this.block = block;
	}

	public class_2248 method_7711() { return block; }
}
