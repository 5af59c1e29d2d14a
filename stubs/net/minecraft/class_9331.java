// Stand-in for Minecraft's ComponentType (class_9331): a key of the data an item stack holds.
package net.minecraft;

public final class class_9331<T> {
}
