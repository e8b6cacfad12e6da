// Stand-in for Create's AllBlocks: tells a block's item by its id, create:<name>.
package com.simibubi.create;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public enum AllBlocks {
    CLIPBOARD;

    public boolean isIn(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase(Locale.ROOT)));
    }
}
