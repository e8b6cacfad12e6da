/*
 * Registers Config.SPEC as this mod's client-side configuration when the mod instance is
 * constructed by the loader.
 */
package com.bellebex.gauge_auto_link;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod("gauge_auto_link")
public final class Gauge_auto_link {

    public static final String MODID = "gauge_auto_link";

    public Gauge_auto_link(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
    }
}
