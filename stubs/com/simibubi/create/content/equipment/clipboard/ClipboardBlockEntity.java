// Stand-in for Create's ClipboardBlockEntity: a clipboard placed in the world.
package com.simibubi.create.content.equipment.clipboard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClipboardBlockEntity extends BlockEntity {

    public ClipboardBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
