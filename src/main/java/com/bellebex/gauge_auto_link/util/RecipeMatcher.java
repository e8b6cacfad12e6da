package com.bellebex.gauge_auto_link.util;

import com.bellebex.gauge_auto_link.Gauge_auto_link;
import com.bellebex.gauge_auto_link.jei.GaugeAutoLinkJeiPlugin;
import com.bellebex.gauge_auto_link.mixin.FactoryPanelConnectionHandlerAccessor;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBlock;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recipe × Panel matching, no side effects.
 * Shapeless: per slot pick one matching panel; slot order and ingredient order are irrelevant.
 * Different slots may only use different panels.
 */
public final class RecipeMatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(Gauge_auto_link.MODID);

    private static final int SCAN_RANGE = 16;

    private RecipeMatcher() {}

    /** Full: at least one recipe fully connected. NoMatch: no recipe fully connected, carrying missing items. */
    public sealed interface Result permits Result.Full, Result.NoMatch {
        /**
         * Full = ≥1 recipe fully connected.
         * allocated[i] is the panel list of types[i], one panel per slot.
         * titles[i] is the recipe type's title (e.g. "Mechanical Crafting").
         * outputCounts[i] = the recipe's output item count.
         */
        record Full(List<ResourceLocation> types, List<String> titles,
                    List<List<FactoryPanelBehaviour>> allocated,
                    List<List<Integer>> slotCounts, List<Integer> outputCounts) implements Result {}
        /** NoMatch = no recipe fully connected; missingItems = items of the unfilled slots of the first partial match, or all items of the first recipe if nothing connected. */
        record NoMatch(List<Item> missingItems) implements Result {}
    }

    /**
     * Scan panels around self (connectable, not filtered-empty, not self) → slot-by-slot greedy match on each recipe.
     * Recipes are visited in iterator order; allocated and slotCounts within a recipe are in slot order.
     */
    public static Result match(FactoryPanelBehaviour self, ClientLevel level,
                               Iterator<GaugeAutoLinkJeiPlugin.RecipeInputInfo> recipeInputs) {
        FactoryPanelBlockEntity be = self.panelBE();
        BlockPos center = be.getBlockPos();
        Direction.Axis axis = FactoryPanelBlock.connectedDirection(be.getBlockState()).getAxis();
        int x0 = center.getX(), y0 = center.getY(), z0 = center.getZ();

        // available panels = scanned in a disc on the panel's plane, connectable, non-empty filter, exclude self
        List<FactoryPanelBehaviour> avail = new ArrayList<>();
        // One mutable position is reused for every lookup to avoid allocating a BlockPos per cell
        // of the 33x33 square.
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
        for (int i = -SCAN_RANGE; i <= SCAN_RANGE; i++)
            for (int j = -SCAN_RANGE; j <= SCAN_RANGE; j++) {
                // Strict < keeps only offsets inside the radius; with SCAN_RANGE 16, (16,0) gives
                // 256 and is skipped while (15,5) gives 250 and is scanned.
                if (i * i + j * j >= SCAN_RANGE * SCAN_RANGE) continue;
                // The disc lies in the plane perpendicular to the axis the panel faces along, so
                // the coordinate on that axis stays fixed at the centre's.
                switch (axis) {
                    case X -> mp.set(x0, y0 + i, z0 + j);
                    case Y -> mp.set(x0 + i, y0, z0 + j);
                    case Z -> mp.set(x0 + i, y0 + j, z0);
                }
                if (!(level.getBlockEntity(mp) instanceof FactoryPanelBlockEntity envBE)) continue;
                for (FactoryPanelBehaviour p : envBE.panels.values()) {
                    if (p == self || p.getFilter().isEmpty()) continue;
                    // Any non-null issue from the connection check means self cannot link to p, so
                    // p is never offered to a slot.
                    if (FactoryPanelConnectionHandlerAccessor.callCheckForIssues(self, p) != null) continue;
                    avail.add(p);
                }
            }

        // sort by upstream DAG depth ascending, depth-0 (pure sources) first, depth-N (deepest intermediates) last;
        // same-depth tie-break by squared distance: nearest panel first.
        // Consequence: if a same-item panel nearby is at depth 3 and another same-item panel is at depth 0, prefer the depth-0 one.
        avail.sort(Comparator
                .<FactoryPanelBehaviour>comparingInt(p -> UpstreamDepth.ofPanel(p))
                .thenComparingDouble(p -> p.panelBE().getBlockPos().distSqr(center)));
        // Depth is recomputed per panel for logging, which walks each upstream chain again.
        LOGGER.debug("gauge_auto_link: connectable {} panels (sorted by depth, then distSqr):", avail.size());
        for (FactoryPanelBehaviour p : avail) {
            LOGGER.debug("gauge_auto_link:   {} item={} depth={} distSqr={} targetedBy={}",
                    p.getPanelPosition(), p.getFilter().getHoverName().getString(),
                    UpstreamDepth.ofPanel(p),
                    p.panelBE().getBlockPos().distSqr(center),
                    p.targetedBy.size());
        }

        // Collect all Full matches in iterator order; keep the first partial match and the first recipe's items for NoMatch.
        List<FactoryPanelBehaviour> bestPartial = null;
        List<Item> bestPartialMissing = null;
        List<Item> fallbackMissing = null;           // first recipe's items (shown when nothing connected)
        ResourceLocation bestPartialRt = null, fallbackRt = null;
        String bestPartialTitle = null, fallbackTitle = null;
        List<ResourceLocation> fullRecipeTypes = new ArrayList<>();
        List<String> fullTitles = new ArrayList<>();
        List<List<FactoryPanelBehaviour>> fullAllocated = new ArrayList<>();
        List<List<Integer>> fullSlotCounts = new ArrayList<>();
        List<Integer> fullOutputCounts = new ArrayList<>();

        while (recipeInputs.hasNext()) {
            GaugeAutoLinkJeiPlugin.RecipeInputInfo info = recipeInputs.next();
            List<Set<Item>> slotItems = info.slots();

            // first recipe missing = its full slot items (fallback for NoMatch display)
            if (fallbackMissing == null) {
                // Set only once, from the first recipe, whether or not that recipe later connects
                // anything.
                fallbackMissing = new ArrayList<>();
                fallbackRt = info.recipeType();
                fallbackTitle = info.title();
                for (Set<Item> s : slotItems) fallbackMissing.addAll(s);
            }

            // slot-by-slot greedy match
            List<FactoryPanelBehaviour> allocated = new ArrayList<>();
            // Per recipe, so the same panel may serve different recipes but never two slots of one
            // recipe.
            Set<FactoryPanelBehaviour> usedInThisRecipe = new HashSet<>();
            List<Item> missing = new ArrayList<>();
            for (Set<Item> slot : slotItems) {
                // Greedy first fit over the sorted list: a slot takes the shallowest, then
                // nearest, unused panel whose filter item is in the slot's set. An earlier slot
                // can take a panel a later slot needed, and no backtracking is tried.
                FactoryPanelBehaviour match = avail.stream()
                        .filter(p -> !usedInThisRecipe.contains(p)
                                && slot.contains(p.getFilter().getItem()))
                        .findFirst().orElse(null);
                if (match != null) {
                    usedInThisRecipe.add(match);
                    allocated.add(match);
                    LOGGER.debug("gauge_auto_link:   slot {} → panel {} (item {})",
                            slot, match.getPanelPosition(), match.getFilter().getHoverName().getString());
                } else {
                    // Every alternative item of an unfilled slot is reported, so one slot can add
                    // several entries.
                    missing.addAll(slot);
                    LOGGER.debug("gauge_auto_link:   slot {} → no panel", slot);
                }
            }

            // A recipe with no connectable slot never becomes bestPartial or Full; an empty recipe
            // (zero slots) also lands here.
            if (allocated.isEmpty()) continue; // this recipe connects nothing = not a candidate
            // partially connected: not Full, but the first one is kept for the NoMatch result
            if (allocated.size() < slotItems.size() && bestPartial == null) {
                bestPartial = allocated;
                bestPartialMissing = missing;
                bestPartialRt = info.recipeType();
                bestPartialTitle = info.title();
            }

            // Equal sizes means every slot got its own panel; all such recipes are collected, not
            // just the first.
            if (allocated.size() == slotItems.size()) {
                fullRecipeTypes.add(info.recipeType());
                fullTitles.add(info.title());
                fullAllocated.add(allocated);
                // Indices of the five Full lists stay aligned because they are only appended
                // together here.
                fullSlotCounts.add(info.slotCounts());
                fullOutputCounts.add(info.outputCount());
            }
        }

        // Priority: Full (multiple allowed) > NoMatch (partial's missing) > NoMatch fallback (first recipe's items)
        if (fullRecipeTypes.isEmpty()) {
            // Here bestPartialMissing is non-null because it is assigned together with
            // bestPartial.
            if (bestPartial != null) {
                LOGGER.debug("gauge_auto_link: partial match, missing {} raw items, not connecting, recipe type {} ({})",
                        bestPartialMissing.size(), bestPartialRt, bestPartialTitle);
                return new Result.NoMatch(bestPartialMissing);
            }
            // fallbackMissing is still null when the iterator yielded no recipe: nothing is
            // missing then.
            if (fallbackMissing == null) fallbackMissing = List.of();
            LOGGER.debug("gauge_auto_link: no panel matched, showing first recipe's {} missing items, recipe type {} ({})",
                    fallbackMissing.size(), fallbackRt, fallbackTitle);
            return new Result.NoMatch(fallbackMissing);
        }
        List<String> fullTypesDesc = new ArrayList<>();
        for (int i = 0; i < fullRecipeTypes.size(); i++)
            fullTypesDesc.add(fullRecipeTypes.get(i) + " (" + fullTitles.get(i) + ")");
        LOGGER.debug("gauge_auto_link: full match recipe types {}", fullTypesDesc);
        return new Result.Full(fullRecipeTypes, fullTitles, fullAllocated, fullSlotCounts, fullOutputCounts);
    }
}
