// Stand-in for the host's light lookup: packs block light and sky light for a position.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public final class LightCoordsUtil {

    private LightCoordsUtil() {}

    /** Block light is the light the block at the position gives; sky light is 15 with open sky above, else 0. */
    public static int getLightCoords(BlockGetter level, BlockPos pos) {
        int block = level.getBlockState(pos).getLightEmission();
        int sky = 15;
        for (BlockPos up = pos.above(); up.getY() < 320; up = up.above()) {
            if (!level.getBlockState(up).isAir()) {
                sky = 0;
                break;
            }
        }
        return block << 4 | sky << 20;
    }
}
