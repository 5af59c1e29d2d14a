// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304) and its Builder: enchantments with their levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
	public static final class_9304 field_49385 = new class_9304(new LinkedHashMap<>());

	private final Map<class_6880<class_1887>, Integer> levels;

	private class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = levels; }

	public boolean method_57543() { return levels.isEmpty(); }

	public Set<class_6880<class_1887>> method_57534() { return Collections.unmodifiableSet(levels.keySet()); }

	public int method_57536(class_6880<class_1887> enchantment) { return levels.getOrDefault(enchantment, 0); }

	public static class class_9305 {
		private final Map<class_6880<class_1887>, Integer> levels;

		public class_9305(class_9304 from) { this.levels = new LinkedHashMap<>(from.levels); }

		/**
		 * Any level is stored in this stub; Minecraft's builder removes the enchantment for levels
		 * of 0 or below and caps other levels at 255.
		 */
		public void method_57550(class_6880<class_1887> enchantment, int level) { levels.put(enchantment, level); }

		public class_9304 method_57549() { return new class_9304(new LinkedHashMap<>(levels)); }
	}
}
