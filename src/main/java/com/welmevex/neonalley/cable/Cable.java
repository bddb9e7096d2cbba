/*
 * Holds one hung cable as an immutable value: its id, type, colour, the two block positions it is
 * anchored to and the exact world points where it hangs between. The curve helpers (sagDepth, at,
 * bounds) all derive from the endpoint distance and the type's sag factor. The same cable is
 * written two ways: save/load for the level's saved data and write/read for network packets.
 */
package com.welmevex.neonalley.cable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * One hung cable — endpoints are block connection points in world space plus
 * the block positions they're anchored to (used to know what to unhang when
 * those blocks break). Persisted in {@link CableData}.
 */
public record Cable(long id, CableType type, int colour, BlockPos aPos, Vec3 a, BlockPos bPos, Vec3 b) {

    /**
     * Matches on the anchor block positions, not the hang points, so a cable counts as attached to
     * both of the blocks it joins.
     */
    public boolean attachedTo(BlockPos pos) {
        return aPos.equals(pos) || bPos.equals(pos);
    }

    public double length() {
        return a.distanceTo(b);
    }

    /** The sag dip (blocks) of the hang curve at its middle; grows linearly with length. */
    public double sagDepth() {
        // The dip grows linearly with length on top of a fixed 0.08 minimum. For example, a
        // 10-block cable with a sag factor of 0.02 dips 0.08 + 10 * 0.02 = 0.28 blocks.
        return 0.08 + length() * type.sag;
    }

    /** Point along the hang curve at {@code t} in [0, 1] — linear between the ends, dipping down by {@link #sagDepth} at the middle. */
    public Vec3 at(double t) {
        double x = a.x + (b.x - a.x) * t;
        // The parabola 4t(1-t) is 0 at both ends and 1 at t = 0.5, so the midpoint sits exactly
        // sagDepth below the straight line. At t = 0.25 it is 0.75 of the dip.
        double y = a.y + (b.y - a.y) * t - sagDepth() * 4 * t * (1 - t);
        double z = a.z + (b.z - a.z) * t;
        return new Vec3(x, y, z);
    }

    /** Bounds covering the whole hang curve. */
    public AABB bounds() {
        // The straight endpoint box is padded by 0.3 on every side. It is then stretched downward
        // by the dip plus 0.6, so the lowest point of the curve, with some margin, stays inside
        // it.
        return new AABB(a, b).inflate(0.3).expandTowards(0, -sagDepth() - 0.6, 0);
    }

    // ---- persistence + network ----

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Id", id);
        // The type is stored by ordinal, so reordering CableType constants changes which type
        // saved cables load as.
        tag.putInt("Type", type.ordinal());
        tag.putInt("Colour", colour);
        tag.putLong("APos", aPos.asLong());
        tag.putLong("BPos", bPos.asLong());
        tag.putDouble("AX", a.x);
        tag.putDouble("AY", a.y);
        tag.putDouble("AZ", a.z);
        tag.putDouble("BX", b.x);
        tag.putDouble("BY", b.y);
        tag.putDouble("BZ", b.z);
        return tag;
    }

    public static Cable load(CompoundTag tag) {
        // Missing keys fall back to 0, so a damaged entry loads anchored at BlockPos.of(0) with
        // zero coordinates rather than failing.
        return new Cable(tag.getLongOr("Id", 0L), CableType.byId(tag.getIntOr("Type", 0)), tag.getIntOr("Colour", 0),
                BlockPos.of(tag.getLongOr("APos", 0L)),
                new Vec3(tag.getDoubleOr("AX", 0), tag.getDoubleOr("AY", 0), tag.getDoubleOr("AZ", 0)),
                BlockPos.of(tag.getLongOr("BPos", 0L)),
                new Vec3(tag.getDoubleOr("BX", 0), tag.getDoubleOr("BY", 0), tag.getDoubleOr("BZ", 0)));
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeLong(id);
        // The field order here must match read exactly. The type goes as a single byte.
        buf.writeByte(type.ordinal());
        buf.writeInt(colour);
        buf.writeBlockPos(aPos);
        buf.writeDouble(a.x);
        buf.writeDouble(a.y);
        buf.writeDouble(a.z);
        buf.writeBlockPos(bPos);
        buf.writeDouble(b.x);
        buf.writeDouble(b.y);
        buf.writeDouble(b.z);
    }

    public static Cable read(FriendlyByteBuf buf) {
        long id = buf.readLong();
        // Reads back in the same order write used.
        CableType type = CableType.byId(buf.readByte());
        int colour = buf.readInt();
        BlockPos aPos = buf.readBlockPos();
        Vec3 a = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        BlockPos bPos = buf.readBlockPos();
        Vec3 b = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new Cable(id, type, colour, aPos, a, bPos, b);
    }
}
