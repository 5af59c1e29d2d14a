// Stand-in for Minecraft's Slot (class_1735): an inventory index shown at a place in a screen.
package net.minecraft;

public class class_1735 {
	private final class_1661 inventory;
	private final int index;
	public final int field_7874; // id in the screen handler
	public final int field_7873; // x
	public final int field_7872; // y

	public class_1735(class_1661 inventory, int index, int id, int x, int y) {
		this.inventory = inventory;
		this.index = index;
		this.field_7874 = id;
		this.field_7873 = x;
		this.field_7872 = y;
	}

	public class_1799 method_7677() { return inventory.method_5438(index); }
}
