// Stand-in for Minecraft's MemoryModuleType: a kind of mob memory.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<Unit> f_217770_ = new MemoryModuleType<>();
}
