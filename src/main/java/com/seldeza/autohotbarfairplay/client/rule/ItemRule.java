package com.seldeza.autohotbarfairplay.client.rule;

import com.seldeza.autohotbarfairplay.client.modmenu.UiTheme;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * One rule of a hotbar slot's chain: a specific item, the best of a weapon category, a branch on
 * another rule's result, or "leave empty". Saved by Gson inside {@code autohotbar.json}.
 */
@Environment(EnvType.CLIENT)
public class ItemRule {
	@Environment(EnvType.CLIENT)
	public enum Kind { SPECIFIC, WEAPON, CONDITIONAL, EMPTY }

	/** What a conditional does on a branch: pull in another rule, fall to the next rule, or leave the slot empty. */
	@Environment(EnvType.CLIENT)
	public enum Action { USE_RULE, PROCEED, STOP }

	/**
	 * A new rule, as Gson also builds one, is SPECIFIC with no item, so shortLabel shows
	 * "Specific: no item".
	 */
	public Kind kind = Kind.SPECIFIC;

	// SPECIFIC
	public String itemId;
	/** Enchant id → least level, in insertion order. */
	public Map<String, Integer> requiredEnchants = new LinkedHashMap<>();
	public boolean mustBeEnchanted = false;

	// WEAPON
	public WeaponCategory weaponCategory = WeaponCategory.SWORD;
	public WeaponVariant weaponVariant = WeaponVariant.BEST;

	// CONDITIONAL: IF rule condRule of slot condSlot found an item THEN ... ELSE ...
	public int condSlot = 0;
	public int condRule = 0;
	public Action thenAction = Action.PROCEED;
	public int thenSlot = 0;
	public int thenRule = 0;
	public Action elseAction = Action.PROCEED;
	public int elseSlot = 0;
	public int elseRule = 0;

	public ItemRule copy() {
		ItemRule c = new ItemRule();
		c.kind = kind;
		c.itemId = itemId;
		// A null map stays null; otherwise the copy gets its own map in the same order, so editing
		// one rule's enchants leaves the other's alone.
		c.requiredEnchants = requiredEnchants == null ? null : new LinkedHashMap<>(requiredEnchants);
		c.mustBeEnchanted = mustBeEnchanted;
		c.weaponCategory = weaponCategory;
		c.weaponVariant = weaponVariant;
		c.condSlot = condSlot;
		c.condRule = condRule;
		c.thenAction = thenAction;
		c.thenSlot = thenSlot;
		c.thenRule = thenRule;
		c.elseAction = elseAction;
		c.elseSlot = elseSlot;
		c.elseRule = elseRule;
		return c;
	}

	/** Gives each field loaded from JSON a sane value; indices wrap into 0–8 as the editor cycles them. */
	public void normalize() {
		if (kind == null) kind = Kind.SPECIFIC;
		if (requiredEnchants == null) requiredEnchants = new LinkedHashMap<>();
		if (weaponCategory == null) weaponCategory = WeaponCategory.SWORD;
		// This runs after the category is fixed, because a variant is kept only when its category
		// lists it. An unknown name that Gson loaded as null, or BLOCK with BEST, takes the
		// category's first variant.
		if (weaponVariant == null || !weaponCategory.variants().contains(weaponVariant)) weaponVariant = weaponCategory.variants().get(0);
		if (thenAction == null) thenAction = Action.PROCEED;
		if (elseAction == null) elseAction = Action.PROCEED;
		// floorMod keeps hand-edited values in range even when they are negative: -1 becomes 8 and
		// 10 becomes 1.
		condSlot = Math.floorMod(condSlot, 9);
		condRule = Math.floorMod(condRule, 9);
		thenSlot = Math.floorMod(thenSlot, 9);
		thenRule = Math.floorMod(thenRule, 9);
		elseSlot = Math.floorMod(elseSlot, 9);
		elseRule = Math.floorMod(elseRule, 9);
	}

	/** One line for the rule's row in the config screen. */
	public String shortLabel() {
		return switch (kind) {
			case SPECIFIC -> itemId == null ? "Specific: no item" : UiTheme.prettifyId(class_2960.method_60654(itemId));
			// Only the first letter stays upper case, so SWORD shows as "Sword".
			case WEAPON -> "Type: " + weaponCategory.name().charAt(0) + weaponCategory.name().substring(1).toLowerCase(Locale.ROOT)
				+ " — " + weaponVariant.label();
			// Slots and rules are stored from 0 but shown from 1, so condSlot 0 reads "slot 1".
			case CONDITIONAL -> "If slot " + (condSlot + 1) + " rule " + (condRule + 1) + ": " + actionLabel(thenAction, thenSlot, thenRule)
				+ ", else " + actionLabel(elseAction, elseSlot, elseRule);
			case EMPTY -> "Empty — stop";
		};
	}

	private static String actionLabel(Action action, int slot, int rule) {
		return switch (action) {
			case USE_RULE -> "use slot " + (slot + 1) + " rule " + (rule + 1);
			case PROCEED -> "next rule";
			case STOP -> "stop";
		};
	}
}
