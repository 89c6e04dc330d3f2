// Stand-in for Minecraft's Hoglin: a hoglin (no dimension here makes it zombify).
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Hoglin extends Animal {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }

    /**
     * Ignores the flag; Minecraft stores it.
     */
    public void m_34564_(boolean b) {
    }
}
