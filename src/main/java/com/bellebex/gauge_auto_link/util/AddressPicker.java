package com.bellebex.gauge_auto_link.util;

import com.bellebex.gauge_auto_link.Gauge_auto_link;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks a recipe and address for the gauge panel from the full recipe matches (type, title, target
 * panels, amount per craft, output amount) and the address candidates.
 *
 * Each candidate is scored against each match with {@link AddressMatcher}; the best scoring pair
 * wins, ties going to the recipe with the smaller upstream depth. If no candidate scores at all, the
 * current address is kept and the shallowest match is connected. The amounts are then scaled by the
 * largest multiplier k that keeps the output and every ingredient at or below 64.
 */
public final class AddressPicker
{
    private static final Logger LOGGER = LoggerFactory.getLogger(Gauge_auto_link.MODID);

    private static final int MAX_AMOUNT = 64;

    private AddressPicker()
    {
    }

    public record Plan(List<FactoryPanelBehaviour> connectTargets, String address, int k, int outputAmount, Map<FactoryPanelPosition, Integer> inputs)
    {
    }

    public static Plan pick(RecipeMatcher.Result.Full full, List<String> candidates, ItemStack monitored, String currentAddress, FactoryPanelPosition panelPosition)
    {
        // Choose recipe
        List<ResourceLocation> fullTypes = full.types();
        List<String> fullTitles = full.titles();
        List<List<FactoryPanelBehaviour>> fullAllocated = full.allocated();
        List<List<Integer>> fullSlotCounts = full.slotCounts();
        List<Integer> fullOutputCounts = full.outputCounts();
        int[] recipeDepths = new int[fullAllocated.size()];
        for (int i = 0; i < fullAllocated.size(); i++)
        {
            // Depths are computed once per match because the loops below compare them repeatedly.
            recipeDepths[i] = UpstreamDepth.ofRecipe(fullAllocated.get(i));
        }
        String address = currentAddress;
        List<FactoryPanelBehaviour> connectTargets = null;
        int chosenIndex = -1;
        AddressMatcher.Score best = null;
        int bestDepth = Integer.MAX_VALUE;
        for (String candidate : candidates)
        {
            // Score the candidate against each full match; only matches with a main score count.
            for (int i = 0; i < fullTypes.size(); i++)
            {
                AddressMatcher.Score s = AddressMatcher.score(candidate, fullTypes.get(i), fullTitles.get(i), monitored);
                if (s.main() == 0)
                {
                    continue;
                }
                // Against the same recipe type as the current best the full score decides, otherwise
                // the main score; ties go to the shallower recipe.
                if (best != null)
                {
                    // chosenIndex is always set whenever best is non-null, so this index is valid.
                    int cmp = fullTypes.get(i).equals(fullTypes.get(chosenIndex))
                        ? Integer.compare(s.full(), best.full())
                        : Integer.compare(s.main(), best.main());
                    // A later candidate or match replaces the best only when strictly better, or
                    // equal and strictly shallower; earlier candidates win remaining ties, so the
                    // panel's own address is preferred.
                    if (cmp < 0 || cmp == 0 && recipeDepths[i] >= bestDepth)
                    {
                        continue;
                    }
                }
                best = s;
                bestDepth = recipeDepths[i];
                address = candidate;
                chosenIndex = i;
                connectTargets = fullAllocated.get(i);
                LOGGER.debug(
                    "gauge_auto_link: matched recipe address '{}' for gauge panel {} (recipe type {} ({}), main {}, full {}, depth {})",
                    candidate,
                    panelPosition,
                    fullTypes.get(i),
                    fullTitles.get(i),
                    s.main(),
                    s.full(),
                    recipeDepths[i]
                );
            }
        }
        if (connectTargets == null)
        {
            // No candidate matched - keep the address, still connect the shallowest full match.
            chosenIndex = 0;
            bestDepth = recipeDepths[0];
            for (int i = 1; i < fullAllocated.size(); i++)
            {
                if (recipeDepths[i] < bestDepth)
                {
                    bestDepth = recipeDepths[i];
                    chosenIndex = i;
                }
            }
            connectTargets = fullAllocated.get(chosenIndex);
            LOGGER.debug(
                "gauge_auto_link: no address candidate matched, keeping address '{}', connecting shallowest full match, recipe type {} ({}, depth {})",
                address,
                fullTypes.get(chosenIndex),
                fullTitles.get(chosenIndex),
                bestDepth
            );
        }
        // Recipe picked - now the sizing: k is the largest multiplier that keeps the output and every
        // ingredient at or below 64, but at least 1.
        int outCount = fullOutputCounts.get(chosenIndex);
        // Integer division; an output larger than 64 gives 0, which the max below lifts to 1, so
        // amounts can then exceed 64.
        int k = MAX_AMOUNT / outCount;
        List<Integer> slotCounts = fullSlotCounts.get(chosenIndex);
        for (int count : slotCounts)
        {
            // Example: output 2 and ingredients 3 and 8 give k = min(32, 21, 8) = 8, so output 16
            // and ingredients 24 and 64.
            k = Math.min(k, MAX_AMOUNT / count);
        }
        k = Math.max(1, k);
        int outputAmount = outCount * k;
        Map<FactoryPanelPosition, Integer> inputs = new HashMap<>();
        for (int i = 0; i < connectTargets.size(); i++)
        {
            // Relies on connectTargets and slotCounts being index-aligned from the matcher; the
            // same panel listed twice keeps only the last amount.
            inputs.put(connectTargets.get(i).getPanelPosition(), slotCounts.get(i) * k);
        }
        return new Plan(connectTargets, address, k, outputAmount, inputs);
    }
}
