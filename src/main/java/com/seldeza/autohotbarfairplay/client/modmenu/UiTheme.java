/*
 * Holds colour constants and static drawing and lookup helpers shared by the mod's screens. Most
 * colours come in pairs, and the `glass` flag that callers pass picks the `_GLASS` variant. Panel,
 * card, slot, toggle and button helpers are built on drawRoundRect and drawRoundRectOutline, which
 * approximate rounded corners by filling axis-aligned rectangles one pixel row at a time. The item
 * helpers resolve id strings against the item registry, build preview stacks for rules (optionally
 * with enchantments applied through a registry lookup), and return a fallback stack or null
 * instead of throwing when input cannot be resolved.
 */
package com.seldeza.autohotbarfairplay.client.modmenu;

import com.seldeza.autohotbarfairplay.client.rule.ItemRule;
import com.seldeza.autohotbarfairplay.client.rule.WeaponCategory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7919;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Shared helpers and colour palette for the mod's in-game screens.
 */
@Environment(EnvType.CLIENT)
public final class UiTheme {

    /**
     * Only static members, so no instances are created.
     */
    private UiTheme() { }

    // --- Palette ---
    public static final int C_DIM_OVERLAY         = 0xAA000000;
    /**
     * Each `_GLASS` constant is the one chosen when a helper's glass flag is set.
     */
    public static final int C_DIM_OVERLAY_GLASS   = 0x44000000;
    public static final int C_PANEL_BG            = 0xF21C1C1E;
    public static final int C_PANEL_BG_GLASS      = 0x551C1C1E;
    public static final int C_PANEL_BORDER        = 0x44FFFFFF;
    public static final int C_PANEL_BORDER_GLASS  = 0x66FFFFFF;
    public static final int C_CARD_BG             = 0xFF2C2C2E;
    public static final int C_CARD_BG_GLASS       = 0x77000000;
    public static final int C_TAB_SELECT          = 0xFF3A3A3C;
    public static final int C_TAB_HOVER           = 0x55FFFFFF;
    public static final int C_TEXT                = 0xFFF2F2F2;
    public static final int C_LABEL               = 0xFFEAEAEA;
    public static final int C_DIM                 = 0xFF8E8E93;
    public static final int C_DESC                = 0xFF98989D;
    public static final int C_GREEN               = 0xFF30D158;
    public static final int C_RED                 = 0xFFFF453A;
    public static final int C_TOGGLE_OFF          = 0xFF48484A;
    public static final int C_KNOB                = 0xFFFFFFFF;
    public static final int C_DIVIDER             = 0x33FFFFFF;
    public static final int C_TITLE               = 0xFFFFFFFF;
    public static final int C_INPUT_BG            = 0xFF1C1C1E;
    public static final int C_BUTTON_BG           = 0xFF3A3A3C;
    public static final int C_BUTTON_HOVER        = 0xFF48484A;
    public static final int C_SLOT_BG             = 0xFF1C1C1E;
    public static final int C_SLOT_BG_GLASS       = 0x66000000;
    public static final int C_SLOT_BORDER         = 0x44FFFFFF;
    public static final int C_SLOT_HOVER          = 0x33FFFFFF;
    public static final int C_SLOT_SELECTED       = 0xFF30D158;

    /** Preset colour swatches. */
    public static final int[] PRESET_COLORS = new int[]{
            0xFF30D158, 0xFF0A84FF, 0xFFFF453A, 0xFFFFD60A, 0xFFBF5AF2,
            0xFFFF9F0A, 0xFF64D2FF, 0xFFFF375F, 0xFFAAAAAA,
    };

    /**
     * The toggle is 36 × 18 px, and drawToggle places a 14 px knob inside it with a 2 px margin.
     */
    public static final int TOGGLE_W = 36;
    public static final int TOGGLE_H = 18;
    /**
     * A 22 px slot around a 16 px item leaves a 3 px inset on every side, as used by
     * drawItemInSlot.
     */
    public static final int SLOT_SIZE = 22;
    public static final int ITEM_SIZE = 16;

    // --- Panel / card / slot / toggle / button ---

    public static void drawPanel(class_332 ctx, int x, int y, int w, int h, boolean glass) {
        int bg = glass ? C_PANEL_BG_GLASS : C_PANEL_BG;
        int border = glass ? C_PANEL_BORDER_GLASS : C_PANEL_BORDER;
        // The outline is drawn after the fill so that it stays visible on top of it.
        drawRoundRect(ctx, x, y, x + w, y + h, 12, bg);
        drawRoundRectOutline(ctx, x, y, x + w, y + h, 12, border);
    }

