/*
 * Client start-up that loads the config before registering the keybinds and commands, then logs
 * the resolved config file path.
 */
package com.seldeza.autohotbarfairplay.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entrypoint: loads the config and registers the keybinds and the command tree.
 */
@Environment(EnvType.CLIENT)
public class AutoHotbarClient implements ClientModInitializer {
	public static final String MOD_ID = "autohotbar_fairplay";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		// This call must come first because it sets the path that path() returns, which is null
		// until then.
		ConfigManager.init();
		Keybinds.register();
		Commands.register();
		LOGGER.info("AutoHotbar loaded — config at {}", ConfigManager.path());
	}
}
