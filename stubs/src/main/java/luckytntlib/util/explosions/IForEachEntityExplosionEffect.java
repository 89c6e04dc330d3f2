// Replacement for luckytntlib's IForEachEntityExplosionEffect: what an explosion does to each entity near it.
package luckytntlib.util.explosions;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface IForEachEntityExplosionEffect {
    void doEntityExplosion(Entity entity, double distance);
}
