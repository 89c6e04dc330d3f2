// Replacement for DataFixerUpper's Codec: only the building the particle options do at class load.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
    };

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
        };
    }
}
