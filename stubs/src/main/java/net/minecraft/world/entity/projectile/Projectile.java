// Stand-in for Minecraft's Projectile: an entity with an owner and the block and entity hit hooks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    protected void m_5790_(EntityHitResult r) {
    }

    /**
     * No block hit callback here, unlike Minecraft.
     */
    protected void m_8060_(BlockHitResult r) {
    }
}
