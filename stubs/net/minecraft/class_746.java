// Stand-in for Minecraft's ClientPlayerEntity (class_746): its inventory, and messages shown in chat or on the action bar.
package net.minecraft;

public class class_746 {
	private final class_1661 inventory = new class_1661();

	public class_1661 method_31548() { return inventory; }

	public void method_7353(class_2561 message, boolean overlay) {
		// Prints to standard output instead of showing the message, dropping each § code.
		System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString().replaceAll("§.", ""));
	}
}
