// Stand-in for Fabric Loader: reads fabric.mod.json, applies its mixin configs, and makes its entrypoints.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.mixin.Mixins;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of("run");
	private JsonObject metadata;

	public static FabricLoader getInstance() { return INSTANCE; }

	public Path getConfigDir() { return gameDir.resolve("config"); }

	/** Loads the mod in {@code gameDir}: before anything loads a mixin's target class. */
	public void launch(Path gameDir) {
		this.gameDir = gameDir;
		metadata = JsonParser.parseReader(new InputStreamReader(
			FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		if (metadata.has("mixins")) for (JsonElement config : metadata.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		JsonObject all = metadata.getAsJsonObject("entrypoints");
		if (all != null && all.has(key)) {
			for (JsonElement name : all.getAsJsonArray(key)) {
				try {
					// Only plain class names with a no-argument constructor work in this stub;
					// Fabric Loader also takes adapter objects and field or method references, and
					// throws EntrypointException on failure.
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Entrypoint " + name + " failed", e);
				}
			}
		}
		return entrypoints;
	}
}
