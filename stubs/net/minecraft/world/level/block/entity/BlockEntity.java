// Stand-in for Minecraft's BlockEntity: a placed block with data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {

    private final BlockPos pos;
    private final BlockState state;
    private final DataComponentMap components = new DataComponentMap();

    /**
     * Takes no BlockEntityType, unlike Minecraft, whose constructor also needs one.
     */
    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    public DataComponentMap components() {
        return components;
    }
}