    public static void drawCard(class_332 ctx, int x, int y, int w, int h, boolean glass) {
        int bg = glass ? C_CARD_BG_GLASS : C_CARD_BG;
        drawRoundRect(ctx, x, y, x + w, y + h, 8, bg);
    }

    public static void drawSlot(class_332 ctx, int x, int y, boolean hover, boolean selected, boolean glass) {
        int bg = glass ? C_SLOT_BG_GLASS : C_SLOT_BG;
        drawRoundRect(ctx, x, y, x + SLOT_SIZE, y + SLOT_SIZE, 5, bg);
        drawRoundRectOutline(ctx, x, y, x + SLOT_SIZE, y + SLOT_SIZE, 5,
                selected ? C_SLOT_SELECTED : C_SLOT_BORDER);
        // The hover overlay is skipped for a selected slot so the selected border is not washed
        // over.
        if (hover && !selected) {
            drawRoundRect(ctx, x, y, x + SLOT_SIZE, y + SLOT_SIZE, 5, C_SLOT_HOVER);
        }
        if (selected) {
            // A second outline 1 px outside the first, with radius 6, makes the selected border 2
            // px thick.
            drawRoundRectOutline(ctx, x - 1, y - 1, x + SLOT_SIZE + 1, y + SLOT_SIZE + 1, 6, C_SLOT_SELECTED);
        }
    }

    public static void drawItemInSlot(class_332 ctx, class_1799 stack, int slotX, int slotY) {
        // A null or empty stack draws nothing.
        if (stack == null || stack.method_7960()) return;
        int offset = (SLOT_SIZE - ITEM_SIZE) / 2;
        ctx.method_51427(stack, slotX + offset, slotY + offset);
    }

    public static void drawToggle(class_332 ctx, int x, int y, boolean on) {
        int bg = on ? C_GREEN : C_TOGGLE_OFF;
        drawRoundRect(ctx, x, y, x + TOGGLE_W, y + TOGGLE_H, 9, bg);
        int knobR = 7;
        // Off puts the knob at x + 2; on puts it at x + 36 - 2 - 14 = x + 20, so the margin is 2
        // px at either end.
        int knobX = on ? x + TOGGLE_W - 2 - knobR * 2 : x + 2;
        int knobY = y + 2;
        drawRoundRect(ctx, knobX, knobY, knobX + knobR * 2, knobY + knobR * 2, knobR, C_KNOB);
    }

    public static void drawGlassButton(class_332 ctx, int x, int y, int w, int h, boolean hover) {
        int bg = hover ? C_BUTTON_HOVER : C_BUTTON_BG;
        drawRoundRect(ctx, x, y, x + w, y + h, 4, bg);
    }

    // --- Primitives ---

    /**
     * Fill a rounded rectangle. Each row inside the corner arcs is drawn at the
     * matching inset so the corners follow the arc.
     */
    public static void drawRoundRect(class_332 ctx, int x1, int y1, int x2, int y2, int r, int color) {
        // A zero or negative radius falls back to a plain rectangle.
        if (r <= 0) {
            ctx.method_25294(x1, y1, x2, y2, color);
            return;
        }
        // Middle rectangle(s).
        ctx.method_25294(x1 + r, y1, x2 - r, y2,         color);
        // These side strips, together with the centre column drawn just before, cover everything
        // except the four r × r corner squares.
        ctx.method_25294(x1,     y1 + r, x1 + r, y2 - r, color);
        ctx.method_25294(x2 - r, y1 + r, x2,     y2 - r, color);
        // Four arcs (quarter circles).
        for (int i = 0; i < r; i++) {
            // dy is the row's vertical distance from the arc centre, counted so the outermost row
            // i = 0 has dy = r - 1.
            int dy = r - 1 - i;
            // Horizontal half-width of the circle at that row; for r = 3, rows 0, 1 and 2 get dx =
            // round(√5) = 2, round(√8) = 3 and 3, so only the top row is inset by 1 px.
            int dx = (int) Math.round(Math.sqrt(r * r - dy * dy));
            // Top-left.
            ctx.method_25294(x1 + r - dx, y1 + i, x1 + r, y1 + i + 1, color);
            // Top-right.
            ctx.method_25294(x2 - r, y1 + i, x2 - r + dx, y1 + i + 1, color);
            // Bottom-left.
            ctx.method_25294(x1 + r - dx, y2 - i - 1, x1 + r, y2 - i, color);
            // Bottom-right.
            ctx.method_25294(x2 - r, y2 - i - 1, x2 - r + dx, y2 - i, color);
        }
    }

