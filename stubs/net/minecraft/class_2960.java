// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

public record class_2960(String namespace, String path) {
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	/** "ns:path", or "path" in the minecraft namespace. */
	public static class_2960 method_60654(String id) {
		// No character check here; the game throws InvalidIdentifierException on an invalid id.
		int colon = id.indexOf(':');
		return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
	}

	public String method_12832() { return path; }

	@Override
	public String toString() { return namespace + ":" + path; }
}
