// Stand-in for Minecraft's Hoglin: a hoglin that may be kept from zombifying.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Hoglin extends Animal {
    private boolean immuneToZombification;

    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }

    public void m_34564_(boolean b) {
        immuneToZombification = b;
    }
}
