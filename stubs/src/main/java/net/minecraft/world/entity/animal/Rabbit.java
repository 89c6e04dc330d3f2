// Stand-in for Minecraft's Rabbit: a rabbit with its variant.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    private Variant variant;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public void m_28464_(Variant v) {
        variant = v;
    }

    public enum Variant {
        EVIL
    }
}
