/*
 * Checks that starting the loader with a game directory reads config/gauge_auto_link-client.toml
 * into Config and registers the JEI plugin under gauge_auto_link:jei_plugin.
 */
package com.bellebex.gauge_auto_link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Loader;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    Path gameDir;

    @AfterEach
    void restoreDefaults() throws Exception {
        // Restarting on a fresh, empty directory puts the defaults back, so the false and 8
        // written below do not leak into other tests.
        Loader.start(Files.createTempDirectory("gauge_auto_link"), true);
    }

    @Test
    void loaderReadsTheClientConfigAndRegistersTheJeiPlugin() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/gauge_auto_link-client.toml"), "locateEnabled = false\nscanRadius = 8\nparticleCount = 11\n");
        Loader.start(gameDir, true);
        assertFalse(Config.LOCATE_ENABLED.get());
        assertEquals(8, Config.SCAN_RADIUS.get());
        // 11 is outside the accepted particle range, so that value is dropped while the valid
        // radius of 8 is kept.
        assertEquals(3, Config.PARTICLE_COUNT.get(), "out of range keeps the default");
        assertTrue(Loader.jeiPlugins.containsKey(ResourceLocation.parse("gauge_auto_link:jei_plugin")));
    }
}
