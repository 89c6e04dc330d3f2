// Stand-in for Minecraft's Zombie: a zombie, half size as a baby.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public Zombie(Level level) {
        this(EntityType.f_20501_, level);
    }

    @Override
    public void m_6863_(boolean baby) {
        // No baby speed bonus here, unlike Minecraft.
        setSize(baby ? 0.3F : 0.6F, baby ? 0.975F : 1.95F);
    }
}
