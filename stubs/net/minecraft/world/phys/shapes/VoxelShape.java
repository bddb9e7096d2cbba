// Stand-in for the host's VoxelShape: a block's outline as one box in block units, or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {

    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public AABB bounds() {
        if (box == null)
            throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }

    /** Whether the shape covers the whole side of the block on that face. */
    public boolean coversFace(Direction face) {
        if (box == null)
            return false;
        boolean x = box.minX() <= 0 && box.maxX() >= 1, y = box.minY() <= 0 && box.maxY() >= 1, z = box.minZ() <= 0 && box.maxZ() >= 1;
        return switch (face) {
            case DOWN -> box.minY() <= 0 && x && z;
            case UP -> box.maxY() >= 1 && x && z;
            case NORTH -> box.minZ() <= 0 && x && y;
            case SOUTH -> box.maxZ() >= 1 && x && y;
            case WEST -> box.minX() <= 0 && y && z;
            case EAST -> box.maxX() >= 1 && y && z;
        };
    }
}
