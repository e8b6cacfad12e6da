/*
 * Tests that collect returns the given address first, then inventory clipboard addresses, then
 * addresses on placed clipboards nearby, each only once. The clipboard at x 40 is out of reach,
 * and checked, hashless, blank and repeated lines are skipped.
 */
package com.bellebex.gauge_auto_link.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.World;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ClipboardAddressCollectorTest {

    @Test
    void collectsOwnThenInventoryThenNearbyUncheckedAddressesOnce() {
        World.reset();
        World.clipboard(3, 0, 0, "#Block", "#Inv");
        World.clipboard(40, 0, 0, "#Far");
        Minecraft.getInstance().player.getInventory().setItem(5, World.clipboardItem("#Inv", "[x]#Checked", "No hash", "#   ", "#", "# Inv ", "#Own"));
        assertEquals(List.of("Own", "Inv", "Block"), ClipboardAddressCollector.collect("Own"));
    }
}
