// Stand-in for Minecraft's PlayerScreenHandler (class_1723): slots 9–35 (main) and 36–44 (hotbar) as the game lays them out.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1723 {
	public final List<class_1735> field_7761 = new ArrayList<>();

	public class_1723(class_1661 inventory) {
		for (int i = 9; i < 36; i++) field_7761.add(new class_1735(inventory, i, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
		for (int i = 0; i < 9; i++) field_7761.add(new class_1735(inventory, i, 36 + i, 8 + i * 18, 142));
	}
}
