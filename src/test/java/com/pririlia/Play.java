/*
 * Shared helpers that read results back from a Host after a test has driven it with console
 * commands. They count blocks in a cube, count or find entities by their id string, and start a
 * fresh host with one block placed and lit at the origin.
 */
package com.pririlia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.host.Host;

import java.util.stream.StreamSupport;

final class Play {
    private Play() {
    }

    /**
     * Scans a cube of side 2*radius+1 centred on x,y,z and compares each block's id string with
     * id, for example minecraft:sponge. Radius 0 checks one position, radius 1 checks 27 and
     * radius 20 checks 68921.
     */
    static int blocks(Host host, String id, int x, int y, int z, int radius) {
        int n = 0;
        for (int dx = -radius; dx <= radius; dx++)
            for (int dy = -radius; dy <= radius; dy++)
                for (int dz = -radius; dz <= radius; dz++)
                    if (id.equals(BuiltInRegistries.f_256975_.m_7981_(host.level().m_8055_(new BlockPos(x + dx, y + dy, z + dz)).m_60734_()).toString())) n++;
        return n;
    }

    /**
     * Walks every entity in the level on each call, so the count reflects the world as it is at
     * the moment of the call.
     */
    static long entities(Host host, String id) {
        return StreamSupport.stream(host.level().m_8583_().spliterator(), false)
                .filter(e -> id.equals(EntityType.m_20613_(e.m_6095_()).toString())).count();
    }

    /**
     * Returns the first match in iteration order, or null when no entity matches.
     */
    static Entity entity(Host host, String id) {
        return StreamSupport.stream(host.level().m_8583_().spliterator(), false)
                .filter(e -> id.equals(EntityType.m_20613_(e.m_6095_()).toString())).findFirst().orElse(null);
    }

    /**
     * The block must be set before the ignite command, which targets the same position at the
     * origin.
     */
    static Host lit(String block) {
        Host host = Host.start();
        host.run("setblock 0 0 0 " + block);
        host.run("ignite 0 0 0");
        return host;
    }
}
