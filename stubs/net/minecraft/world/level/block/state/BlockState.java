// Stand-in for Minecraft's BlockState: a block and the direction it faces.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

/**
 * Minecraft's BlockState is no record; facing is a block property there.
 */
public record BlockState(Block block, Direction facing) {

    public Block getBlock() {
        return block;
    }
}
