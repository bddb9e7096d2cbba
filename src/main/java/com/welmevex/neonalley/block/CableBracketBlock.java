/*
 * A small mount that cable ends hang from. It faces away from the block it was placed against, and
 * CablePower reads that facing to find the block it draws redstone power from.
 */
package com.welmevex.neonalley.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Cable anchor point, mountable on any of the six faces. */
public class CableBracketBlock extends Block {

    /** Points away from the block the bracket is mounted on. */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public CableBracketBlock(Properties props) {
        super(props);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face points out of the block it was placed against.
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }
}
