package com.bellebex.gauge_auto_link.util;

import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBlockEntity;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelPosition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Compute DAG depth: panel → all input panels (targetedBy.keySet()); pure source = 0.
 * visited set only guards against any abnormal loop; normally factory panels have no loops.
 */
public final class UpstreamDepth {

    private UpstreamDepth() {}

    /** recipe depth = max over its allocated panels */
    public static int ofRecipe(List<FactoryPanelBehaviour> allocated) {
        // An empty list gives depth 0.
        int depth = 0;
        for (FactoryPanelBehaviour p : allocated) {
            depth = Math.max(depth, ofPanel(p));
        }
        return depth;
    }

    /** panel depth = pure source (no targetedBy) → 0; else 1 + max(depth(src)) */
    public static int ofPanel(FactoryPanelBehaviour panel) {
        return ofPanel(panel.getPanelPosition(), new HashSet<>());
    }

    private static int ofPanel(FactoryPanelPosition pos, Set<FactoryPanelPosition> visited) {
        FactoryPanelBehaviour panel = getPanel(pos);
        // panel == null (unloaded / not found) degrades to depth 0; only recurse if visited didn't already contain it (guard)
        if (panel == null || !visited.add(pos)) return 0;
        if (panel.targetedBy.isEmpty()) return 0; // pure source
        int maxSrc = 0;
        for (FactoryPanelPosition src : panel.targetedBy.keySet()) {
            maxSrc = Math.max(maxSrc, ofPanel(src, visited));
        }
        // Removing pos on return limits visited to the current path, so a source reached by two
        // branches (a diamond) is counted through both and still gets its true depth.
        visited.remove(pos); // remove on the way back, no peer node gets mistakenly marked; abnormal loops stop via visited here
        // For example, a panel fed by one source at depth 0 and another at depth 2 gets 3.
        return 1 + maxSrc;
    }

    private static FactoryPanelBehaviour getPanel(FactoryPanelPosition pos) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return null;
        BlockPos bp = pos.pos();
        // Unloaded chunks are not queried, so depth only reflects the loaded part of the chain.
        if (!level.isLoaded(bp)) return null;
        BlockEntity be = level.getBlockEntity(bp);
        if (be instanceof FactoryPanelBlockEntity fpbe) {
            // The panel is looked up by its slot within the block entity; a missing slot yields
            // null and so depth 0.
            return fpbe.panels.get(pos.slot());
        }
        return null;
    }
}
