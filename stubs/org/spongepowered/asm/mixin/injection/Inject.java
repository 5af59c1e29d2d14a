// Stand-in for Mixin's @Inject: the target method and where in it the handler is called.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
	/**
	 * Mixin's method and at are arrays; a single value is written the same way.
	 */
	String method();

	At at();
}
