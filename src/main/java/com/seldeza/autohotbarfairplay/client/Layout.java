package com.seldeza.autohotbarfairplay.client;

import com.seldeza.autohotbarfairplay.client.rule.ItemRule;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A named hotbar layout. Each layout owns its own 9-slot list of
 * {@link com.seldeza.autohotbarfairplay.client.Config.SlotConfig}.
 */
@Environment(EnvType.CLIENT)
public class Layout {
    /** Display name. */
    public String name = "Layout";
    /** Item ID used as this layout's icon. */
    public String iconItemId = "minecraft:stone";
    /** Hotbar slot bindings; always length 9 after {@link #normalize}. */
    public List<Config.SlotConfig> slots = defaultSlots();

    /**
     * The field initialisers alone give 9 fresh slots, the default name and the default icon.
     */
    public Layout() {}

    public Layout(String name, String iconItemId) {
        this.name = name;
        this.iconItemId = iconItemId;
    }

    private static List<Config.SlotConfig> defaultSlots() {
        List<Config.SlotConfig> list = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) list.add(new Config.SlotConfig());
        return list;
    }

    public Layout copy() {
        Layout c = new Layout();
        c.name = this.name;
        c.iconItemId = this.iconItemId;
        c.slots = new ArrayList<>(9);
        // Null entries become fresh slots, and short lists are padded to 9. Entries beyond 9 are
        // copied as they are, and only normalize trims them.
        for (Config.SlotConfig s : this.slots) c.slots.add(s == null ? new Config.SlotConfig() : s.copy());
        while (c.slots.size() < 9) c.slots.add(new Config.SlotConfig());
        return c;
    }

    /** Ensure every loaded field has a sane default and there are exactly 9 slots. */
    public void normalize() {
        // Trimming removes from the end, so slots 0..8 keep their positions. Null rules inside a
        // list are left in place and skipped.
        if (name == null || name.isBlank()) name = "Layout";
        if (iconItemId == null || iconItemId.isBlank()) iconItemId = "minecraft:stone";
        if (slots == null) slots = new ArrayList<>();
        while (slots.size() < 9) slots.add(new Config.SlotConfig());
        while (slots.size() > 9) slots.remove(slots.size() - 1);
        for (int i = 0; i < 9; i++) {
            if (slots.get(i) == null) slots.set(i, new Config.SlotConfig());
            if (slots.get(i).rules == null) slots.get(i).rules = new ArrayList<>();
            for (ItemRule r : slots.get(i).rules) {
                if (r != null) r.normalize();
            }
        }
    }
}
