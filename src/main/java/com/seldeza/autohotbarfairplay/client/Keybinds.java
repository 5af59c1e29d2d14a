package com.seldeza.autohotbarfairplay.client;

import com.seldeza.autohotbarfairplay.client.modmenu.ConfigScreen;
import com.seldeza.autohotbarfairplay.client.modmenu.WheelScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Keybinds: arm the inventory-highlight overlay and open the config screen. */
@Environment(EnvType.CLIENT)
public final class Keybinds {
    private Keybinds() {}

    /** Category shown in Minecraft's Controls screen. */
    public static final String CATEGORY = "key.category.autohotbar_fairplay.main";

    /**
     * Main HUD keybind. The behaviour depends on the user's selected UI
     * complexity:
     *
     *   - {@link com.seldeza.autohotbarfairplay.client.Config.Complexity#SIMPLE}:
     *     open the radial {@link WheelScreen}; on pick, update and save
     *     {@code activeLayout}, then arm the overlay for the next opened
     *     inventory.
     *   - any other complexity: arm the overlay against {@code activeLayout}.
     *     The overlay only draws on the next opened inventory.
     */
    public static class_304 SHOW_LAYOUT;
    /** Open the config screen (H). */
    public static class_304 OPEN_CONFIG;

    /**
     * SHOW_LAYOUT and OPEN_CONFIG stay null until this runs, and onTick dereferences both of them.
     */
    public static void register() {
        SHOW_LAYOUT = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autohotbar_fairplay.show_layout",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                CATEGORY
        ));
        OPEN_CONFIG = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autohotbar_fairplay.open_config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                CATEGORY
        ));
        ClientTickEvents.END_CLIENT_TICK.register(Keybinds::onTick);
    }

    private static void onTick(class_310 mc) {
        if (mc == null) return;

        // Each loop drains every queued press. The continue statements still consume a press, so
        // presses made while a screen is open or no player exists are dropped, not deferred.
        while (SHOW_LAYOUT.method_1436()) {
            // Only when in-game with no screen open.
            if (mc.field_1755 != null) continue;
            if (mc.field_1724 == null) continue;

            Config cfg = ConfigManager.get();
            if (!cfg.enabled) continue;

            // In SIMPLE mode, arming waits for a pick in the wheel. Closing the wheel without
            // picking leaves the overlay unarmed.
            if (cfg.complexity == Config.Complexity.SIMPLE) {
                // Open the radial wheel; user picks a layout with a click.
                mc.method_1507(new WheelScreen(null, cfg, idx -> {
                    // The new layout is stored before arming, so the next plan already uses it.
                    cfg.activeLayout = idx;
                    ConfigManager.save();
                    // Arm overlay against this new active layout for the next
                    // inventory screen the user opens.
                    armOverlay(mc);
                }));
            } else {
                // Other complexities: just arm, the overlay uses activeLayout.
                armOverlay(mc);
            }
        }

        while (OPEN_CONFIG.method_1436()) {
            // A press made while any screen is open is discarded.
            if (mc.field_1755 == null) mc.method_1507(new ConfigScreen(null));
        }

    }

    private static void armOverlay(class_310 mc) {
        InventoryOverlay.armNext();
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§7AutoHotbar Fairplay: open inventory to see layout"), true);
        }
    }

}
