// Stand-in for Minecraft's Item (class_1792): its display name and durability.
package net.minecraft;

public class class_1792 {
	final String name;
	final int maxDamage;

	public class_1792(String name, int maxDamage) {
		this.name = name;
		this.maxDamage = maxDamage;
	}
}
