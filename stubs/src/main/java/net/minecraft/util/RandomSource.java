// Stand-in for Minecraft's RandomSource: a java.util.Random behind the game's random interface.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create() {
        return new Random()::nextInt;
    }
}
