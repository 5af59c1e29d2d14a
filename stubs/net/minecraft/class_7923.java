// Stand-in for Minecraft's Registries (class_7923): the item registry, filled by Items.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60655("minecraft", "item"));

	static {
		class_1802.bootstrap();
	}
}
