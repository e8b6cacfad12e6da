// Stand-in for Create's FactoryPanelBlock: the factory gauge block and its four panel slots.
package com.simibubi.create.content.logistics.factoryBoard;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class FactoryPanelBlock extends Block {

    public enum PanelSlot {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /** The direction the gauge faces. */
    public static Direction connectedDirection(BlockState state) {
        return state.facing();
    }
}
