/*
 * Tests RecipeMatcher.match, which fills each ingredient slot with a distinct gauge monitoring
 * that item. It prefers gauges with fewer upstream feeders, then nearer ones, and reports the
 * missing items when slots stay empty; UpstreamDepth is tested as well. In world(), self monitors
 * Y and is already fed by an X gauge. nearDeep is fed from below and so has depth 1, while shallow
 * and far have no feeders.
 */
package com.bellebex.gauge_auto_link.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bellebex.gauge_auto_link.jei.GaugeAutoLinkJeiPlugin.RecipeInputInfo;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConnection;

import host.World;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecipeMatcherTest {

    private static final Item X = World.item("minecraft:iron_nugget", "Iron Nugget");
    private static final Item Y = World.item("minecraft:gold_nugget", "Gold Nugget");

    private FactoryPanelBehaviour self;
    private FactoryPanelBehaviour nearDeep;
    private FactoryPanelBehaviour shallow;
    private FactoryPanelBehaviour far;

    static void feed(FactoryPanelBehaviour target, FactoryPanelBehaviour source) {
        // Records source as feeding target with amount 1, keyed by the source's position as
        // targetedBy requires.
        target.targetedBy.put(source.getPanelPosition(), new FactoryPanelConnection(source.getPanelPosition(), 1));
    }

    @BeforeEach
    void world() {
        World.reset();
        self = World.gauge(0, 0, 0, Direction.NORTH, Y, true);
        nearDeep = World.gauge(2, 0, 0, Direction.NORTH, X, true);
        feed(nearDeep, World.gauge(0, -10, 0, Direction.NORTH, Y, true));
        shallow = World.gauge(5, 0, 0, Direction.NORTH, X, true);
        far = World.gauge(8, 0, 0, Direction.NORTH, X, true);
        World.gauge(0, 0, 1, Direction.NORTH, X, true);
        World.gauge(16, 0, 0, Direction.NORTH, X, true);
        feed(self, World.gauge(1, 1, 0, Direction.NORTH, X, true));
    }

    private static RecipeMatcher.Result match(FactoryPanelBehaviour self, int slots) {
        // Builds one crafting recipe in which every slot takes one X.
        RecipeInputInfo info = new RecipeInputInfo(ResourceLocation.parse("crafting"), "Crafting", 1, Collections.nCopies(slots, Set.of(X)), Collections.nCopies(slots, 1));
        return RecipeMatcher.match(self, Minecraft.getInstance().level, List.of(info).iterator());
    }

    @Test
    void prefersShallowThenNearPanelsAndUsesEachOnce() {
        assertEquals(List.of(shallow), ((RecipeMatcher.Result.Full)match(self, 1)).allocated().getFirst());
        // The depth-0 gauges shallow and far come before the nearer nearDeep, and shallow comes
        // before far by distance. The X gauges at (0,0,1), (16,0,0) and (1,1,0) would rank ahead
        // of nearDeep if they were offered, so they are not offered.
        assertEquals(List.of(shallow, far, nearDeep), ((RecipeMatcher.Result.Full)match(self, 3)).allocated().getFirst());
    }

    @Test
    void offersOnlyConnectablePanelsInThePanelsDisc() {
        // Only the three gauges above can be used, so a fourth slot leaves X missing.
        assertEquals(new RecipeMatcher.Result.NoMatch(List.of(X)), match(self, 4));
    }

    @Test
    void noRecipeGivesAnEmptyNoMatch() {
        assertEquals(new RecipeMatcher.Result.NoMatch(List.of()), RecipeMatcher.match(self, Minecraft.getInstance().level, Collections.emptyIterator()));
    }

    @Test
    void upstreamDepthCountsTheLongestChainAndStopsAtLoops() {
        FactoryPanelBehaviour source = World.gauge(20, 0, 0, Direction.NORTH, X, true);
        FactoryPanelBehaviour a = World.gauge(21, 0, 0, Direction.NORTH, X, true);
        FactoryPanelBehaviour b = World.gauge(22, 0, 0, Direction.NORTH, X, true);
        FactoryPanelBehaviour c = World.gauge(23, 0, 0, Direction.NORTH, X, true);
        FactoryPanelBehaviour top = World.gauge(24, 0, 0, Direction.NORTH, X, true);
        feed(a, source);
        feed(b, a);
        feed(c, source);
        feed(top, b);
        feed(top, c);
        // A gauge that nothing feeds has depth 0; b sits two links above source.
        assertEquals(0, UpstreamDepth.ofPanel(source));
        assertEquals(2, UpstreamDepth.ofPanel(b));
        // top takes the longer branch through a and b, giving 3, not the branch through c, which
        // gives 2.
        assertEquals(3, UpstreamDepth.ofPanel(top));
        feed(source, top);
        // The loop top, b, a, source, top is counted once around, 4 links, and the walk stops
        // there.
        assertEquals(4, UpstreamDepth.ofPanel(top));
    }
}
