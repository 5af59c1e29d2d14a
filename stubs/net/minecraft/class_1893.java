// Stand-in for Minecraft's Enchantments (class_1893): the keys, and the world's enchantments with their vanilla max levels.
package net.minecraft;

public final class class_1893 {
	public static final class_5321<class_1887> field_9118 = key("sharpness");
	public static final class_5321<class_1887> field_9103 = key("power");
	public static final class_5321<class_1887> field_9098 = key("quick_charge");
	public static final class_5321<class_1887> field_9132 = key("piercing");
	public static final class_5321<class_1887> field_9131 = key("efficiency");
	public static final class_5321<class_1887> field_9106 = key("impaling");
	public static final class_5321<class_1887> field_9120 = key("loyalty");
	public static final class_5321<class_1887> field_9104 = key("riptide");
	public static final class_5321<class_1887> field_9117 = key("channeling");
	public static final class_5321<class_1887> field_50157 = key("density");
	public static final class_5321<class_1887> field_50158 = key("breach");
	public static final class_5321<class_1887> field_9119 = key("unbreaking");

	/**
	 * Only a max level is kept per enchantment, built here in code; in the game, enchantments come
	 * from data packs into the world's dynamic registries.
	 */
	private static final String[] MAX_LEVELS = {"sharpness 5", "power 5", "quick_charge 3", "piercing 4", "efficiency 5",
		"impaling 5", "loyalty 3", "riptide 3", "channeling 1", "density 5", "breach 4", "unbreaking 3", "smite 5",
		"fortune 3", "silk_touch 1", "mending 1", "punch 2", "infinity 1", "multishot 1", "wind_burst 3", "lunge 3"};

	private static class_5321<class_1887> key(String id) {
		return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", id));
	}

	/** The enchantment registry a world holds. */
	static class_7225.class_7226<class_1887> bootstrap() {
		class_7225.class_7226<class_1887> registry = new class_7225.class_7226<>(class_7924.field_41265.method_29177());
		for (String e : MAX_LEVELS) {
			String[] idAndMax = e.split(" ");
			registry.register(idAndMax[0], new class_1887(Integer.parseInt(idAndMax[1])));
		}
		return registry;
	}
}
