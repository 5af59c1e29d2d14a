// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

/**
 * Holds only the enchantment key; the game's RegistryKeys has one for each registry.
 */
public final class class_7924 {
	public static final class_5321<class_7225.class_7226<class_1887>> field_41265 =
		new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "enchantment"));
}
