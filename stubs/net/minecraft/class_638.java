// Stand-in for Minecraft's ClientWorld (class_638): its registries, which hold the enchantments.
package net.minecraft;

public class class_638 {
	/**
	 * Holds only enchantments, where the game's holds all registries; other keys throw here.
	 */
	private final class_7225.class_7874 registries = new class_7225.class_7874().add(class_7924.field_41265, class_1893.bootstrap());

	public class_7225.class_7874 method_30349() { return registries; }
}
