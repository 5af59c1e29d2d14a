// Stand-in for Minecraft's InputUtil (class_3675): key types, and the names of keys (GLFW codes) and mouse buttons.
package net.minecraft;

public final class class_3675 {
	public enum class_307 {
		field_1668("key.keyboard."), // keyboard keys
		MOUSE("key.mouse.");

		private final String prefix;

		class_307(String prefix) { this.prefix = prefix; }

		String name(int code) {
			if (this == MOUSE) return code < 3 ? new String[] {"left", "right", "middle"}[code] : String.valueOf(code + 1);
			// Only Escape has a name here; the game also names keys such as left.shift.
			return code == 256 ? "escape" : String.valueOf((char) Character.toLowerCase(code));
		}

		String translationKey(int code) { return prefix + name(code); }
	}
}
