/*
 * Checks the rule logic directly: HotbarRearranger.plan over a copy of the inventory,
 * RuleMatcher.findBestSlot with its skip array and claimed signatures, normalize on parsed JSON,
 * and the overlay's key and label text. Stacks come from TestClient's give lines and rules go into
 * the live config reset() returns, so each plan sees the current state of both.
 */
package com.seldeza.autohotbarfairplay.client;

import static com.seldeza.autohotbarfairplay.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.seldeza.autohotbarfairplay.client.rule.ItemRule;
import com.seldeza.autohotbarfairplay.client.rule.ItemRule.Action;
import com.seldeza.autohotbarfairplay.client.rule.RuleMatcher;
import com.seldeza.autohotbarfairplay.client.rule.WeaponCategory;
import com.seldeza.autohotbarfairplay.client.rule.WeaponEval;
import com.seldeza.autohotbarfairplay.client.rule.WeaponVariant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: planning, matching, scoring, normalizing and the overlay's labels. */
class RulesTest {
	private Config cfg;

	@BeforeEach
	void setUp() { cfg = reset(); }

	/**
	 * A new list of the player's main stacks, so setting an inventory index later doesn't change a
	 * snapshot already taken.
	 */
	private static List<class_1799> inventory() { return new ArrayList<>(mc().field_1724.method_31548().field_7547); }

	/**
	 * One entry per hotbar slot 0–8: the inventory index planned for it, or -1 for none.
	 */
	private int[] plan() { return HotbarRearranger.plan(cfg, inventory()).desired; }

	private void rules(int slot, ItemRule... rules) { cfg.slots.get(slot).rules.addAll(List.of(rules)); }

	private static ItemRule rule(ItemRule.Kind kind) {
		ItemRule rule = new ItemRule();
		rule.kind = kind;
		return rule;
	}

	/** IF rule {@code condRule} of slot {@code condSlot} found an item THEN {@code then} (slot 5, rule 1) ELSE {@code orElse}. */
	private static ItemRule conditional(int condSlot, int condRule, Action then, Action orElse) {
		ItemRule rule = rule(ItemRule.Kind.CONDITIONAL);
		rule.condSlot = condSlot;
		rule.condRule = condRule;
		rule.thenAction = then;
		rule.thenSlot = 5;
		rule.elseAction = orElse;
		return rule;
	}

	@Test
	void conditionalsFollowTheirBranchesAndCyclesEnd() {
		run("give 10 diamond_sword", "give 11 iron_pickaxe", "give 12 apple");
		rules(0, specific("diamond_sword"));
		rules(1, conditional(0, 0, Action.USE_RULE, Action.STOP), specific("apple"));
		rules(2, conditional(0, 1, Action.STOP, Action.PROCEED), specific("apple"));
		ItemRule self = conditional(0, 0, Action.USE_RULE, Action.USE_RULE);
		self.thenSlot = self.elseSlot = 3;
		rules(3, self);
		rules(5, specific("iron_pickaxe"));
		// Slot 0's rule found the sword, so slot 1 takes THEN and uses slot 5's pickaxe rule; slot
		// 2 tests a rule slot 0 lacks and proceeds to the apple; slot 3 points at itself and ends
		// empty; slot 5 stays -1 because slot 1 took the only pickaxe.
		assertArrayEquals(new int[] {10, 11, 12, -1, -1, -1, -1, -1, -1}, plan());

		mc().field_1724.method_31548().field_7547.set(10, class_1799.field_8037);
		// With the sword gone, slot 1 takes its ELSE stop, which leaves the pickaxe for slot 5
		// itself.
		assertArrayEquals(new int[] {-1, -1, 12, -1, -1, 11, -1, -1, -1}, plan());
	}

	@Test
	void emptyStopsTheChainAndAClaimedStackIsNotTakenTwice() {
		run("give 10 bread", "give 11 diamond_sword", "give 12 diamond_sword");
		rules(0, rule(ItemRule.Kind.EMPTY), specific("bread"));
		rules(1, specific("diamond_sword"));
		rules(2, specific("diamond_sword"), specific("bread"));
		// The leading EMPTY rule leaves slot 0 empty though bread follows; slot 2 gets the bread
		// at 10, not the second sword at 12.
		assertArrayEquals(new int[] {-1, 11, 10, -1, -1, -1, -1, -1, -1}, plan());
	}

	@Test
	void specificRulesNeedTheirEnchantsAndTheLowestSlotWins() {
		run("give 20 diamond_sword", "give 3 diamond_sword", "give 25 diamond_sword 1 sharpness=4",
			"give 30 diamond_sword 1 sharpness=5 unbreaking=1");
		ItemRule rule = specific("diamond_sword");
		boolean[] skip = new boolean[36];
		Set<String> claimed = new HashSet<>();
		// SPECIFIC returns the first match in index order, so 3 beats 20.
		assertEquals(3, RuleMatcher.findBestSlot(rule, inventory(), skip, claimed));
		rule.mustBeEnchanted = true;
		assertEquals(25, RuleMatcher.findBestSlot(rule, inventory(), skip, claimed));
		rule.requiredEnchants.put("minecraft:sharpness", 5);
		// Sharpness 4 at 25 is below the required 5, so only 30 qualifies; its extra unbreaking
		// doesn't matter.
		assertEquals(30, RuleMatcher.findBestSlot(rule, inventory(), skip, claimed));
		skip[30] = true;
		assertEquals(-1, RuleMatcher.findBestSlot(rule, inventory(), skip, claimed));
		skip[30] = false;
		claimed.add(WeaponEval.stackSignature(inventory().get(30)));
		assertEquals(-1, RuleMatcher.findBestSlot(rule, inventory(), skip, claimed));
	}

