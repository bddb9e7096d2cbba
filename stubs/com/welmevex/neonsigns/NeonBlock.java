// Stand-in for the neonsigns mod's neon block: lit while a neighbour gives real signal or NeonPower says so.
package com.welmevex.neonsigns;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.redstone.Orientation;

public class NeonBlock extends Block {

    public NeonBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.POWERED);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        if (level.isClientSide())
            return;
        boolean lit = level.hasNeighborSignal(pos) || NeonPower.EXTERNAL_POWER.test(level, pos);
        if (lit != state.getValue(BlockStateProperties.POWERED))
            level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, lit), Block.UPDATE_ALL);
    }
}
