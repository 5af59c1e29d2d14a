// Stand-in for Mixin's @Mixin: the class a mixin is applied to.
package org.spongepowered.asm.mixin;

public @interface Mixin {
	Class<?> value();
}
