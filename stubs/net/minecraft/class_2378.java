// Stand-in for Minecraft's Registry (class_2378): ids to values; an unknown id gives the first value registered.
package net.minecraft;

import java.util.Iterator;

public class class_2378<T> extends class_7225.class_7226<T> implements Iterable<T> {
	public class_2378(class_2960 id) { super(id); }

	public class_2960 method_10221(T value) {
		for (class_6880.class_6883<T> e : entries) if (e.comp_349() == value) return e.method_40237().method_29177();
		return null;
	}

	public T method_10223(class_2960 id) {
		for (class_6880.class_6883<T> e : entries) if (e.method_40237().method_29177().equals(id)) return e.comp_349();
		return entries.get(0).comp_349();
	}

	@Override
	public Iterator<T> iterator() { return entries.stream().map(class_6880.class_6883::comp_349).iterator(); }
}
