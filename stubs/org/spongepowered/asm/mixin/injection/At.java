// Stand-in for Mixin's @At: "TAIL", before the target method returns.
package org.spongepowered.asm.mixin.injection;

public @interface At {
	String value();
}
