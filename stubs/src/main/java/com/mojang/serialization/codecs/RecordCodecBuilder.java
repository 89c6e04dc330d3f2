// Replacement for DataFixerUpper's RecordCodecBuilder: builds a (non-serialising) codec from field getters and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    public static <O> Codec<O> create(Function<Instance<O>, Result<O>> builder) {
        builder.apply(new Instance<>());
        // Unlike DataFixerUpper's, this codec can neither encode nor decode.
        return new Codec<>() {
        };
    }

    public static class Instance<O> {
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
            return new P2<>();
        }
    }

    public static class P2<O, T1, T2> {
        public Result<O> apply(Instance<O> inst, BiFunction<T1, T2, O> f) {
            return new Result<>();
        }
    }

    public static class Result<O> {
    }
}
