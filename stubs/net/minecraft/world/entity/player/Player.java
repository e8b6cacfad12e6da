// Stand-in for Minecraft's Player: position, crouch and hands, set by the host; sounds played are recorded.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;

public abstract class Player {

    private final Inventory inventory = new Inventory();
    public BlockPos position = new BlockPos(0, 0, 0);
    public boolean crouching;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offhand = ItemStack.EMPTY;
    public final List<SoundEvent> sounds = new ArrayList<>();

    public Inventory getInventory() {
        return inventory;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    /**
     * Volume and pitch are dropped; only the sound itself is recorded.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        sounds.add(sound);
    }
}
