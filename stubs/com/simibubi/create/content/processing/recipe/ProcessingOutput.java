// Stand-in for Create's ProcessingOutput: one result of a processing recipe.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.world.item.ItemStack;

/**
 * No chance is kept here; Create's output also carries one.
 */
public class ProcessingOutput {

    private final ItemStack stack;

    public ProcessingOutput(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }
}
