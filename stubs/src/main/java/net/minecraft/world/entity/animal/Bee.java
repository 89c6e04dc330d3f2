// Stand-in for Minecraft's Bee: a bee (no AI runs here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }
}
