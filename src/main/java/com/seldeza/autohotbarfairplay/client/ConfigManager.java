/*
 * Holds the single live Config and moves it to and from a pretty-printed JSON file in the Fabric
 * config directory. init must run before load or save, because both use the path it sets. load and
 * apply normalize a config before it becomes current, and I/O errors are logged rather than
 * thrown.
 */
package com.seldeza.autohotbarfairplay.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/** Loads/saves the JSON config {@code autohotbar.json} in the Fabric config directory. */
@Environment(EnvType.CLIENT)
public final class ConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static Path configPath;
	private static Config current = new Config();

	public static Config get() { return current; }

	public static void apply(Config next) {
		// The caller's own object becomes current, not a copy, and the file is rewritten.
		next.normalize();
		current = next;
		save();
	}

	public static Path path() { return configPath; }

	public static void init() {
		configPath = FabricLoader.getInstance().getConfigDir().resolve("autohotbar.json");
		load();
	}

	public static void load() {
		try {
			if (Files.exists(configPath)) {
				String json = Files.readString(configPath);
				Config loaded = GSON.fromJson(json, Config.class);
				if (loaded != null) {
					loaded.normalize();
					current = loaded;
					return;
				}
			}
		} catch (Exception e) {
			AutoHotbarClient.LOGGER.warn("Failed to load config, using defaults: {}", e.getMessage());
		}
		// This is reached when the file is absent, parses to null, or fails to read. Defaults are
		// written only when no file exists, so an unreadable file stays on disk.
		current = new Config();
		current.normalize();
		if (!Files.exists(configPath)) save();
	}

	public static void save() {
		try {
			Files.createDirectories(configPath.getParent());
			Files.writeString(configPath, GSON.toJson(current));
		} catch (IOException e) {
			AutoHotbarClient.LOGGER.warn("Failed to save config: {}", e.getMessage());
		}
	}
}
