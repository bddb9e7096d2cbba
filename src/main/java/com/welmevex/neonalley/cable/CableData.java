/*
 * Keeps one level's cable state as saved data, with cables keyed by id. Every change to the cables
 * goes through add or removeAt, which invalidate the endpoint cache, mark the data dirty, send a
 * CablePacket to everyone in the dimension and then ask CablePower to recompute the affected
 * chains. CablePower reads the cables through attachedTo and powerPoints, and it writes its
 * results into the fed set through setFed. Only the cables and the next id are persisted.
 */
package com.welmevex.neonalley.cable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Saved cable state of one level: every hung cable, which power-point blocks
 * are currently fed through power cables, and a lazily rebuilt cache of all
 * power-cable endpoints.
 */
public class CableData extends SavedData {

    /**
     * LinkedHashMap keeps insertion order, so snapshots, saves and attachedTo results list cables
     * in the order they were hung.
     */
    private final Map<Long, Cable> cables = new LinkedHashMap<>();
    /**
     * Only ever increases. load raises it above every stored id, so new cables never reuse an id.
     */
    private long nextId = 1;

    /** Which power-point blocks are fed (see {@link CablePower}). */
    private final Set<BlockPos> fed = new HashSet<>();

    /** Cache of power-cable endpoints. Rebuilt lazily after cables change. */
    private Set<BlockPos> points;

    private static final SavedDataType<CableData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("neonalley", "cables"), CableData::new,
            CompoundTag.CODEC.xmap(CableData::load, CableData::save));

    public static CableData get(ServerLevel level) {
        // Returns the level's existing instance, or creates one from the saved tag through TYPE's
        // codec, or an empty one if nothing is saved.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public Collection<Cable> all() {
        return Collections.unmodifiableCollection(cables.values());
    }

    /** Every power-cable endpoint. */
    public Set<BlockPos> powerPoints() {
        // A null cache means the cables changed since the last build. add and removeAt set it to
        // null, and it is rebuilt from every power cable's two anchors on the next call.
        if (points == null) {
            Set<BlockPos> set = new LinkedHashSet<>();
            for (Cable cable : cables.values()) {
                if (cable.type().isPower()) {
                    set.add(cable.aPos());
                    set.add(cable.bPos());
                }
            }
            points = set;
        }
        return points;
    }

    public boolean hasPowerCable(BlockPos pos) {
        return powerPoints().contains(pos);
    }

    public boolean isFed(BlockPos pos) {
        return fed.contains(pos);
    }

    /** @return whether the state actually changed. */
    public boolean setFed(BlockPos pos, boolean fed) {
        // The position is stored immutable so a mutable BlockPos passed in cannot change inside
        // the set later. Returns Set.add/remove's result, so it is true only when the marker
        // actually flipped.
        return fed ? this.fed.add(pos.immutable()) : this.fed.remove(pos);
    }

    /**
     * Drops fed markers whose block is no longer a power-cable endpoint,
     * updating each such block if it is loaded. Only walks the fed set.
     */
    public void forgetUnconnected(ServerLevel level) {
        Set<BlockPos> connected = powerPoints();
        // Iterates over a copy because entries are removed from fed inside the loop.
        for (BlockPos pos : new ArrayList<>(fed)) {
            if (!connected.contains(pos)) {
                fed.remove(pos);
                if (level.isLoaded(pos)) {
                    // Nudges the block so it re-reads its powered state. Unloaded blocks only lose
                    // the marker.
                    level.neighborChanged(pos, level.getBlockState(pos).getBlock(), null);
                }
            }
        }
    }

    /** Cables with an endpoint touching {@code pos}. */
    public List<Cable> attachedTo(BlockPos pos) {
        List<Cable> result = new ArrayList<>();
        for (Cable cable : cables.values()) {
            if (cable.attachedTo(pos)) {
                result.add(cable);
            }
        }
        return result;
    }

    /** Adds a cable, syncs it to the dimension, and recomputes power. */
    public Cable add(ServerLevel level, CableType type, int colour, BlockPos aPos, Vec3 a, BlockPos bPos, Vec3 b) {
        // Anchors are made immutable so the stored cable cannot be altered through a mutable
        // position the caller reuses.
        Cable cable = new Cable(nextId++, type, colour, aPos.immutable(), a, bPos.immutable(), b);
        cables.put(cable.id(), cable);
        // The cache is cleared before the recompute below, so that recompute and any later
        // powerPoints call see the new cable.
        points = null;
        setDirty();
        PacketDistributor.sendToPlayersInDimension(level, CablePacket.add(cable));
        // Both ends are recomputed because either may have been a separate chain before. Now that
        // they are joined, power found on one side reaches the other.
        if (type.isPower()) {
            CablePower.recompute(level, cable.aPos());
            CablePower.recompute(level, cable.bPos());
        }
        return cable;
    }

    /** Unhangs every cable attached to {@code pos}, returning them so the caller can drop their spools. */
    public List<Cable> removeAt(ServerLevel level, BlockPos pos) {
        // Returns the empty list unchanged when nothing is attached, so nothing is dirtied or
        // sent.
        List<Cable> found = attachedTo(pos);
        if (found.isEmpty()) {
            return found;
        }
        long[] ids = new long[found.size()];
        boolean power = false;
        for (int i = 0; i < found.size(); i++) {
            Cable cable = found.get(i);
            cables.remove(cable.id());
            points = null;
            ids[i] = cable.id();
            power |= cable.type().isPower();
        }
        setDirty();
        // A single packet carries every removed id, so clients drop them all at once.
        PacketDistributor.sendToPlayersInDimension(level, CablePacket.remove(ids));
        if (power) {
            // Runs after all removals so each former end walks only the cables that remain. A
            // chain split in two is re-evaluated from both halves.
            for (Cable cable : found) {
                if (cable.type().isPower()) {
                    CablePower.recompute(level, cable.aPos());
                    CablePower.recompute(level, cable.bPos());
                }
            }
        }
        return found;
    }

    // ---- persistence ----

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (Cable cable : cables.values()) {
            list.add(cable.save());
        }
        tag.put("Cables", list);
        // The fed set is not written. After loading it starts empty until CablePower recomputes
        // the chains.
        tag.putLong("NextId", nextId);
        return tag;
    }

    public static CableData load(CompoundTag tag) {
        CableData data = new CableData();
        ListTag list = tag.getListOrEmpty("Cables");
        for (int i = 0; i < list.size(); i++) {
            Cable cable = Cable.load(list.getCompoundOrEmpty(i));
            // Entries whose type does not resolve are dropped instead of loaded.
            if (cable.type() != null) {
                data.cables.put(cable.id(), cable);
            }
        }
        // Guarantees nextId is at least 1 and above every loaded id. For example, a missing NextId
        // (0) with ids 3 and 7 gives 1, then 4, then 8.
        data.nextId = Math.max(tag.getLongOr("NextId", 0L), 1L);
        for (long id : data.cables.keySet()) {
            data.nextId = Math.max(data.nextId, id + 1);
        }
        return data;
    }
}
