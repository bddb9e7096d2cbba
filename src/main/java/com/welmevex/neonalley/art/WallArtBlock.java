/*
 * The block a placed poster or spray-can design becomes. It hangs on the side of a block, facing
 * out of it, and keeps its design in a WallArtBlockEntity that WallArtRenderer draws.
 */
package com.welmevex.neonalley.art;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Art hung on a wall; see {@link ArtItems#place}. */
public class WallArtBlock extends Block implements EntityBlock {

    /** Horizontal only: points out of the wall the art hangs on. */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public WallArtBlock(Properties props) {
        super(props);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /** The wall behind must offer a full face to hang on. */
    @Override
    protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        BlockPos wall = pos.relative(facing.getOpposite());
        return level.getBlockState(wall).isFaceSturdy(level, wall, facing);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WallArtBlockEntity(pos, state);
    }
}
