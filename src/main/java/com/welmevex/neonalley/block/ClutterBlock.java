/*
 * Decorative alley clutter whose outline is a single box handed in at registration, so bags, bins
 * and boxes share one class.
 */
package com.welmevex.neonalley.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with a fixed, smaller-than-full shape. */
public class ClutterBlock extends Block {

    private final VoxelShape shape;

    public ClutterBlock(Properties props, VoxelShape shape) {
        super(props);
        this.shape = shape;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }
}
