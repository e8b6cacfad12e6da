// Stand-in for Minecraft's DyeColor: the sixteen dye colours; a dye item is registered as "<colour>_dye".
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The colour of a dye item, otherwise null. */
    public static DyeColor getColor(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        for (DyeColor color : values()) {
            if (path.equals(color.getName() + "_dye")) {
                return color;
            }
        }
        return null;
    }
}
