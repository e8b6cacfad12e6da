// Stand-in for Minecraft's Inventory: the 36 hotbar and storage slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public final class Inventory {

    private final ItemStack[] items = new ItemStack[36];

    Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Slots from 36 up throw here, where Minecraft's reaches the armour and offhand slots.
     */
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