	private static int best(WeaponCategory category, WeaponVariant variant) {
		ItemRule rule = rule(ItemRule.Kind.WEAPON);
		rule.weaponCategory = category;
		rule.weaponVariant = variant;
		// normalize swaps a variant the category lacks for the category's first one before
		// matching.
		rule.normalize();
		return RuleMatcher.findBestSlot(rule, inventory(), new boolean[36], Set.of());
	}

	@Test
	void weaponVariantsRankByMaterialEnchantsAndBlockValues() {
		run("give 1 netherite_sword", "give 2 diamond_sword 1 sharpness=5", "give 3 golden_pickaxe",
			"give 4 wooden_pickaxe 1 efficiency=5", "give 5 obsidian", "give 6 torch 64", "give 7 glowstone",
			"give 8 mace 1 breach=2", "give 9 dirt 32",
			"give 10 golden_hoe", "give 11 diamond_hoe");
		// WEAPON replaces its pick only on a strictly higher score, so a tie stays with the lower
		// slot; the expected slots rest on WeaponEval.score.
		assertEquals(2, best(WeaponCategory.SWORD, WeaponVariant.BEST));
		assertEquals(1, best(WeaponCategory.SWORD, WeaponVariant.BEST_MATERIAL));
		assertEquals(4, best(WeaponCategory.PICKAXE, WeaponVariant.FASTEST));
		assertEquals(4, best(WeaponCategory.PICKAXE, WeaponVariant.HIGHEST_DURABILITY));
		assertEquals(5, best(WeaponCategory.BLOCK, WeaponVariant.HARDEST));
		assertEquals(6, best(WeaponCategory.BLOCK, WeaponVariant.SOFTEST));
		assertEquals(6, best(WeaponCategory.BLOCK, WeaponVariant.MOST_AMOUNT));
		assertEquals(7, best(WeaponCategory.BLOCK, WeaponVariant.LUMINOUS));
		assertEquals(5, best(WeaponCategory.BLOCK, WeaponVariant.BLAST_RESISTANT));
		assertEquals(8, best(WeaponCategory.MACE, WeaponVariant.BREACH));
		// -1 means no stack, the mace included, scored above negative infinity for DENSITY.
		assertEquals(-1, best(WeaponCategory.MACE, WeaponVariant.DENSITY));
		assertEquals(11, best(WeaponCategory.HOE, WeaponVariant.BEST));
	}

	@Test
	void normalizeRepairsALoadedConfigAndItsRules() {
		Config c = new Gson().fromJson("{\"complexity\": null, \"layouts\": [], \"activeLayout\": 5, \"manualHighlightAlpha\": 300,"
			+ " \"slots\": [{\"rules\": [{\"kind\": null, \"weaponCategory\": \"BLOCK\", \"weaponVariant\": \"BEST\","
			+ " \"thenAction\": null, \"condSlot\": -1, \"thenRule\": 10}]}]}", Config.class);
		c.normalize();
		assertEquals(9, c.slots.size());
		assertEquals(Config.Complexity.COMPLEX, c.complexity);
		assertEquals(1, c.layouts.size());
		assertEquals(0, c.activeLayout);
		assertEquals(255, c.manualHighlightAlpha);
		ItemRule r = c.slots.get(0).rules.get(0);
		assertEquals(ItemRule.Kind.SPECIFIC, r.kind);
		// BEST is not among BLOCK's variants, so normalize takes the category's first,
		// MOST_AMOUNT.
		assertEquals(WeaponVariant.MOST_AMOUNT, r.weaponVariant);
		assertEquals(Action.PROCEED, r.thenAction);
		// floorMod wraps -1 to 8 and 10 to 1 within 0–8.
		assertEquals(8, r.condSlot);
		assertEquals(1, r.thenRule);
	}

	@Test
	void keyLabelShortensMouseButtons() {
		assertEquals("MB4", InventoryOverlay.keyLabel(new class_304("t", class_3675.class_307.MOUSE, 3, "t")));
		// Mouse buttons count from 0: button 3 reads MB4, and button 0 gets LMB.
		assertEquals("LMB", InventoryOverlay.keyLabel(new class_304("t", class_3675.class_307.MOUSE, 0, "t")));
		assertEquals("R", InventoryOverlay.keyLabel(new class_304("t", class_3675.class_307.field_1668, 'R', "t")));
	}

	@Test
	void labelsSitAboveBelowOrOverTheSlotAndOnlyWhenAMoveIsDue() {
		rules(0, specific("apple"));
		run("give 9 apple", "/autohotbar_fairplay show");
		int[] xy = slotXY(9);
		int tx = xy[0] + (16 - mc().field_1772.method_1727("1")) / 2;
		// Worked: slot 9 sits at x 400, y 271, so the label above is drawn at y 262, shifted right
		// by half of 16 minus the text width.
		assertTrue(texts().contains("1@" + tx + "," + (xy[1] - 9)));
		cfg.manualLabelPosition = Config.LabelPosition.BELOW;
		assertTrue(texts().contains("1@" + tx + "," + (xy[1] + 17)));
		cfg.manualLabelPosition = Config.LabelPosition.OVERLAY;
		// OVERLAY right-aligns the text to the slot's right edge, 9 pixels down into the slot.
		assertTrue(texts().contains("1@" + (xy[0] + 16 - mc().field_1772.method_1727("1")) + "," + (xy[1] + 9)));

		cfg.enabled = false;
		assertFalse(texts().stream().anyMatch(t -> t.startsWith("1@")));
		cfg.enabled = true;
		run("give 0 apple");
		// An apple already in hotbar slot 0 meets the rule, so no move is due and no label is
		// drawn.
		assertFalse(texts().stream().anyMatch(t -> t.startsWith("1@")));
	}
}
