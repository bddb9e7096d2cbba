// Stand-in for the host's BlockEntityRenderState: what a block entity renderer draws from, filled each frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {

    public BlockPos blockPos = BlockPos.ZERO;
    public int lightCoords;
}
