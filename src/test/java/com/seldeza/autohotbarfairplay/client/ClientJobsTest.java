/*
 * Drives the mod through TestClient's console lines and checks what it prints, which screen is
 * open, the text drawn and the config file on disk. The load check reads STARTUP and FIRST_CONFIG,
 * captured once when TestClient first initializes. Every other test starts from reset(), which
 * closes screens, empties the inventory and applies a saved default config.
 */
package com.seldeza.autohotbarfairplay.client;

import static com.seldeza.autohotbarfairplay.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.seldeza.autohotbarfairplay.client.rule.WeaponVariant;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs as the stand-in client drives them: loading, commands and keys. */
class ClientJobsTest {
	/**
	 * The live config from ConfigManager.get(), so rules added to it here are seen by the next
	 * command or render without saving.
	 */
	private Config cfg;

	@BeforeEach
	void setUp() { cfg = reset(); }

	@Test
	void loadingWritesDefaultConfigAndRegistersCommandsAndKeys() {
		assertTrue(STARTUP.contains("AutoHotbar loaded — config at " + CONFIG), STARTUP);
		Config first = new Gson().fromJson(FIRST_CONFIG, Config.class);
		assertTrue(first.enabled);
		assertEquals(Config.Complexity.COMPLEX, first.complexity);
		assertEquals(9, first.slots.size());
		assertEquals("key.keyboard.r", Keybinds.SHOW_LAYOUT.method_1428());
		assertEquals("key.keyboard.h", Keybinds.OPEN_CONFIG.method_1428());
		// The dispatcher reports an unregistered word as "Unknown command", so its absence shows
		// the root command and help were registered.
		assertFalse(run("/autohotbar_fairplay help").contains("Unknown"));
	}

	@Test
	void rootAndHelpPrintTheHelp() {
		String out = run("/autohotbar_fairplay", "/autohotbar_fairplay help");
		// Splitting on one help line gives one more piece than it has occurrences, so 2 means each
		// of the two commands printed the help.
		assertEquals(2, out.split("/autohotbar_fairplay reload — reload config from disk").length - 1, out);
	}

	@Test
	void toggleFlipsSavesAndSays() throws Exception {
		assertTrue(run("/autohotbar_fairplay toggle").contains("[chat] AutoHotbar Fairplay: disabled"));
		assertFalse(ConfigManager.get().enabled);
		// The toggle is written to the file at once, not just held in memory.
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
		assertTrue(run("/autohotbar_fairplay toggle").contains("AutoHotbar Fairplay: enabled"));
	}

	@Test
	void reloadReadsTheFileAndFallsBackOnBrokenJson() throws Exception {
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("\"COMPLEX\"", "\"SIMPLE\""));
		assertTrue(run("/autohotbar_fairplay reload").contains("config reloaded"));
		assertEquals(Config.Complexity.SIMPLE, ConfigManager.get().complexity);

		Files.writeString(CONFIG, "{ broken");
		// Broken JSON leaves defaults in memory, so complexity is back to COMPLEX, while the file
		// keeps the broken text.
		assertTrue(run("/autohotbar_fairplay reload").contains("Failed to load config, using defaults"));
		assertEquals(Config.Complexity.COMPLEX, ConfigManager.get().complexity);
		assertEquals("{ broken", Files.readString(CONFIG));

		// An unknown variant loads as null and falls back to the category's default; the rule stays.
		Files.writeString(CONFIG, "{\"slots\": [{\"rules\": [{\"kind\": \"WEAPON\", \"weaponCategory\": \"PICKAXE\", \"weaponVariant\": \"NOPE\"}]}]}");
		assertFalse(run("/autohotbar_fairplay reload").contains("Failed"));
		assertEquals(WeaponVariant.FASTEST, ConfigManager.get().slots.get(0).rules.get(0).weaponVariant);
	}

	@Test
	void showOpensTheInventoryWithTheMoveLabelled() {
		cfg.slots.get(0).rules.add(specific("minecraft:diamond_sword"));
		run("give 22 diamond_sword", "/autohotbar_fairplay show");
		assertEquals("class_490", screen());
		// Rule and slot indices are 0-based in code, but the overlay labels are 1-based, so slot
		// 0's stack at inventory 22 is marked "1".
		assertTrue(texts().contains(labelAbove(22, "1")));
	}

	@Test
	void configCommandHKeyAndModMenuOpenTheConfigScreen() {
		for (String line : new String[] {"/autohotbar_fairplay config", "key H", "mods"}) {
			run(line);
			// ESCAPE after each line closes the screen, so every opener is tried from no screen.
			assertEquals("ConfigScreen", screen(), line);
			run("key ESCAPE");
		}
	}

	@Test
	void showLayoutKeyArmsTheNextInventoryOnly() {
		cfg.slots.get(2).rules.add(specific("iron_pickaxe"));
		run("give 30 iron_pickaxe");
		assertTrue(run("key R").contains("[action bar] AutoHotbar Fairplay: open inventory to see layout"));
		run("key E");
		assertTrue(texts().contains(labelAbove(30, "3")));
		run("key ESCAPE", "key E");
		// One opening spends the arm, so reopening shows no label.
		assertFalse(texts().contains(labelAbove(30, "3")));
	}

	@Test
	void showLayoutKeyInSimpleModePicksALayoutOnTheWheel() throws Exception {
		cfg.complexity = Config.Complexity.SIMPLE;
		cfg.layouts.add(new Layout("Mining", "minecraft:iron_pickaxe"));
		cfg.layouts.add(new Layout("Fight", "minecraft:diamond_sword"));
		cfg.layouts.get(2).slots.get(0).rules.add(specific("diamond_sword"));
		run("give 9 diamond_sword", "key R");
		assertEquals("WheelScreen", screen());
		// The third of three layouts sits at 240°, down and left of the centre.
		String out = run("click 411 310");
		// Clicking a layout closes the wheel, saves it as active and arms the overlay, as R does
		// in complex mode.
		assertNull(screen());
		assertTrue(out.contains("open inventory to see layout"));
		assertTrue(Files.readString(CONFIG).contains("\"activeLayout\": 2"));
		run("key E");
		assertTrue(texts().contains(labelAbove(9, "1")));
	}
}
