// Stand-in for the host's TagKey: a named tag and the values it holds.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<T> values) {

    public boolean contains(T value) {
        return values.contains(value);
    }
}
