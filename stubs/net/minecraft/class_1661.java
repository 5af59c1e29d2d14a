// Stand-in for Minecraft's PlayerInventory (class_1661): the 36 main slots, 0–8 being the hotbar.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
	public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

	public class_1799 method_5438(int slot) { return slot >= 0 && slot < 36 ? field_7547.get(slot) : class_1799.field_8037; }
}
