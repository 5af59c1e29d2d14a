/*
 * Registers one client command root with subcommands that open the inventory view, open the config
 * screen, flip the enabled flag, reload the config file, or print help. Toggle saves the file at
 * once, while reload replaces the in-memory config from disk. Every executor returns 1.
 */
package com.seldeza.autohotbarfairplay.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.seldeza.autohotbarfairplay.client.modmenu.ConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public final class Commands {
	private Commands() {}

	public static void register() {
		// The tree is built inside the registration callback, so it exists only once that event
		// fires. It is registered as a whole at the end.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			LiteralArgumentBuilder<FabricClientCommandSource> root = ClientCommandManager.literal("autohotbar_fairplay");

			root.then(ClientCommandManager.literal("show").executes(ctx -> {
				net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
				// When field_1724 is null, nothing is opened, but the command still returns 1.
				if (mc.field_1724 != null) {
					net.minecraft.class_490 s = new net.minecraft.class_490(mc.field_1724);
					// The screen goes to InventoryOverlay.armFor before method_1507 receives it,
					// so both see this same instance.
					InventoryOverlay.armFor(s);
					mc.method_18858(() -> mc.method_1507(s));
				}
				return 1;
			}));

			root.then(ClientCommandManager.literal("toggle").executes(ctx -> {
				// The flag is flipped on the shared config object and saved immediately. The
				// feedback reads the flag after the flip.
				ConfigManager.get().enabled = !ConfigManager.get().enabled;
				ConfigManager.save();
				ctx.getSource().sendFeedback(class_2561.method_43470("§7AutoHotbar Fairplay: " + (ConfigManager.get().enabled ? "§aenabled" : "§cdisabled")));
				return 1;
			}));

			root.then(ClientCommandManager.literal("reload").executes(ctx -> {
				ConfigManager.load();
				ctx.getSource().sendFeedback(class_2561.method_43470("§7AutoHotbar Fairplay config reloaded."));
				return 1;
			}));

			root.then(ClientCommandManager.literal("config").executes(ctx -> {
				net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
				mc.method_18858(() -> mc.method_1507(new ConfigScreen(mc.field_1755)));
				return 1;
			}));

			root.then(ClientCommandManager.literal("help").executes(Commands::help));
			// A bare command with no subcommand prints the same help text.
			root.executes(Commands::help);

			dispatcher.register(root);
		});
	}

	private static int help(CommandContext<FabricClientCommandSource> ctx) {
		ctx.getSource().sendFeedback(class_2561.method_43470("§7── AutoHotbar Fairplay ──"));
		ctx.getSource().sendFeedback(class_2561.method_43470("§f/autohotbar_fairplay show §7— open inventory with key labels"));
		ctx.getSource().sendFeedback(class_2561.method_43470("§f/autohotbar_fairplay config §7— open the config GUI"));
		ctx.getSource().sendFeedback(class_2561.method_43470("§f/autohotbar_fairplay toggle §7— enable / disable the mod"));
		ctx.getSource().sendFeedback(class_2561.method_43470("§f/autohotbar_fairplay reload §7— reload config from disk"));
		ctx.getSource().sendFeedback(class_2561.method_43470("§8Default keys: R (show layout), H (open config) — rebind in Controls."));
		return 1;
	}
}
