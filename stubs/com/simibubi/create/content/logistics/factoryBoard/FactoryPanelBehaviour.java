// Stand-in for Create's FactoryPanelBehaviour: one gauge panel, the item it monitors and its connections.
package com.simibubi.create.content.logistics.factoryBoard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class FactoryPanelBehaviour {

    private final FactoryPanelBlockEntity panelBE;
    private final FactoryPanelBlock.PanelSlot slot;
    private final ItemStack filter;
    private final boolean active;
    public final Map<FactoryPanelPosition, FactoryPanelConnection> targetedBy = new HashMap<>();
    public String recipeAddress = "";
    public List<ItemStack> activeCraftingArrangement = List.of();
    public int recipeOutput = 1;
    public int promiseClearingInterval = -1;

    /** Places the panel in its gauge's slot. */
    public FactoryPanelBehaviour(FactoryPanelBlockEntity panelBE, FactoryPanelBlock.PanelSlot slot, ItemStack filter, boolean active) {
        this.panelBE = panelBE;
        this.slot = slot;
        this.filter = filter;
        this.active = active;
        panelBE.panels.put(slot, this);
    }

    public FactoryPanelBlockEntity panelBE() {
        return panelBE;
    }

    public ItemStack getFilter() {
        return filter;
    }

    public boolean isActive() {
        return active;
    }

    public FactoryPanelPosition getPanelPosition() {
        return new FactoryPanelPosition(panelBE.getBlockPos(), slot);
    }
}
