package com.seldeza.autohotbarfairplay.client.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Mod Menu integration: opens {@link ConfigScreen} from the Mods list.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu's factory hands over the current screen, so ConfigScreen needs a constructor
        // taking that parent screen.
        return ConfigScreen::new;
    }
}
