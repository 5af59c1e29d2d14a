package com.seldeza.autohotbarfairplay.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Draws coloured, labelled boxes over the inventory slots holding items the
 * rearranger would move into the hotbar. Label text is the in-game keybind of
 * the target hotbar slot; colour/opacity/position come from {@link Config}.
 *
 * Activation rule: the overlay only renders if it was explicitly armed while
 * the keybind was pressed. Opening the inventory the normal way shows no
 * overlay. This prevents the boxes appearing on the bag by default.
 */
@Environment(EnvType.CLIENT)
public final class InventoryOverlay {

    private InventoryOverlay() {}

    /** The screen the overlay is currently armed for. */
    private static class_437 armedScreen = null;

    /**
     * HUD hook: arm the overlay against the next non-null screen we see that
     * differs from the currently armed one (the inventory the user opens a
     * moment after pressing the key). If they never open an inventory this
     * state just sits with no effect.
     */
    public static void armNext() {
        // Only raises the flag; armedScreen keeps its old value, so the next render of a
        // different, non-null screen adopts the overlay and the already-armed screen cannot
        // re-adopt it.
        armNextOpen = true;
    }

    /**
     * Arm the overlay aimed at a specific inventory {@code screen}, skipping the
     * wait for another open.
     */
    public static void armFor(class_437 screen) {
        // Clearing the flag stops a later screen from taking the overlay away from this one.
        armedScreen = screen;
        armNextOpen = false;
    }

    /** When true, next inventory-like screen adopts the overlay. */
    private static boolean armNextOpen = false;

    public static void render(class_332 ctx, List<class_1735> slots, int screenX, int screenY) {
        Config cfg = ConfigManager.get();
        if (!cfg.enabled) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Decide whether to draw: either we were armed awaiting a fresh open, or
        // the current screen is the one we were armed for.
        class_437 current = mc.field_1755;
        // Adoption needs a screen object different from the armed one, so a newly opened inventory
        // is claimed once and then stays armed while it is open.
        if (armNextOpen && current != null && current != armedScreen) {
            armedScreen = current;
            armNextOpen = false;
        }
        // armedScreen is not cleared when its screen closes. A later screen is a different object,
        // so nothing is drawn until the overlay is armed again.
        if (current != armedScreen) return;

        class_1661 inv = mc.field_1724.method_31548();
        class_327 tr = mc.field_1772;
        class_304[] hotbarKeys = mc.field_1690.field_1852; // 9 mappings, hotbar 1..9

        // Copy the 36 main inventory stacks so the planner works on a snapshot.
        List<class_1799> snapshot = new ArrayList<>(36);
        // Indices 0..35 only: 0..8 are the hotbar and 9..35 the main inventory, matching
        // invToScreen.
        for (int i = 0; i < 36; i++) snapshot.add(inv.method_5438(i).method_7972());
        HotbarRearranger.Plan plan = HotbarRearranger.plan(cfg, snapshot);

        // The alpha is clamped to 0..255, so colour 0x3366FF with alpha 128 gives 0x803366FF, and
        // with alpha 300 it gives 0xFF3366FF.
        int fillColor = withAlpha(cfg.manualHighlightColor, cfg.manualHighlightAlpha);
        // Full-opacity version of the colour for a crisp outline, regardless of tint alpha.
        int borderColor = cfg.manualHighlightColor | 0xFF000000;

        for (int hb = 0; hb < 9; hb++) {
            int origin = plan.desired[hb];
            // Plan entries outside 0..35, including negatives, are skipped, because only those
            // indices have a screen slot here.
            if (origin < 0 || origin >= 36) continue;
            if (origin == hb) continue; // "already fine"; no highlight needed

            int screenSlotId = invToScreen(origin);
            class_1735 found = null;
            // Linear search by slot id. If the screen has no slot with that id, nothing is drawn
            // for this hotbar slot.
            for (class_1735 s : slots) if (s.field_7874 == screenSlotId) { found = s; break; }
            if (found == null) continue;

            int sx = screenX + found.field_7873;
            int sy = screenY + found.field_7872;
            drawSlotHighlight(ctx, sx, sy, fillColor, borderColor);

            // Label shows the hotbar keybind the destination key is mapped to.
            String keyText = (hb < hotbarKeys.length) ? keyLabel(hotbarKeys[hb]) : "";
            // For example, hb 0 falls back to "1".
            if (keyText.isEmpty()) keyText = String.valueOf(hb + 1); // fallback to static number
            drawLabel(ctx, tr, keyText, sx, sy, cfg.manualLabelPosition);
        }
    }

