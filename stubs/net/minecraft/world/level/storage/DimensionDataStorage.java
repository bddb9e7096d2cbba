// Stand-in for the host's DimensionDataStorage: one saved-data instance per type, decoded from the saved world when it holds one.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {

    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();
    private final Map<Identifier, Object> saved;

    public DimensionDataStorage(Map<Identifier, Object> saved) {
        this.saved = new HashMap<>(saved);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> saved.containsKey(type.id()) ? type.codec().decode(saved.get(type.id())) : type.constructor().get());
    }

    /** Encodes each changed instance through its type's codec and returns everything saved. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Identifier, Object> save() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                saved.put(type.id(), ((SavedDataType) type).codec().encode(data));
                data.setDirty(false);
            }
        });
        return Map.copyOf(saved);
    }
}
