// Stand-in for Minecraft's KeyBinding (class_304): a bound key that counts its presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();

	private final class_3675.class_307 type;
	private final int code;
	private int timesPressed;

	/**
	 * The translation key and category are ignored in this stub, while Minecraft's KeyBinding
	 * stores both.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.type = type;
		this.code = code;
		ALL.add(this);
	}

	/** Presses every binding bound to this key. */
	public static void onKeyPressed(class_3675.class_307 type, int code) {
		for (class_304 kb : ALL) if (kb.type == type && kb.code == code) kb.timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}

	public String method_1428() { return type.translationKey(code); }

	public class_2561 method_16007() {
		String name = type.name(code);
		return class_2561.method_43470(type == class_3675.class_307.MOUSE ? "Button " + name : Character.toUpperCase(name.charAt(0)) + name.substring(1));
	}
}