    /**
     * Pretty name of whatever the player has bound this mapping to. Recognises
     * mouse buttons (mouse4/mouse5 etc.) and gives them short labels; falls back
     * to the localized name for keyboard keys.
     */
    public static String keyLabel(class_304 kb) {
        // "key.mouse.4" becomes "MB4". A null key or a non-numeric suffix falls back to the
        // localized name.
        String tk = kb.method_1428();
        if (tk != null && tk.startsWith("key.mouse.")) {
            String rest = tk.substring("key.mouse.".length());
            return switch (rest) {
                case "left" -> "LMB";
                case "right" -> "RMB";
                case "middle" -> "MMB";
                default -> {
                    try { yield "MB" + Integer.parseInt(rest); }
                    catch (NumberFormatException e) { yield kb.method_16007().getString(); }
                }
            };
        }
        return kb.method_16007().getString();
    }

    private static int invToScreen(int invIdx) {
        // For example, inventory 3 maps to screen 39 and inventory 20 stays 20.
        if (invIdx < 9)  return 36 + invIdx; // hotbar -> screen 36..44
        if (invIdx < 36) return invIdx;       // inventory maps directly
        return -1;                            // offhand/armor not drawn here
    }

    private static void drawSlotHighlight(class_332 ctx, int sx, int sy, int fillColor, int borderColor) {
        // The 16x16 fill comes first. The 1 px border sits outside it, and the top and bottom rows
        // span -1..17 so they also cover the corners.
        ctx.method_25294(sx, sy, sx + 16, sy + 16, fillColor);
        ctx.method_25294(sx - 1, sy - 1, sx + 17,  sy,        borderColor); // top
        ctx.method_25294(sx - 1, sy + 16, sx + 17, sy + 17, borderColor);   // bottom
        ctx.method_25294(sx - 1, sy, sx, sy + 16, borderColor);             // left
        ctx.method_25294(sx + 16, sy, sx + 17, sy + 16, borderColor);       // right
    }

    private static void drawLabel(class_332 ctx, class_327 tr, String text,
                                  int sx, int sy, Config.LabelPosition pos) {
        int tw = tr.method_1727(text);
        int tx;
        int ty;
        switch (pos) {
            // Labels wider than 16 px get a negative offset and overhang both sides evenly. For
            // example, tw 10 gives tx = sx + 3, and tw 24 gives sx - 4.
            case BELOW -> { tx = sx + (16 - tw) / 2; ty = sy + 17; }
            case OVERLAY -> { tx = sx + 16 - tw; ty = sy + 16 - 7; }
            default -> { tx = sx + (16 - tw) / 2; ty = sy - 9; }
        }
        // The backdrop pads the text by 2 px on each side horizontally, by 1 px above, and down to
        // ty + 9 below.
        ctx.method_25294(tx - 2, ty - 1, tx + tw + 2, ty + 9, 0xC0000000);
        ctx.method_51433(tr, text, tx, ty, 0xFFFFFFFF, false);
    }

    private static int withAlpha(int argb, int alpha) {
        int a = Math.max(0, Math.min(255, alpha)) << 24;
        return a | (argb & 0x00FFFFFF);
    }
}
