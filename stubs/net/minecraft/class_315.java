// Stand-in for Minecraft's GameOptions (class_315): the hotbar keys, bound to 1..9.
package net.minecraft;

public class class_315 {
	public final class_304[] field_1852 = new class_304[9];

	public class_315() {
		for (int i = 0; i < 9; i++)
			field_1852[i] = new class_304("key.hotbar." + (i + 1), class_3675.class_307.field_1668, '1' + i, "key.categories.inventory");
	}
}