    /** Outlined variant of {@link #drawRoundRect}. */
    public static void drawRoundRectOutline(class_332 ctx, int x1, int y1, int x2, int y2, int r, int color) {
        // Straight edges.
        ctx.method_25294(x1 + r, y1,         x2 - r, y1 + 1,  color);
        // The side edges start r rows in, leaving the corner rows to the arc loop below.
        ctx.method_25294(x1 + r, y2 - 1,     x2 - r, y2,      color);
        ctx.method_25294(x1,     y1 + r,     x1 + 1, y2 - r,  color);
        ctx.method_25294(x2 - 1, y1 + r,     x2,     y2 - r,  color);
        // Arc pixels only (1px thick).
        for (int i = 0; i < r; i++) {
            int dy = r - 1 - i;
            int dx = (int) Math.round(Math.sqrt(r * r - dy * dy));
            // The outermost row has no previous row, so it draws its full span from the arc edge
            // to the straight edge.
            if (i == 0) {
                ctx.method_25294(x1 + r - dx, y1 + i, x1 + r,     y1 + i + 1, color);
                ctx.method_25294(x2 - r,      y1 + i, x2 - r + dx, y1 + i + 1, color);
                ctx.method_25294(x1 + r - dx, y2 - i - 1, x1 + r,     y2 - i, color);
                ctx.method_25294(x2 - r,      y2 - i - 1, x2 - r + dx, y2 - i, color);
            } else {
                // Fill the span between this row's arc edge and the previous row's
                // so the outline stays connected.
                int dxPrev = (int) Math.round(Math.sqrt(r * r - (dy + 1) * (dy + 1)));
                // Each span runs from this row's arc edge to one pixel past the previous row's
                // edge, so steep parts of the arc leave no gaps; for r = 3 and i = 1, it covers x1
                // to x1 + 2.
                ctx.method_25294(x1 + r - dx, y1 + i, x1 + r - dxPrev + 1, y1 + i + 1, color);
                ctx.method_25294(x2 - r + dxPrev - 1, y1 + i, x2 - r + dx, y1 + i + 1, color);
                ctx.method_25294(x1 + r - dx, y2 - i - 1, x1 + r - dxPrev + 1, y2 - i, color);
                ctx.method_25294(x2 - r + dxPrev - 1, y2 - i - 1, x2 - r + dx, y2 - i, color);
            }
        }
    }

    /**
     * Build an ItemStack preview for a rule: the specific item with any required
     * enchantments applied to its enchantments data component, or a representative
     * item for a weapon-category rule.
     */
    public static class_1799 previewStack(ItemRule rule, class_7225.class_7874 lookup) {
        // A null rule returns class_1799.field_8037, the same fallback used below for every case
        // that cannot be resolved.
        if (rule == null) return class_1799.field_8037;
        if (rule.kind == ItemRule.Kind.SPECIFIC) {
            class_1792 it = parseItem(rule.itemId);
            // Unknown ids and air both yield the fallback rather than a stack.
            if (it == null || it == class_1802.field_8162) return class_1799.field_8037;
            class_1799 stack = new class_1799(it);
            // Required enchantments are applied only when a lookup is given and the map is
            // non-empty; otherwise the mustBeEnchanted branch may apply.
            if (lookup != null && rule.requiredEnchants != null && !rule.requiredEnchants.isEmpty()) {
                try {
                    class_7225.class_7226<class_1887> reg = lookup.method_46762(class_7924.field_41265);
                    class_9304.class_9305 builder = new class_9304.class_9305(
                            stack.method_57825(class_9334.field_49633, class_9304.field_49385));
                    for (var e : rule.requiredEnchants.entrySet()) {
                        // Each entry has its own try, so a malformed id skips only that entry; a
                        // well-formed id with no registry entry is skipped by ifPresent.
                        try {
                            class_2960 id = class_2960.method_60654(e.getKey());
                            class_5321<class_1887> k = class_5321.method_29179(class_7924.field_41265, id);
                            reg.method_46746(k).ifPresent(entry -> builder.method_57550(entry, e.getValue()));
                        } catch (Exception ignored) { }
                    }
                    // The component is written once, after all entries have been added.
                    stack.method_57379(class_9334.field_49633, builder.method_57549());
                } catch (Exception ignored) { }
            } else if (rule.mustBeEnchanted && lookup != null) {
                // No specific enchants required but the rule only applies to enchanted
                // items — show a generic enchantment so the preview looks enchanted.
                try {
                    class_7225.class_7226<class_1887> reg = lookup.method_46762(class_7924.field_41265);
                    // Uses the fixed key class_1893.field_9119 at level 1; if the registry has no
                    // such entry, the stack stays plain.
                    reg.method_46746(class_1893.field_9119).ifPresent(entry -> {
                        class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
                        builder.method_57550(entry, 1);
                        stack.method_57379(class_9334.field_49633, builder.method_57549());
                    });
                } catch (Exception ignored) { }
            }
            return stack;
        }
        if (rule.kind == ItemRule.Kind.WEAPON) {
            // Weapon rules preview one fixed item per category, not the player's item.
            return new class_1799(representativeWeaponItem(rule.weaponCategory));
        }
        // Any other rule kind gives the fallback stack.
        return class_1799.field_8037;
    }

