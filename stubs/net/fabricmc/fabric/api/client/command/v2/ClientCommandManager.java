// Stand-in for Fabric API's ClientCommandManager: the client's command dispatcher.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class ClientCommandManager {
	private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) { return LiteralArgumentBuilder.literal(name); }

	/**
	 * Always this one dispatcher; Fabric's can return null.
	 */
	public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() { return DISPATCHER; }
}
