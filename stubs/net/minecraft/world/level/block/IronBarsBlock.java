// Stand-in for the host's IronBarsBlock: bars, whose thin post covers no full face.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class IronBarsBlock extends Block {

    private static final VoxelShape POST = box(7, 0, 7, 9, 16, 9);

    public IronBarsBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Always the bare post; the host's bars add arms toward connected neighbours.
        return POST;
    }
}
