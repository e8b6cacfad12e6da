// Stand-in for Create's AllSoundEvents: plays a sound into the level's record.
package com.simibubi.create;

import java.util.Locale;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

public enum AllSoundEvents {
    DENY;

    /**
     * Volume, pitch and fade are ignored in this stub; it only records the name and position
     * instead of playing anything, unlike Create.
     */
    public void playAt(Level level, Vec3i pos, float volume, float pitch, boolean fade) {
        level.sounds.add("create:" + name().toLowerCase(Locale.ROOT) + " at " + pos);
    }
}
