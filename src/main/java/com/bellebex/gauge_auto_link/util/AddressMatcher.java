package com.bellebex.gauge_auto_link.util;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * Keyword scoring for ranking a clipboard recipe address against a candidate recipe, see
 * AddressPicker for the whole selection.
 *
 * The "main" score compares the address against the recipe type's path and the recipe title. The
 * "full" score adds the output's display name, its registry name and, for dyed items, the dye
 * color's name and translated name. Each keyword counts with the length of the longest substring it
 * shares with the address.
 */
public final class AddressMatcher
{
    public record Score(int main, int full)
    {
    }

    private AddressMatcher()
    {
    }

    public static Score score(String address, ResourceLocation recipeType, String title, ItemStack output)
    {
        String lowerAddress = address.toLowerCase(Locale.ROOT);
        // The main score sums two keyword scores, so it is 0 only when neither the type path nor
        // the title shares two consecutive characters with the address.
        int main = keywordScore(lowerAddress, recipeType.getPath())
            + keywordScore(lowerAddress, title);
        // A case-insensitive set, so an item whose name equals its registry key or color name, in
        // any letter case, is counted once.
        Set<String> extra = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        extra.addAll(List.of(
            output.getHoverName().getString(),
            BuiltInRegistries.ITEM.getKey(output.getItem()).toString()
        ));
        DyeColor color = DyeColor.getColor(output);
        if (color != null)
        {
            extra.add(color.getName());
            extra.add(Component.translatable("color.minecraft." + color.getName()).getString());
        }
        int full = main;
        for (String keyword : extra)
        {
            full += keywordScore(lowerAddress, keyword);
        }
        return new Score(main, full);
    }

    // Longest run of consecutive characters the two strings share, case-insensitively; >= 2 only -
    // single shared characters don't count.
    private static int keywordScore(String lowerAddress, String field)
    {
        String key = field.toLowerCase(Locale.ROOT);
        String shorter = lowerAddress.length() <= key.length() ? lowerAddress : key;
        String longer = lowerAddress.length() <= key.length() ? key : lowerAddress;
        // Tries the longest substring first, so the first hit is the maximum; example: "iron
        // plates" against "pressing" returns 2 for "es", while against "iron_sheet" it returns 4
        // for "iron".
        for (int len = shorter.length(); len >= 2; len--)
        {
            for (int start = 0; start + len <= shorter.length(); start++)
            {
                if (longer.contains(shorter.substring(start, start + len)))
                {
                    return len;
                }
            }
        }
        // Also returned when either string is shorter than two characters.
        return 0;
    }
}
