/*
 * Tests AddressPicker.pick, which takes a fully matched recipe result and a list of candidate
 * addresses. It returns the address to set, the gauges to connect and the scaled amounts. In
 * world(), the Pressing recipe is served by deep, a gauge fed by another gauge, and the Crafting
 * recipe by shallow, which nothing feeds; both take one of each input and make one.
 */
package com.bellebex.gauge_auto_link.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;

import host.World;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AddressPickerTest {

    private static final Item SHEET = World.item("create:iron_sheet", "Iron Sheet");
    private static final ResourceLocation PRESSING = ResourceLocation.parse("create:pressing");
    private static final ResourceLocation CRAFTING = ResourceLocation.parse("minecraft:crafting");

    private FactoryPanelBehaviour deep;
    private FactoryPanelBehaviour shallow;
    private RecipeMatcher.Result.Full full;

    @BeforeEach
    void world() {
        World.reset();
        deep = World.gauge(0, 0, 0, Direction.NORTH, SHEET, true);
        shallow = World.gauge(1, 0, 0, Direction.NORTH, SHEET, true);
        RecipeMatcherTest.feed(deep, World.gauge(2, 0, 0, Direction.NORTH, SHEET, true));
        full = new RecipeMatcher.Result.Full(List.of(PRESSING, CRAFTING), List.of("Pressing", "Crafting"),
            List.of(List.of(deep), List.of(shallow)), List.of(List.of(1), List.of(1)), List.of(1, 1));
    }

    private AddressPicker.Plan pick(String... candidates) {
        // "old" is the current address, which pick falls back to when no candidate scores.
        return AddressPicker.pick(full, List.of(candidates), new ItemStack(SHEET), "old", null);
    }

    @Test
    void bestScoringAddressWinsAndTiesGoToTheShallowerRecipe() {
        // "Sheet Pressing" beats "xx" and brings the Pressing recipe with it, so deep is connected
        // even though it is the deeper gauge.
        AddressPicker.Plan plan = pick("xx", "Sheet Pressing");
        assertEquals("Sheet Pressing", plan.address());
        assertEquals(List.of(deep), plan.connectTargets());
        // "ing" ends both recipe titles, so the tie is settled by depth in favour of Crafting's
        // shallow gauge.
        plan = pick("ing");
        assertEquals("ing", plan.address());
        assertEquals(List.of(shallow), plan.connectTargets());
    }

    @Test
    void withoutAnyScoringAddressKeepsTheCurrentOneAndConnectsTheShallowestRecipe() {
        AddressPicker.Plan plan = pick("zz");
        assertEquals("old", plan.address());
        assertEquals(List.of(shallow), plan.connectTargets());
    }

    @Test
    void scalesAmountsToAtMost64ButNeverBelowOne() {
        full = new RecipeMatcher.Result.Full(List.of(PRESSING), List.of("Pressing"), List.of(List.of(deep, shallow)), List.of(List.of(3, 8)), List.of(2));
        AddressPicker.Plan plan = pick();
        // 64 / 8 for the largest input gives k = 8, so inputs of 3 and 8 become 24 and 64, and the
        // output of 2 becomes 16.
        assertEquals(8, plan.k());
        assertEquals(16, plan.outputAmount());
        assertEquals(Map.of(deep.getPanelPosition(), 24, shallow.getPanelPosition(), 64), plan.inputs());
        // With one input of 1 and an output of 100, k stays at 1, and the output is not cut down
        // to 64.
        full = new RecipeMatcher.Result.Full(List.of(PRESSING), List.of("Pressing"), List.of(List.of(deep)), List.of(List.of(1)), List.of(100));
        assertEquals(1, pick().k());
        assertEquals(100, pick().outputAmount());
    }
}
