// Stand-in for the host's CompoundTag: named values (numbers, strings, nested tags) in insertion order.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag implements Tag {

    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag.class).xmap(CompoundTag::copy, CompoundTag::copy);

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Map<String, Object> values() {
        return values;
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Here, and in the int and double getters, only a value of exactly that Java type is read, so
     * an int read with getLongOr gives the fallback. The host converts between numeric tags.
     */
    public long getLongOr(String key, long fallback) {
        return values.get(key) instanceof Long v ? v : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Integer v ? v : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return values.get(key) instanceof Double v ? v : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String v ? v : fallback;
    }

    public ListTag getListOrEmpty(String key) {
        return values.get(key) instanceof ListTag v ? v : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
