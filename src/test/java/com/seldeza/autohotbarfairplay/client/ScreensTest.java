/*
 * Clicks and types through the config screens at fixed points in a 960×540 window, then checks
 * what ConfigManager holds once Save or Cancel closes them, along with text drawn on screen. The
 * click points follow the screens' layout, so moving a button changes which line here hits it.
 */
package com.seldeza.autohotbarfairplay.client;

import static com.seldeza.autohotbarfairplay.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.seldeza.autohotbarfairplay.client.rule.ItemRule;
import com.seldeza.autohotbarfairplay.client.rule.WeaponCategory;
import com.seldeza.autohotbarfairplay.client.rule.WeaponVariant;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config screens, clicked through in the 960×540 window. */
class ScreensTest {
	/** In ConfigScreen: + Add rule, Pick item…, type, the first item, Save. */
	private static final String[] ADD_DIAMOND_SWORD = {"click 480 436", "click 360 188", "type diamond_sw", "click 392 201", "click 672 422"};
	private static final String SAVE = "click 745 482", CANCEL = "click 667 482";

	@BeforeEach
	void setUp() { reset(); }

	/**
	 * Matches the exact drawn text at any position.
	 */
	private static boolean drawn(String text) { return texts().stream().anyMatch(t -> t.startsWith(text + "@")); }

	@Test
	void configScreenAddsMovesDeletesSavesAndCancelsRules() {
		run("key H");
		run(ADD_DIAMOND_SWORD);
		run("click 480 436", "click 650 140", "click 672 422"); // a second rule, on the Empty tab
		run("click 693 218", SAVE);                              // ↑ on row 2
		List<ItemRule> rules = ConfigManager.get().slots.get(0).rules;
		assertEquals(ItemRule.Kind.EMPTY, rules.get(0).kind);
		assertEquals("minecraft:diamond_sword", rules.get(1).itemId);
		String saved = new Gson().toJson(ConfigManager.get());
		ConfigManager.load();
		// Saving and then loading yields the same JSON, so the file round-trips the rules.
		assertEquals(saved, new Gson().toJson(ConfigManager.get()));

		run("key H", "click 759 190", SAVE);                     // ✕ on row 1 leaves #1 free
		rules = ConfigManager.get().slots.get(0).rules;
		assertNull(rules.get(0));
		assertEquals("minecraft:diamond_sword", rules.get(1).itemId);
		run("key H", "click 480 436", "click 650 140", "click 672 422", CANCEL);
		// Cancel discards the added rule and closes every screen, back to none.
		assertNull(ConfigManager.get().slots.get(0).rules.get(0));
		assertNull(screen());
	}

	@Test
	void configScreenEditsLayouts() {
		run("key H", "click 310 93", "click 480 436");           // Simple tab, + Add layout
		run("click 696 221");                                    // set layout 2 active
		run("click 203 221", "type apple", "click 392 201");     // its icon
		run("click 737 221");                                    // edit its rules
		run(ADD_DIAMOND_SWORD);
		run("click 216 482", "click 759 191", "click 759 191", SAVE); // back; delete layout 1; the last stays
		Config cfg = ConfigManager.get();
		assertEquals(Config.Complexity.SIMPLE, cfg.complexity);
		assertEquals(1, cfg.layouts.size());
		// The active layout was the second; once the first is deleted it sits at index 0.
		assertEquals(0, cfg.activeLayout);
		Layout layout = cfg.layouts.get(0);
		// The added layout was named Layout 2 and keeps that name after the first is deleted.
		assertEquals("Layout 2", layout.name);
		assertEquals("minecraft:apple", layout.iconItemId);
		assertEquals("minecraft:diamond_sword", layout.slots.get(0).rules.get(0).itemId);

		run("key H", "click 480 436", "click 480 436");          // two more layouts
		run("click 696 221", "click 759 191", SAVE);              // set layout 2 active; delete layout 1
		assertEquals(2, ConfigManager.get().layouts.size());
		assertEquals(0, ConfigManager.get().activeLayout);        // the same layout, moved up
	}

	@Test
	void ruleEditorTabsSetTheKindAndConditionalFieldsCycle() {
		run("key H", "click 480 436", "click 672 422");          // Specific with no item: not saved
		assertEquals("RuleEditScreen", screen());
		run("click 425 140", "click 300 188", "click 590 188");   // Type: category, variant
		assertTrue(drawn("Category: Axe") && drawn("Variant: Fastest"));
		run("click 536 140", "click 300 200", "click 590 200");   // Conditional: IF slot 2 rule 2
		run("click 480 244");                                     // THEN slot is off while THEN is "next rule"
		run("click 300 244", "click 300 244", "click 480 244", "click 630 244", "click 300 288");
		run("click 672 422", SAVE);
		ItemRule r = ConfigManager.get().slots.get(0).rules.get(0);
		assertEquals(ItemRule.Kind.CONDITIONAL, r.kind);
		// Fields of other kinds set on earlier tabs survive the switch to Conditional and are
		// saved with it.
		assertEquals(WeaponCategory.AXE, r.weaponCategory);
		assertEquals(WeaponVariant.FASTEST, r.weaponVariant);
		assertArrayEquals(new int[] {1, 1, 1, 1}, new int[] {r.condSlot, r.condRule, r.thenSlot, r.thenRule});
		// THEN went from PROCEED to USE_RULE in two clicks and ELSE to STOP in one, as stepping
		// through Action's order USE_RULE, PROCEED, STOP with wrap-around gives.
		assertEquals(ItemRule.Action.USE_RULE, r.thenAction);
		assertEquals(ItemRule.Action.STOP, r.elseAction);
	}

	@Test
	void enchantPickerListsFiltersAndCapsTheLevel() {
		run("key H", "click 480 436", "click 480 386");           // + Add required enchant
		// All 21 enchantments are listed before any filter.
		assertTrue(drawn("21 of 21"));
		run("type sharp");
		assertTrue(drawn("1 of 21"));
		for (int i = 0; i < 6; i++) run("click 386 382");         // + to level 7
		run("click 400 210");
		assertEquals("RuleEditScreen", screen());
		// Six + clicks would reach level 7, yet it shows as V, so the level stops at Sharpness's
		// maximum.
		assertTrue(drawn("Sharpness V"));
	}

	@Test
	void itemPickerFiltersAsTypedAndPicksTheClickedItem() {
		run("key H", "click 480 436", "click 360 188");
		// 52 items before filtering; typing pickaxe narrows it to 7.
		assertTrue(drawn("52 items"));
		run("type pickaxe");
		assertTrue(drawn("7 items"));
		run("click 414 201");
		assertEquals("RuleEditScreen", screen());
		assertTrue(drawn("Stone Pickaxe"));
	}
}
