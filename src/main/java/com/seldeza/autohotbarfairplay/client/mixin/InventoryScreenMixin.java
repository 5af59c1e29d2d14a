package com.seldeza.autohotbarfairplay.client.mixin;

import com.seldeza.autohotbarfairplay.client.InventoryOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws our per-slot overlay on top of the player inventory screen after the
 * baseline render so highlights sit over the item sprites.
 *
 * Only paints boxes into slots holding items the rearranger would move into
 * the hotbar — see {@link InventoryOverlay#render}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {

    // Required by Mixin; dead at runtime.
    private InventoryScreenMixin(class_1723 handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
    }

    /**
     * The injection at TAIL draws after the screen's own render, so the boxes sit on top of the
     * item sprites. InventoryOverlay decides whether anything is drawn at all.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void autohotbar$renderManualOverlays(class_332 ctx, int mx, int my, float delta, CallbackInfo ci) {
        // The last two arguments serve as the screen origin. Slot positions are added to them to
        // get absolute coordinates.
        InventoryOverlay.render(ctx, this.field_2797.field_7761, this.field_2776, this.field_2800);
    }
}
