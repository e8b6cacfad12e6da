/*
 * Builds the client config spec with three options: a locate toggle, a scan radius and a particle
 * count. The two counts declare ranges that the spec enforces.
 */
package com.bellebex.gauge_auto_link;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue LOCATE_ENABLED = BUILDER
            .comment("Enable gauge locating indicators")
            .define("locateEnabled", true);

    public static final ModConfigSpec.IntValue SCAN_RADIUS = BUILDER
            .comment("Gauge scan radius in blocks")
            .defineInRange("scanRadius", 16, 1, 32);

    public static final ModConfigSpec.IntValue PARTICLE_COUNT = BUILDER
            .comment("Green dust particles per matching gauge")
            .defineInRange("particleCount", 3, 0, 10);

    /**
     * Static fields initialise in declaration order, so build() runs after all three defines. An
     * option declared below this line would not be part of SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}
