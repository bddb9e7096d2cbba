// Stand-in for the neonsigns mod's CableAnchor: where a cable plugs into a neon sign.
package com.welmevex.neonsigns;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public final class CableAnchor {

    private CableAnchor() {}

    /** The centre of the sign's face that looks towards the target, or null where there is no sign. */
    public static Vec3 cableAnchor(BlockGetter level, BlockPos pos, Vec3 target) {
        if (!level.getBlockState(pos).is(NeonSigns.NEON_SIGN.get()))
            return null;
        Vec3 centre = Vec3.atCenterOf(pos), to = target.subtract(centre);
        Direction face = Direction.UP;
        double best = -1;
        for (Direction direction : Direction.values()) {
            double along = to.x * direction.getStepX() + to.y * direction.getStepY() + to.z * direction.getStepZ();
            if (along > best) {
                best = along;
                face = direction;
            }
        }
        return centre.add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
    }
}
