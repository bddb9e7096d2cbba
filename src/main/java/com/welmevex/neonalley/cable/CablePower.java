/*
 * Decides which neon blocks are powered through power cables. recompute walks a chain
 * breadth-first from a point across power cables, checks each loaded point for a real redstone
 * input, and writes the combined result into CableData's fed set. It notifies only the blocks
 * whose marker changed. A static busy flag stops re-entry while those notifications run.
 * refreshAll repeats this for every endpoint and then clears markers that no longer sit on a power
 * cable.
 */
package com.welmevex.neonalley.cable;

import com.welmevex.neonalley.block.CableBracketBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Which neon blocks are fed by power cables. Power points joined by power
 * cables form a chain; if any point of the chain has a real (non-neon)
 * redstone input, every non-bracket point of the chain is marked fed.
 */
public final class CablePower {

    public static final String NEON_MOD = "neonsigns";

    /**
     * Upper bound on points collected in one walk, which keeps a huge or looping network from
     * stalling a tick.
     */
    private static final int MAX_NODES = 256;

    /** Re-entrancy guard: block updates fired during a recompute can call back into it. */
    private static boolean busy;

    /** Whether the block belongs to the neon signs mod. */
    public static boolean isNeonBlock(Block block) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(block);
        // A block counts as neon purely by its registry namespace.
        return key != null && NEON_MOD.equals(key.getNamespace());
    }

    private CablePower() {
    }

    /** A neon block other than the sign that carries a {@code POWERED} property. */
    public static boolean isNeonPowerBlock(BlockState state) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // The neon sign is excluded by its registry path, and the block must also have a POWERED
        // property.
        return key != null && NEON_MOD.equals(key.getNamespace()) && !"neon_sign".equals(key.getPath())
                && state.hasProperty(BlockStateProperties.POWERED);
    }

    public static boolean isNeonSign(BlockState state) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return key != null && NEON_MOD.equals(key.getNamespace()) && "neon_sign".equals(key.getPath());
    }

    /** Blocks a power chain can pass through: brackets, neon power blocks and neon signs. */
    public static boolean isPowerPoint(BlockState state) {
        return state.getBlock() instanceof CableBracketBlock || isNeonPowerBlock(state) || isNeonSign(state);
    }

    /**
     * Whether this point brings real power into the chain. Signs never do; a
     * bracket looks at the block it is mounted on; anything else checks its
     * own neighbours.
     */
    private static boolean feeds(ServerLevel level, CableData data, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (isNeonSign(state)) {
            return false;
        }
        if (state.getBlock() instanceof CableBracketBlock) {
            Direction anchor = state.getValue(CableBracketBlock.FACING);
            // FACING points away from the mount, so the anchor is the block behind. For example, a
            // bracket facing north reads the block to its south.
            BlockPos anchorPos = pos.relative(anchor.getOpposite());
            BlockState anchorState = level.getBlockState(anchorPos);
            if (isNeonPowerBlock(anchorState)) {
                // A neon power block only counts when it has a real input itself.
                return hasRealInput(level, anchorPos);
            }
            if (isNeonBlock(anchorState.getBlock())) {
                return false;
            }
            // Counts either a signal the anchor emits toward the bracket or any signal arriving at
            // the anchor itself, such as a powered solid block.
            return level.getSignal(anchorPos, anchor.getOpposite()) > 0 || level.hasNeighborSignal(anchorPos);
        }
        return hasRealInput(level, pos);
    }

    /** True if some neighbour signals as a real source, ignoring neon blocks (otherwise neon feeds neon and turns itself on). */
    public static boolean hasRealInput(Level level, BlockPos pos) {
        // Neon neighbours are skipped so that a fed neon block cannot keep its chain fed through
        // its own output.
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            if (isNeonBlock(level.getBlockState(neighbour).getBlock())) {
                continue;
            }
            if (level.getSignal(neighbour, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether the power point at {@code pos} is currently fed through power cables. */
    public static boolean cablePowered(Level level, BlockPos pos) {
        // Always false on a client level, since fed state exists only in server saved data.
        return level instanceof ServerLevel server && CableData.get(server).isFed(pos);
    }

    /**
     * Walks the power chain containing {@code start} (up to {@link #MAX_NODES}
     * loaded points) and updates the fed state of every non-bracket point,
     * notifying the blocks whose state changed.
     */
    public static void recompute(ServerLevel level, BlockPos start) {
        // Returns without work when already inside a recompute, when the start is unloaded, or
        // when the start block is not a power point, for example a broken one.
        if (busy || !level.isLoaded(start) || !isPowerPoint(level.getBlockState(start))) {
            return; // loaded only: the walk must not load chunks
        }
        // From here, block updates fired by neighborChanged below cannot start a nested walk
        // through onNeighbourNotify.
        busy = true;
        try {
            CableData data = CableData.get(level);
            Set<BlockPos> seen = new HashSet<>();
            List<BlockPos> nodes = new ArrayList<>();
            Deque<BlockPos> queue = new ArrayDeque<>();
            queue.add(start.immutable());
            seen.add(start.immutable());
            boolean fed = false;
            // Stops once 256 nodes have been collected. Points still queued are then left with
            // their old markers.
            while (!queue.isEmpty() && nodes.size() < MAX_NODES) {
                BlockPos pos = queue.poll();
                if (!level.isLoaded(pos) || !isPowerPoint(level.getBlockState(pos))) {
                    continue; // unloaded, or no longer a power point
                }
                nodes.add(pos);
                // The chain is fed if any single visited point feeds it.
                fed |= feeds(level, data, pos);
                for (Cable cable : data.attachedTo(pos)) {
                    if (!cable.type().isPower()) {
                        continue;
                    }
                    BlockPos other = cable.aPos().equals(pos) ? cable.bPos() : cable.aPos();
                    // seen.add returns false for points already queued, which keeps loops in the
                    // cable graph from being walked twice.
                    if (seen.add(other)) {
                        queue.add(other);
                    }
                }
            }
            // A single point with no reachable partner is never fed.
            fed = fed && nodes.size() > 1;
            for (BlockPos pos : nodes) {
                BlockState state = level.getBlockState(pos);
                // Brackets only relay power, so they never get a fed marker.
                if (state.getBlock() instanceof CableBracketBlock) {
                    continue;
                }
                // Notifies only when the marker flipped, so stable chains cause no block updates.
                if (data.setFed(pos, fed)) {
                    // Fed state changed: let the block update itself.
                    level.neighborChanged(pos, state.getBlock(), null);
                }
            }
        } finally {
            // Reset in finally so an exception during the walk cannot leave recomputes disabled
            // for good.
            busy = false;
        }
    }

    /** Recomputes every power chain in the level, then drops fed markers of points no longer on a power cable. */
    public static void refreshAll(ServerLevel level) {
        CableData data = CableData.get(level);
        // Points on one chain repeat the same walk. Each call still keeps the busy guard and load
        // checks.
        for (BlockPos pos : data.powerPoints()) {
            recompute(level, pos);
        }
        // Covers markers recompute cannot clear. When an endpoint's block is no longer a power
        // point, recompute returns early and never touches that point's marker.
        data.forgetUnconnected(level);
    }
}
