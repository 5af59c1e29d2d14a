// Stand-in for Minecraft's Items (class_1802): the stand-in game's items, with vanilla durability and block values.
package net.minecraft;

import java.util.List;

public final class class_1802 {
	static {
		item("air", 0);
		String[] materials = {"wooden", "stone", "copper", "iron", "golden", "diamond", "netherite"};
		int[] durability = {59, 131, 190, 250, 32, 1561, 2031};
		List<class_6862<class_1792>> tags = List.of(class_3489.field_42611, class_3489.field_42612,
			class_3489.field_42614, class_3489.field_42615, class_3489.field_42613);
		String[] tools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
		for (int m = 0; m < materials.length; m++)
			for (int t = 0; t < tools.length; t++) tags.get(t).values.add(item(materials[m] + "_" + tools[t], durability[m]));
		item("bow", 384);
		item("crossbow", 465);
		item("mace", 500);
		item("trident", 250);
		block("stone", 1.5f, 6, 0);
		block("cobblestone", 2, 6, 0);
		block("dirt", 0.5f, 0.5f, 0);
		block("oak_planks", 2, 3, 0);
		block("sand", 0.5f, 0.5f, 0);
		block("obsidian", 50, 1200, 0);
		block("glowstone", 0.3f, 0.3f, 15);
		block("torch", 0, 0, 14);
		for (String id : new String[] {"apple", "bread", "arrow", "ender_pearl"}) item(id, 0);
		item("shield", 336);
	}

	public static final class_1792 field_8162 = get("air");
	public static final class_1792 field_20391 = get("stone");
	public static final class_1792 field_8102 = get("bow");
	public static final class_1792 field_8399 = get("crossbow");
	public static final class_1792 field_49814 = get("mace");
	public static final class_1792 field_8547 = get("trident");
	public static final class_1792 field_8802 = get("diamond_sword");
	public static final class_1792 field_8556 = get("diamond_axe");
	public static final class_1792 field_8377 = get("diamond_pickaxe");
	public static final class_1792 field_8250 = get("diamond_shovel");
	public static final class_1792 field_8527 = get("diamond_hoe");

	/** Registers the items on first use. */
	static void bootstrap() {}

	private static class_1792 item(String id, int durability) {
		return class_7923.field_41178.register(id, new class_1792(displayName(id), durability)).comp_349();
	}

	private static void block(String id, float hardness, float blastResistance, int luminance) {
		class_7923.field_41178.register(id, new class_1747(displayName(id), new class_2248(hardness, blastResistance, luminance)));
	}

	private static class_1792 get(String id) { return class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", id)); }

	/** The en_us name: "diamond_sword" → "Diamond Sword". */
	static String displayName(String id) {
		StringBuilder out = new StringBuilder();
		for (String word : id.split("_")) out.append(out.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		return out.toString();
	}
}
