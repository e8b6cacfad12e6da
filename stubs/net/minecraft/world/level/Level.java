// Stand-in for Minecraft's Level: the placed block entities, and the particles and sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Level {

    private static final BlockState AIR = new BlockState(new Block(), Direction.UP);

    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Where each particle was spawned, and each sound played, for the host to show. */
    public final List<Vec3> particles = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    /**
     * Always true in this stub, unlike Minecraft's Level, which answers false for positions in
     * chunks that are not loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(pos);
        return blockEntity == null ? AIR : blockEntity.getBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places the block entity, and its block, at its position. */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Vec3(x, y, z));
    }
}
