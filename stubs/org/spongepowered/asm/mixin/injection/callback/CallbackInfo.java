// Stand-in for Mixin's CallbackInfo: handed to each injected handler.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Empty here; Mixin's CallbackInfo also offers cancel() for cancellable injections.
 */
public class CallbackInfo {
}
