// Stand-in for Mojang's DataFixerUpper Codec.
package com.mojang.serialization;

import java.util.Optional;

public interface Codec<A> {
    Codec<String> STRING = (ops, input) -> input instanceof String value ? Optional.of(value) : Optional.empty();

    /**
     * Returns an Optional here, where DataFixerUpper's Codec returns a DataResult.
     */
    Optional<A> parse(Object ops, Object input);
}
