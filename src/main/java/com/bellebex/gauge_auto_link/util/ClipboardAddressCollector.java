/*
 * Gathers recipe address candidates into one ordered list, which the screen mixin passes to
 * AddressPicker for ranking. collect seeds the list with the panel's address, then reads inventory
 * slots 0 to 35, then every loaded position within a sphere of radius 32 around the player. Both
 * appendAddresses overloads share one candidates list and one seen set, so the first occurrence of
 * an address fixes its place and later copies are dropped. The ItemStack overload only filters for
 * clipboard items before handing their components to the DataComponentMap overload, which
 * clipboard block entities also feed directly.
 */
package com.bellebex.gauge_auto_link.util;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.equipment.clipboard.ClipboardBlockEntity;
import com.simibubi.create.content.equipment.clipboard.ClipboardEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Client-side collection of recipe address candidates: unchecked clipboard entries starting with
 * '#' from the clipboards in the player's inventory and from clipboard blocks within 32 blocks of
 * the local player.
 */
public final class ClipboardAddressCollector
{
    // Search radius around the player.
    private static final int RADIUS = 32;

    private ClipboardAddressCollector()
    {
    }

    /**
     * The panel's own address (when set) comes first, then the candidates in discovery order,
     * duplicates dropped.
     */
    public static List<String> collect(String localAddress)
    {
        List<String> candidates = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Putting the panel's address into seen means a clipboard entry with the same text is
        // skipped, so the panel's address stays first.
        if (localAddress != null && seen.add(localAddress))
        {
            candidates.add(localAddress);
        }
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null)
        {
            return candidates;
        }

        // Inventory first: hotbar and main storage slots.
        for (int i = 0; i < 36; i++)
        {
            appendAddresses(candidates, seen, player.getInventory().getItem(i));
        }

        ClientLevel level = mc.level;
        if (level == null)
        {
            return candidates;
        }
        BlockPos origin = player.blockPosition();
        // The cube spans 65 blocks per side, which is 274,625 positions, and the distance check
        // below trims it to a sphere.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-RADIUS, -RADIUS, -RADIUS), origin.offset(RADIUS, RADIUS, RADIUS)))
        {
            // Example: an offset of (32, 0, 0) has squared distance 1024 and is kept, while (32,
            // 1, 0) gives 1025 and is skipped.
            if (level.isLoaded(pos) == false || pos.distSqr(origin) > RADIUS * RADIUS)
            {
                continue;
            }
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof ClipboardBlockEntity cbe)
            {
                appendAddresses(candidates, seen, cbe.components());
            }
        }
        return candidates;
    }

    private static void appendAddresses(List<String> candidates, Set<String> seen, ItemStack stack)
    {
        if (stack == null || AllBlocks.CLIPBOARD.isIn(stack) == false)
        {
            return;
        }
        appendAddresses(candidates, seen, stack.getComponents());
    }

    private static void appendAddresses(List<String> candidates, Set<String> seen, DataComponentMap data)
    {
        for (List<ClipboardEntry> page : ClipboardEntry.readAll(data))
        {
            for (ClipboardEntry entry : page)
            {
                String text = entry.text.getString();
                // Only unchecked entries with text after the leading "#" are addresses.
                if (entry.checked || !text.startsWith("#") || text.length() == 1)
                {
                    continue;
                }
                // Example: "# Iron " becomes " Iron " here and "Iron" after trimming, while "#   "
                // passes the length check but is dropped as blank.
                String address = text.substring(1);
                if (address.isBlank())
                {
                    continue;
                }
                String trimmed = address.trim();
                // Deduplication compares the trimmed text exactly, so "Iron" and "iron" are both
                // kept.
                if (seen.add(trimmed))
                {
                    candidates.add(trimmed);
                }
            }
        }
    }
}