    private static class_1792 representativeWeaponItem(WeaponCategory cat) {
        // The switch expression has no default, so it must list every WeaponCategory constant to
        // compile; a null category throws NullPointerException.
        return switch (cat) {
            case SWORD   -> class_1802.field_8802;
            case AXE     -> class_1802.field_8556;
            case PICKAXE -> class_1802.field_8377;
            case SHOVEL  -> class_1802.field_8250;
            case HOE     -> class_1802.field_8527;
            case MACE    -> class_1802.field_49814;
            case BOW     -> class_1802.field_8102;
            case CROSSBOW-> class_1802.field_8399;
            case TRIDENT -> class_1802.field_8547;
            case BLOCK   -> class_1802.field_20391;
        };
    }

    /** Parse a block/item id like {@code "diamond_sword"} or {@code "minecraft:andesite"} to an Item. */
    public static class_1792 parseItem(String id) {
        // A null or blank id returns null without touching the registry.
        if (id == null || id.isBlank()) return null;
        try {
            // An id without a colon gets the "minecraft" namespace, so "diamond_sword" becomes
            // minecraft:diamond_sword.
            class_2960 ident = id.contains(":") ? class_2960.method_60654(id) : class_2960.method_60655("minecraft", id);
            class_1792 it = class_7923.field_41178.method_10223(ident);
            // An air result counts as not found unless the requested path is literally "air",
            // which resolves to air.
            return (it == null || (it == class_1802.field_8162 && !ident.method_12832().equals("air"))) ? null : it;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Turn a registry id like {@code diamond_sword} into a human-readable label like
     * {@code Diamond Sword}.
     */
    public static String prettifyId(class_2960 id) {
        if (id == null) return "";
        // Only the path is used, so the namespace never appears in the label.
        String s = id.method_12832().replace('_', ' ');
        StringBuilder out = new StringBuilder();
        boolean cap = true;
        for (char c : s.toCharArray()) {
            out.append(cap ? Character.toUpperCase(c) : c);
            // Capitalises the first character and each one that follows a space, so
            // "diamond_sword" becomes "Diamond Sword".
            cap = (c == ' ');
        }
        return out.toString();
    }

    /** Build a tooltip showing the stack's name, or null for an empty stack. */
    public static class_7919 itemTooltip(class_1799 stack) {
        // The tooltip shows only the stack's name.
        return stack == null || stack.method_7960() ? null : class_7919.method_47407(stack.method_7964());
    }

    /** Resolve an enchant id like {@code sharpness} to a registry entry via the given lookup. */
    public static class_6880<class_1887> lookupEnchant(class_7225.class_7874 lookup, String id) {
        // Without a lookup, no enchantment can be resolved.
        if (lookup == null) return null;
        try {
            class_7225.class_7226<class_1887> reg = lookup.method_46762(class_7924.field_41265);
            // A malformed id throws while parsing and ends up as null through the catch below.
            class_2960 ident = class_2960.method_60654(id);
            class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, ident);
            // A well-formed id with no registry entry also gives null.
            return reg.method_46746(key).orElse(null);
        } catch (Exception ignored) {
            return null;
        }
    }

}
