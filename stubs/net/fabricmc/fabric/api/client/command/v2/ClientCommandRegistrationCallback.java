// Stand-in for Fabric API's ClientCommandRegistrationCallback.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7225;

public interface ClientCommandRegistrationCallback {
	Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess) -> {
		for (ClientCommandRegistrationCallback l : listeners) l.register(dispatcher, registryAccess);
	});

	void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7225.class_7874 registryAccess);
}
