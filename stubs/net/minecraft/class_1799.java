// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

	private final class_1792 item;
	private final int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) { this(item, 1); }

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public class_1799 method_7972() {
		class_1799 copy = new class_1799(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

	public boolean method_31573(class_6862<class_1792> tag) { return tag.values.contains(method_7909()); }

	public boolean method_31574(class_1792 other) { return method_7909() == other; }

	public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

	public int method_7947() { return method_7960() ? 0 : count; }

	public int method_7936() { return method_7909().maxDamage; }

	/** Nothing in the stand-in game uses a stack up, so none is damaged. */
	public int method_7919() { return 0; }

	public class_9304 method_58657() { return method_57825(class_9334.field_49633, class_9304.field_49385); }

	/**
	 * In this stub only components set on this stack are seen; in Minecraft a stack's map also
	 * holds its item's default components before the fallback is used.
	 */
	@SuppressWarnings("unchecked")
	public <T> T method_57825(class_9331<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

	public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }

	public class_2561 method_7964() { return class_2561.method_43470(method_7909().name); }
}
