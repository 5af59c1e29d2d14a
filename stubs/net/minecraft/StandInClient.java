// Stand-in client: plays Minecraft with Fabric Loader and Mod Menu for the console. It loads the mod, then reads
// lines (see README) until end of input and prints what the game shows: chat, action bar, screens and log lines.
package net.minecraft;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;

public final class StandInClient {
	private static boolean started;
	private static int mouseX, mouseY;

	/** Arguments: the game directory, run/ by default. */
	public static void main(String[] args) throws Exception {
		start(Path.of(args.length > 0 ? args[0] : "run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) run(line);
	}

	/** Loads the mod into a new client with a player in a world; once a JVM. */
	public static synchronized void start(Path gameDir) {
		if (started) return;
		started = true;
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
		System.setProperty("java.awt.headless", "true");
		FabricLoader loader = FabricLoader.getInstance();
		loader.launch(gameDir);
		class_310 client = new class_310();
		for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
		// Client commands are registered once, here at start; Fabric API fires this event when the
		// client joins a world.
		ClientCommandRegistrationCallback.EVENT.invoker().register(ClientCommandManager.getActiveDispatcher(), client.field_1687.method_30349());
	}

	/** One console line. */
	public static void run(String line) {
		class_310 mc = class_310.method_1551();
		String[] w = line.trim().split("\\s+");
		try {
			if (w[0].startsWith("/")) {
				try {
					ClientCommandManager.getActiveDispatcher().execute(line.trim().substring(1), new FabricClientCommandSource());
				} catch (IllegalArgumentException e) {
					mc.field_1724.method_7353(class_2561.method_43470(e.getMessage()), false);
				}
				mc.runTasks();
				return;
			}
			switch (w[0]) {
				case "" -> { }
				case "key" -> mc.onKey(w[1].equalsIgnoreCase("ESCAPE") ? 256 : Character.toUpperCase(w[1].charAt(0)));
				case "click" -> {
					move(w);
					if (mc.field_1755 != null) mc.field_1755.method_25402(mouseX, mouseY, 0);
				}
				case "scroll" -> {
					move(w);
					if (mc.field_1755 != null) mc.field_1755.method_25401(mouseX, mouseY, 0, Double.parseDouble(w[3]));
				}
				case "type" -> {
					if (mc.field_1755 != null && mc.field_1755.focused instanceof class_342 field) field.method_1867(line.trim().substring(5));
				}
				case "give" -> give(mc, w);
				case "mods" -> {
					for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class))
						mc.method_1507(api.getModConfigScreenFactory().create(mc.field_1755));
				}
				case "shot" -> {
					class_332 ctx = new class_332(class_310.WIDTH, class_310.HEIGHT);
					mc.render(ctx, mouseX, mouseY);
					ImageIO.write(ctx.image, "png", new File(w[1]));
					System.out.println("[shot] " + w[1]);
				}
				default -> System.out.println("[error] unknown line: " + line);
			}
		} catch (Exception e) {
			System.out.println("[error] " + line + ": " + e);
		}
	}

	private static void move(String[] w) {
		mouseX = Integer.parseInt(w[1]);
		mouseY = Integer.parseInt(w[2]);
	}

	/** give SLOT ITEM [COUNT] [ENCHANT=LEVEL ...] */
	private static void give(class_310 mc, String[] w) {
		class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(w[2]));
		if (item == class_1802.field_8162) throw new IllegalArgumentException("unknown item " + w[2]);
		int i = 3;
		int count = w.length > 3 && w[3].matches("\\d+") ? Integer.parseInt(w[i++]) : 1;
		class_1799 stack = new class_1799(item, count);
		class_7225.class_7226<class_1887> enchantments = mc.field_1687.method_30349().method_46762(class_7924.field_41265);
		class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
		for (; i < w.length; i++) {
			String[] idAndLevel = w[i].split("=");
			class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60654(idAndLevel[0]));
			builder.method_57550(enchantments.method_46746(key).orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + idAndLevel[0])),
				Integer.parseInt(idAndLevel[1]));
		}
		stack.method_57379(class_9334.field_49633, builder.method_57549());
		mc.field_1724.method_31548().field_7547.set(Integer.parseInt(w[1]), stack);
		System.out.println("[give] " + count + " " + stack.method_7964().getString() + " to slot " + w[1]);
	}
}
