// Stand-in for NeoForge's DeferredHolder: a registry entry that resolves once the register event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Implements only Supplier here, while NeoForge's DeferredHolder is also a Holder of the registry
 * entry.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {

    private final ResourceKey<? extends Registry<R>> registry;
    private final Identifier id;

    DeferredHolder(ResourceKey<? extends Registry<R>> registry, Identifier id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object value = BuiltInRegistries.get(registry).getValue(id);
        if (value == null)
            throw new IllegalStateException("Trying to access unbound value: " + id);
        return (T) value;
    }
}
