// Stand-in for Minecraft's RegistryKey (class_5321): the id of a registry and the id of a value in it.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
	public static <T> class_5321<T> method_29179(class_5321<? extends class_7225.class_7226<T>> registry, class_2960 id) {
		return new class_5321<>(registry.value, id);
	}

	public class_2960 method_29177() { return value; }
}
