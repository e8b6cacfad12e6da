// Stand-in for Minecraft's Block: a block type, known by its registry id.
package net.minecraft.world.level.block;

/**
 * Empty here, unlike Minecraft's Block, which has properties and a default state.
 */
public class Block {
}
