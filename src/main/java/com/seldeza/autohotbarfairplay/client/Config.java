package com.seldeza.autohotbarfairplay.client;

import com.seldeza.autohotbarfairplay.client.rule.ItemRule;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Persisted configuration: one ordered rule-chain per hotbar slot, plus the Inventory Show label
 * + highlight presentation settings.
 */
@Environment(EnvType.CLIENT)
public class Config {
	/**
	 * COMPLEX uses the nine chains in slots; SIMPLE uses the slots of the active entry in layouts.
	 */
	@Environment(EnvType.CLIENT)
	public enum Complexity { COMPLEX, SIMPLE }

	/**
	 * How the inventory-overlay labels + manual highlights are positioned.
	 */
	@Environment(EnvType.CLIENT)
	public enum LabelPosition { ABOVE, BELOW, OVERLAY }

	public boolean enabled = true;
	public boolean translucentUI = false;
	public Complexity complexity = Complexity.COMPLEX;

	/** Exactly 9 per-hotbar rule-chains (used in COMPLEX). */
	public List<SlotConfig> slots = defaultSlots();
	/**
	 * 1–9 reusable layouts (used in SIMPLE). A missing or empty list gets one default layout
	 * in {@link #normalize()}.
	 */
	public List<Layout> layouts = defaultLayouts();
	/** Index into {@link #layouts} of the active layout in SIMPLE mode. Ignored in COMPLEX. */
	public int activeLayout = 0;

	// ── Inventory Show rendering ──────────────────────────────────────────
	public LabelPosition manualLabelPosition = LabelPosition.ABOVE;
	/** Highlight overlay alpha 0–255. Default 0x66 ≈ 40 %. */
	public int manualHighlightAlpha = 0x66;
	/** Highlight overlay color. Default green. */
	public int manualHighlightColor = 0xFF30D158;

	/**
	 * Rules are in priority order: index 0 is tried first.
	 */
	@Environment(EnvType.CLIENT)
	public static class SlotConfig {
		public List<ItemRule> rules = new ArrayList<>();

		/**
		 * Deep copy that keeps null rules as null, so conditionals that refer to rules by index
		 * still point at the same positions.
		 */
		public SlotConfig copy() {
			SlotConfig s = new SlotConfig();
			for (ItemRule r : rules) s.rules.add(r == null ? null : r.copy());
			return s;
		}
	}

	/**
	 * HotbarRearranger reads slots 0–8 directly, so fewer than 9 entries would throw.
	 */
	private static List<SlotConfig> defaultSlots() {
		List<SlotConfig> list = new ArrayList<>(9);
		for (int i = 0; i < 9; i++) list.add(new SlotConfig());
		return list;
	}

	private static List<Layout> defaultLayouts() {
		List<Layout> list = new ArrayList<>();
		list.add(new Layout("Layout 1", "minecraft:stone"));
		return list;
	}

	/**
	 * The slot-rule lists to use for the current {@link #complexity}: the active layout's
	 * {@code slots} in SIMPLE (clamped to a valid index), else {@link #slots} in COMPLEX.
	 */
	public List<SlotConfig> activeSlots() {
		// Falls back to slots when layouts is empty or null, or when the chosen layout or its
		// slots are null. For example, activeLayout 5 with 3 layouts uses index 2, and -1 uses
		// index 0.
		if (complexity == Complexity.SIMPLE && layouts != null && !layouts.isEmpty()) {
			int idx = Math.max(0, Math.min(layouts.size() - 1, activeLayout));
			Layout layout = layouts.get(idx);
			if (layout != null && layout.slots != null) return layout.slots;
		}
		return slots;
	}

	/**
	 * Pads slots up to 9 but neither trims extras nor clamps activeLayout or the alpha;
	 * ConfigManager.apply normalizes the result before storing it.
	 */
	public Config copy() {
		Config c = new Config();
		c.enabled = enabled;
		c.translucentUI = translucentUI;
		c.complexity = complexity == null ? Complexity.COMPLEX : complexity;
		c.activeLayout = activeLayout;
		c.slots = new ArrayList<>(9);
		for (SlotConfig s : slots) c.slots.add(s == null ? new SlotConfig() : s.copy());
		while (c.slots.size() < 9) c.slots.add(new SlotConfig());
		c.layouts = new ArrayList<>();
		for (Layout layout : (layouts == null ? new ArrayList<Layout>() : layouts)) c.layouts.add(layout == null ? new Layout() : layout.copy());
		if (c.layouts.isEmpty()) c.layouts.add(new Layout("Layout 1", "minecraft:stone"));
		c.manualLabelPosition = manualLabelPosition == null ? LabelPosition.ABOVE : manualLabelPosition;
		c.manualHighlightAlpha = manualHighlightAlpha;
		c.manualHighlightColor = manualHighlightColor;
		return c;
	}

	/** Normalizes after a (possibly older/partial) JSON load: ensures 9 slots, layouts list, valid indices. */
	public void normalize() {
		// A key set to null in the JSON arrives as null here, so each field is checked before use.
		if (slots == null) slots = new ArrayList<>();
		while (slots.size() < 9) slots.add(new SlotConfig());
		while (slots.size() > 9) slots.remove(slots.size() - 1);
		for (int i = 0; i < 9; i++) {
			if (slots.get(i) == null) slots.set(i, new SlotConfig());
			if (slots.get(i).rules == null) slots.get(i).rules = new ArrayList<>();
			for (ItemRule rule : slots.get(i).rules) if (rule != null) rule.normalize();
		}
		if (complexity == null) complexity = Complexity.COMPLEX;
		// Layouts: a missing or empty list gets one default layout; at most 9 are kept.
		if (layouts == null) layouts = new ArrayList<>();
		if (layouts.isEmpty()) layouts.add(new Layout("Layout 1", "minecraft:stone"));
		while (layouts.size() > 9) layouts.remove(layouts.size() - 1);
		for (Layout layout : layouts) if (layout != null) layout.normalize();
		// Clamped after trimming so the index fits the final list: 12 becomes 8 when 9 layouts
		// remain.
		activeLayout = Math.max(0, Math.min(layouts.size() - 1, activeLayout));
		if (manualLabelPosition == null) manualLabelPosition = LabelPosition.ABOVE;
		// Alpha is clamped to 0–255; the color is kept as any int.
		if (manualHighlightAlpha < 0) manualHighlightAlpha = 0;
		if (manualHighlightAlpha > 255) manualHighlightAlpha = 255;
	}
}
