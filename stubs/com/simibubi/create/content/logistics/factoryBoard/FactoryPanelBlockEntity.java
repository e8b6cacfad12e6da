// Stand-in for Create's FactoryPanelBlockEntity: a factory gauge with its panels by slot.
package com.simibubi.create.content.logistics.factoryBoard;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FactoryPanelBlockEntity extends BlockEntity {

    public final Map<FactoryPanelBlock.PanelSlot, FactoryPanelBehaviour> panels = new EnumMap<>(FactoryPanelBlock.PanelSlot.class);

    public FactoryPanelBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
