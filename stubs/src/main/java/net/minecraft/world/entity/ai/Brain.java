// Stand-in for Minecraft's Brain: no AI runs here, so a set memory is never read.
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ttl) {
    }
}
