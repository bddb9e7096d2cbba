// Stand-in for the host's StateDefinition: the properties a block's states have, and its first state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {

    private final List<Property<?>> properties;
    private final S any;

    private StateDefinition(List<Property<?>> properties, S any) {
        this.properties = properties;
        this.any = any;
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    /** The state with each property at its first value. */
    public S any() {
        return any;
    }

    public static final class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create(Function<List<Property<?>>, S> firstState) {
            List<Property<?>> all = List.copyOf(properties);
            return new StateDefinition<>(all, firstState.apply(all));
        }
    }
}
