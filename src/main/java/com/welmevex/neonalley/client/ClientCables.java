/*
 * Keeps the client's copy of the cables in a map keyed by cable id. Every method locks the class,
 * so calls from different threads never interleave. all() hands back a snapshot copy, so the
 * renderer can iterate without holding the lock.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.cable.Cable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * Client mirror of the server's cables, keyed by cable id.
 */
public final class ClientCables {
    /**
     * Insertion order sets drawing order. Putting an id that already exists replaces its cable but
     * keeps its place.
     */
    private static final Map<Long, Cable> CABLES = new LinkedHashMap<>();

    private ClientCables() {}

    /**
     * Replaces everything; with duplicate ids in the input, the last one wins.
     */
    public static synchronized void setAll(Collection<Cable> cables) {
        CABLES.clear();
        for (Cable cable : cables) {
            CABLES.put(cable.id(), cable);
        }
    }

    public static synchronized void add(Cable cable) {
        CABLES.put(cable.id(), cable);
    }

    /**
     * Ids not present are ignored.
     */
    public static synchronized void remove(long[] ids) {
        for (long id : ids) {
            CABLES.remove(id);
        }
    }

    public static synchronized Collection<Cable> all() {
        // A copy, so later changes never disturb a caller's iteration.
        return Collections.unmodifiableCollection(new ArrayList<>(CABLES.values()));
    }

    /**
     * Linear scan; stops at the first cable attached to the position.
     */
    public static synchronized boolean anyAt(BlockPos pos) {
        for (Cable cable : CABLES.values()) {
            if (cable.attachedTo(pos)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void clear() {
        CABLES.clear();
    }
}
