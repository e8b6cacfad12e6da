// Stand-in for Create's FactoryPanelConfigurationPacket: a panel's settings, sent to the server.
package com.simibubi.create.content.logistics.factoryBoard;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * This only holds the fields; Create's packet also applies them on the server.
 */
public record FactoryPanelConfigurationPacket(
    FactoryPanelPosition position,
    String address,
    Map<FactoryPanelPosition, Integer> inputAmounts,
    List<ItemStack> craftingArrangement,
    int outputAmount,
    int promiseClearingInterval,
    FactoryPanelPosition removeConnection,
    boolean clearPromises,
    boolean reset,
    boolean redstoneReset
) {
}
