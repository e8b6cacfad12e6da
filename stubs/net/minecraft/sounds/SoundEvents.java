// Stand-in for Minecraft's SoundEvents: the one vanilla sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {

    public static final SoundEvent AMETHYST_BLOCK_PLACE = new SoundEvent(ResourceLocation.parse("block.amethyst_block.place"));

    private SoundEvents() {
    }
}
