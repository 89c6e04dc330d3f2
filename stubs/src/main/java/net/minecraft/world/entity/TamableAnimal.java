// Stand-in for Minecraft's TamableAnimal: an animal that is tame once it has an owner.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private LivingEntity owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        // Here tame means having an owner, while the game keeps a separate flag.
        return owner != null;
    }

    public LivingEntity m_269323_() {
        return owner;
    }
}
