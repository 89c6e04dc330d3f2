/*
 * Grows one ball of gas from a start cell outward, one spherical shell per tick, spending its
 * energy on the cells of each shell. Coordinates are cells of the owning GasExplosion's table; its
 * effect maps them to world positions, breaks blocks and marks the table. Once its quota is spent
 * or a break fails, the ball bursts: leftover energy goes to 25 smaller balls added to the
 * explosion's spheres list. Every fifth tick a ball that overlaps a live sibling hands over its
 * leftover energy and dies, and each shell also pushes, burns and damages nearby entities.
 */
package com.pririlia.unluckytntmod.util;

import com.pririlia.entity.GasExplosion;
import com.pririlia.tnteffects.GasExplosionEffect;
import com.pririlia.tnteffects.GasTNTEffect;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.explosions.ImprovedExplosion;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GasBall {
    
    /**
     * Cell indices into explosion.energyLevels, not world coordinates; world positions come from
     * effect.getPosFromTable.
     */
    int x;
    int y;
    int z;
    
    /**
     * Total budget; usedEnergy counts successful block breaks, so energy - usedEnergy is what is
     * left to pass on.
     */
    int energy;
    int ticks;
    
    int usedEnergy;
    
    GasExplosion explosion;
    
    /**
     * Set by this class once the ball stops and never cleared here.
     */
    public boolean dead;
    
    public GasBall(int x, int y, int z, int energy, GasExplosion explosion) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.energy = energy;
        this.explosion = explosion;
        this.ticks = 0;
        this.usedEnergy = 0;
        this.dead = false;
    }
    
    public GasBall(BlockPos tablePos, int energy, GasExplosion explosion) {
        this.x = tablePos.m_123341_();
        this.y = tablePos.m_123342_();
        this.z = tablePos.m_123343_();
        this.energy = energy;
        this.explosion = explosion;
        this.ticks = 0;
        this.usedEnergy = 0;
        this.dead = false;
    }
    
    /**
     * A ball below 100 energy dies without acting. Otherwise it may break up to a quarter of its
     * energy in blocks: at 400 energy a shell is still grown while usedEnergy is below 100. After
     * that it bursts once and dies.
     */
    public void tick() {
        if (energy < 100) {
            dead = true;
            return;
        }
        if (energy / 4F > usedEnergy) {
            sphere(false);
        } else {
            dead = true;
            sphere(true);
        }
        ticks++;
    }
    
    /**
     * Processes the shell between radius ticks and ticks + 1 around the ball's cell. With noise
     * true, a failed break does not stop the shell, stray blocks may be placed, and leftover
     * energy is split among new balls.
     */
    public void sphere(boolean noise) {
        GasExplosionEffect effect = (GasExplosionEffect) explosion.getEffect();
        ServerLevel level = (ServerLevel) explosion.getLevel();
        boolean[][][] energyLevels = explosion.energyLevels;
        Vec3 pos = effect.getPosFromTable(explosion, explosion.m_20097_(), new BlockPos(x, y, z)).m_252807_();
        // A fresh ball whose start cell is already marked in the table does nothing.
        if (energyLevels[x][y][z] && ticks == 0) {
            dead = true;
            return;
        }
        // Example at ticks 2: column x=0,z=0 gives dy=2, dy1=3, so only y=2 above and y=-2 below.
        // Column x=2,z=0 gives dy=0, dy1=2, so y=0,1 above and y=0,-1 below.
        int size = ticks;
        int size1 = ticks + 1;
        int count = 25;
        for (int x = -size; x <= size; x++) {
            for (int z = -ticks; z <= size; z++) {
                // Outside the circle the square root is NaN and the int cast makes it 0.
                int dy = (int) Math.sqrt(size * size - x * x - z * z);
                int dy1 = (int) Math.sqrt(size1 * size1 - x * x - z * z);
                for (int y = dy; y < dy1; y++) {
                    BlockPos tablePos = new BlockPos(this.x + x, this.y + y, this.z + z);
                    // A cell outside the allowed area ends the whole ball at once.
                    if (!effect.isAllowed(explosion, tablePos)) {
                        dead = true;
                        return;
                    }
                    if (effect.isAllowed(explosion, tablePos) && !energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()]) {
                        // Each successful break costs one unit, and the remaining energy is passed
                        // on as its strength.
                        if (effect.destroyBlock(tablePos, explosion, this.energy - usedEnergy)) {
                            usedEnergy++;
                        } else if (!noise) {
                            dead = true;
                            // A failed break in a quiet shell kills the ball. It bursts only when
                            // more than 100 energy per child ball (2500 for 25 children) is left.
                            if (this.energy - usedEnergy > 100 * count) {
                                sphere(true);
                            }
                            return;
                        }
                        
                        // Half of the cells in a bursting shell get a fixed block's default state,
                        // but only where the current block resists less than the leftover energy.
                        if (noise && Math.random() < 0.5) {
                            BlockPos worldPos = effect.getPosFromTable(explosion, explosion.m_20097_(), new BlockPos(this.x + x, this.y + y, this.z + z));
                            BlockState state = Builds.getBlockFast(level, worldPos);
                            if (state.getExplosionResistance(level, worldPos, ImprovedExplosion.dummyExplosion(level)) < this.energy - usedEnergy) {
                                level.m_46597_(worldPos, Blocks.f_50083_.m_49966_());
                            }
                        }
                    }
                }
                // Same as the upper half, mirrored downward; the y=0 row is visited by both loops.
                for (int y = -dy; y > -dy1; y--) {
                    BlockPos tablePos = new BlockPos(this.x + x, this.y + y, this.z + z);
                    if (!effect.isAllowed(explosion, tablePos)) {
                        dead = true;
                        return;
                    }
                    if (!energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()]) {
                        if (effect.destroyBlock(tablePos, explosion, this.energy - usedEnergy)) {
                            usedEnergy++;
                        } else if (!noise) {
                            dead = true;
                            if (this.energy - usedEnergy > 100 * count) {
                                sphere(true);
                            }
                            return;
                        }
                        
                        if (noise && Math.random() < 0.5) {
                            BlockPos worldPos = effect.getPosFromTable(explosion, explosion.m_20097_(), new BlockPos(this.x + x, this.y + y, this.z + z));
                            BlockState state = Builds.getBlockFast(level, worldPos);
                            if (state.getExplosionResistance(level, worldPos, ImprovedExplosion.dummyExplosion(level)) < this.energy - usedEnergy) {
                                level.m_46597_(worldPos, Blocks.f_50083_.m_49966_());
                            }
                        }
                    }
                }
            }
        }
        if (noise) {
            // split the remaining energy into smaller balls spawned just outside the shell
            int sphereEnergy = (int) ((this.energy - usedEnergy) / (double) count);
            // Children start two cells beyond the outer shell, at radius ticks + 3.
            size1 += 2;
            for (int i = 0; i < count; i++) {
                double x = Math.random() - 0.5;
                double y = Math.random() - 0.5;
                double z = Math.random() - 0.5;
                // Scaling the random offset to unit length puts every child on the same sphere, at
                // a random direction.
                double d = Math.sqrt(x * x + y * y + z * z);
                x = x / d * size1;
                y = y / d * size1;
                z = z / d * size1;
                explosion.spheres.add(new GasBall((int) x + this.x, (int) y + this.y, (int) z + this.z, sphereEnergy, explosion));
            }
        }
        // The search box is centred on this ball's world position, as are the distances below.
        for (Entity e : level.m_45933_(explosion, AABB.m_165882_(pos, size * 2, size * 2, size * 2))) {
            double d = e.m_20275_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
            // Only entities strictly within radius ticks are hit, so nothing is hit at ticks 0.
            if (d < size * size) {
                // The push points from the ball's centre toward the entity.
                Vec3 toVector = pos.m_82505_(e.m_20182_()).m_82541_();
                e.m_246865_(toVector);
                e.f_19864_ = true;
                // The entity is set alight for at least 128 ticks, 16 more on each hit.
                e.m_7311_(Math.max(e.m_20094_() + 16, 128));
                // Damage falls with distance: energy 2000 at squared distance 4 gives 2000 / 20 /
                // 2 = 50.
                e.m_6469_(Builds.getGasDamage(level, explosion), (float) (this.energy / 20F / Math.sqrt(d)));
                // Falling blocks no older than one tick are moved to four blocks above the
                // explosion's y, keeping x and z.
                if (e instanceof FallingBlockEntity && e.f_19797_ < 2) {
                    e.m_146884_(new Vec3(e.m_20185_(), explosion.y() + 4, e.m_20189_()));
                }
                // Other gas TNT caught in the cloud has its timer set to zero.
                if (e instanceof PrimedLTNT tnt && tnt.getEffect() instanceof GasTNTEffect) {
                    tnt.m_32085_(0);
                }
            }
        }
        // Example: with ticks 10 against a sibling at 6, s is 10. The ball merges if the two cells
        // are within 10 cells of each other (100 squared).
        if (ticks % 5 == 0 && ticks != 0) {
            for (GasBall sphere : explosion.spheres) {
                double s = Math.max(getTicks(), sphere.getTicks());
                if (!sphere.dead && this != sphere && getDistanceSqr(sphere) <= s * s) {
                    sphere.addEnergy(this.energy - usedEnergy);
                    dead = true;
                    return;
                }
            }
        }
    }
    
    public BlockPos getTablePos() {
        return new BlockPos(x, y, z);
    }
    
    public int getTicks() {
        return ticks;
    }
    
    public void addEnergy(int addEnergy) {
        energy += addEnergy;
    }
    
    /**
     * Computed in ints on table cells and compared against squared tick counts.
     */
    public double getDistanceSqr(GasBall sphere) {
        int dx = sphere.x - x;
        int dy = sphere.y - y;
        int dz = sphere.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    
}
