package com.seldeza.autohotbarfairplay.client;

import com.seldeza.autohotbarfairplay.client.rule.ItemRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.StandInClient;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** The stand-in client with the mod loaded, once for all tests, driven by console lines. */
final class TestClient {
	/**
	 * Set once per JVM in the static block, so every test class shares this directory, client and
	 * config file.
	 */
	static final Path CONFIG;
	/** What loading the mod printed, and the config file it left. */
	static final String STARTUP, FIRST_CONFIG;

	static {
		try {
			// A fresh temp directory, so the first load always writes the default config.
			Path dir = Files.createTempDirectory("autohotbar");
			STARTUP = capture(() -> StandInClient.start(dir));
			CONFIG = dir.resolve("config/autohotbar.json");
			FIRST_CONFIG = Files.readString(CONFIG);
		} catch (Exception e) {
			// Any failure becomes a class-initialization error, so tests using TestClient fail
			// instead of running on a half-started client.
			throw new ExceptionInInitializerError(e);
		}
	}

	static class_310 mc() { return class_310.method_1551(); }

	/** Runs console lines; returns what the game printed. */
	static String run(String... lines) {
		return capture(() -> { for (String line : lines) StandInClient.run(line); });
	}

	private static String capture(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush, with UTF-8 on both sides, so "—" and "✕" in the output compare intact.
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		// System.out is restored even when the line throws.
		try { r.run(); } finally { System.setOut(out); }
		return buf.toString(StandardCharsets.UTF_8);
	}

	/** No screen, an empty inventory, and the default config, saved. */
	static Config reset() {
		// Three presses close up to three stacked screens, such as a picker over the rule editor
		// over the config screen.
		run("key ESCAPE", "key ESCAPE", "key ESCAPE");
		Collections.fill(mc().field_1724.method_31548().field_7547, class_1799.field_8037);
		ConfigManager.apply(new Config());
		return ConfigManager.get();
	}

	static String screen() { return mc().field_1755 == null ? null : mc().field_1755.getClass().getSimpleName(); }

	/** Each text the game view and open screen draw, as "text@x,y". */
	static List<String> texts() {
		List<String> texts = new ArrayList<>();
		// 960×540 matches the window the screen tests click in, with the mouse at 0,0.
		mc().render(new class_332(960, 540) {
			@Override
			public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
				texts.add(text + "@" + x + "," + y);
				return super.method_51433(tr, text, x, y, color, shadow);
			}
		}, 0, 0);
		return texts;
	}

	/** The label text drawn above inventory slot {@code inv} (0–35) by the overlay, as texts() lists it. */
	static String labelAbove(int inv, String label) {
		int[] xy = slotXY(inv);
		return label + "@" + (xy[0] + (16 - mc().field_1772.method_1727(label)) / 2) + "," + (xy[1] - 9);
	}

	/** Screen position of inventory slot {@code inv} in the inventory screen. */
	static int[] slotXY(int inv) {
		// The 176×166 inventory is centred: column 0 starts at x 400 and the top at y 187. The
		// hotbar row sits at y 329, and rows 9–35 start at 271, 18 pixels apart, so slot 22 is at
		// 472,289.
		int x = (960 - 176) / 2 + 8 + inv % 9 * 18, y = (540 - 166) / 2;
		return new int[] {x, inv < 9 ? y + 142 : y + 84 + (inv / 9 - 1) * 18};
	}

	/** A SPECIFIC rule for an item. */
	static ItemRule specific(String itemId) {
		// kind keeps its SPECIFIC default. Tests pass ids both with and without the "minecraft:"
		// namespace.
		ItemRule rule = new ItemRule();
		rule.itemId = itemId;
		return rule;
	}
}
