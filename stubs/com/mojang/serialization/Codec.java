// Stand-in for Mojang's Codec: turns a value into plain saved data (numbers, strings, tags) and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {

    Codec<Integer> INT = of(Integer.class);
    Codec<String> STRING = of(String.class);

    Object encode(A value);

    A decode(Object data);

    /** A codec whose saved form is the value itself, checked against its class on the way back. */
    static <A> Codec<A> of(Class<A> type) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return value;
            }

            @Override
            public A decode(Object data) {
                return type.cast(data);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public Object encode(S value) {
                return self.encode(from.apply(value));
            }

            @Override
            public S decode(Object data) {
                return to.apply(self.decode(data));
            }
        };
    }
}
