// Stand-in for Minecraft's Brain: a mob's memories, each kept with the ticks it lasts.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> ttl = new HashMap<>();

    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ttl) {
        memories.put(type, value);
        this.ttl.put(type, ttl);
    }
}
