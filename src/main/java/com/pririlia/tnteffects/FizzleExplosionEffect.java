/*
 * Drives a short, stationary blast entity with a 30-tick fuse. On every tick the entity is held in
 * place without gravity and particles are sent. During the first 20 ticks the client raises a
 * per-player brightness value. At elapsed tick 10 the server runs an inner explosion, then ring
 * damage, then a wide explosion that swaps the blocks it hits for random states. Elapsed time
 * always comes from getTicks, so the phases depend on the fuse counting down from 30.
 */
package com.pririlia.tnteffects;

import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class FizzleExplosionEffect extends PrimedTNTEffect {

    /**
     * Assigned only in serverExplosion; nothing else in this class reads them.
     */
    float scale;
    int size;

    @Override
    public void serverExplosion(IExplosiveEntity tntEntity) {
        scale = 0.0625F;
        size = 6;
    }

    public int getTicks(IExplosiveEntity tntEntity) {
        // With a 30-tick default, a remaining fuse of 20 gives elapsed tick 10, the explosion
        // tick.
        return getDefaultFuse(tntEntity) - tntEntity.getTNTFuse();
    }

    @Override
    public void explosionTick(IExplosiveEntity tntEntity) {
        super.explosionTick(tntEntity);

        Entity entity = (Entity) tntEntity;

        // Turning gravity off and zeroing velocity every tick keeps the blast centre fixed for its
        // whole life.
        entity.m_20242_(true);
        entity.m_20334_(0, 0, 0);

        if (getTicks(tntEntity) <= 20)
            flashPhase1(tntEntity);

        // Fires once, on the server only; at this tick the client side is still running the flash
        // phase.
        if (getTicks(tntEntity) == 10 && !tntEntity.getLevel().m_5776_())
            explosion(tntEntity);

        phase2(tntEntity);

    }

    public void explosion(IExplosiveEntity tntEntity) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();
        // Inner size-8 blast: it breaks blocks and pushes entities before the custom damage is
        // applied.
        ImprovedExplosion explosion = new ImprovedExplosion(level, (Entity) tntEntity, tntEntity.getPos(), 8);
        explosion.doBlockExplosion(1.1f, 1.1f, 0.2f, 0.6f, false, true);
        explosion.doEntityExplosion(6, false);

        entityDamage(tntEntity);

        ImprovedExplosion explosion2 = new ImprovedExplosion(level, (Entity) tntEntity, tntEntity.getPos(), 20);
        // Outer size-20 blast: instead of plain destruction, the callback sets each affected
        // position to getPlaceState of its current state, which leaves a converted crater.
        explosion2.doBlockExplosion(0.9f, 0.9f, 0.5f, 0.5f, true, (l, pos, state, dist) -> l.m_46597_(pos, FizzleExplosionEffect.getPlaceState(state)));
        explosion2.doEntityExplosion(3, false);
    }

    public static BlockState getPlaceState(BlockState blockstate) {
        BlockState state = Blocks.f_50016_.m_49966_();
        // Air stays air. Any other block is rolled on 0–15: 7/16 become the first state, 5/16 the
        // second, 2/16 the third, and 1/16 each the fourth and fifth.
        if (!blockstate.m_60795_()) {
            state = Blocks.f_50730_.m_49966_();
            switch ((int) (Math.random() * 16)) {
                case 0, 1, 2, 3, 13, 14, 15 -> state = Blocks.f_50730_.m_49966_();
                case 4, 5, 6, 11, 12 -> state = Blocks.f_152597_.m_49966_();
                case 7, 8 -> state = Blocks.f_50450_.m_49966_();
                case 9 -> state = Blocks.f_49991_.m_49966_();
                case 10 -> state = Blocks.f_50141_.m_49966_();
            }
        }
        // Tagged, liquid or waterloggable blocks are forced to air after the roll.
        if (blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(BlockTags.f_144280_)
                || blockstate.m_60734_() == Blocks.f_49990_
                || blockstate.m_60734_() instanceof SimpleWaterloggedBlock
                || blockstate.m_60734_() instanceof LiquidBlockContainer) {
            state = Blocks.f_50016_.m_49966_();
        }

        // This tag is checked last, so it wins over both the roll and the air override.
        if (blockstate.m_204336_(BlockTags.f_13106_))
            state = Blocks.f_50353_.m_49966_();
        return state;
    }

    public void entityDamage(IExplosiveEntity tntEntity) {
        // Runs only on the server. Players are stopped before the hits are applied.
        if (!(tntEntity.getLevel() instanceof ServerLevel level)) return;

        //we don't want the players accelerating as the TNT knocks them
        for (Player player : level.m_6907_())
            player.m_20334_(0, 0, 0);

        //let's get the coordinates of the entity
        //so we don't need to call them every time we're doing the math
        double x = tntEntity.x(), y = tntEntity.y(), z = tntEntity.z();
        int radius = 6;
        //and now we get all the entities within a 200-block-wide box around the TNT, spanning the whole build height
        //the entities are then filtered by their distance to the TNT Entity
        for (Entity entity : level.m_45933_(null, new AABB(x - 100, level.m_141937_(), z - 100, x + 100, level.m_151558_(), z + 100))) {
            //now we measure the squared distance from the entity and the TNT
            double dist = entity.m_20275_(x, y, z);
            // Squared distance: 6 blocks or closer (dist ≤ 36) takes hits of 40 and 100.
            if (dist <= radius * radius) {
                //entities within {radius} blocks of the TNT take the full blast
                entity.m_6469_(Builds.getNuclearExplosionDamage(level, tntEntity.owner()), 40);
                entity.m_6469_(level.m_269111_().m_269387_(), 100);
            }
            // The outer ring reaches 6.5 × 36 = 234, about 15.3 blocks, and sets 120 fire ticks.
            // At exactly 6 blocks both branches apply.
            if (radius * radius <= dist && dist <= 6.5 * radius * radius) {
                entity.m_6469_(Builds.getNuclearBlastDamage(level, tntEntity.owner()), 16);
                entity.m_7311_(120);
            }
        }
    }

    public void flashPhase1(IExplosiveEntity tntEntity) {
        Level level = tntEntity.getLevel();
        // Client-only: the brightness value is written to the local player data, not synced from
        // the server.
        if (!level.m_5776_()) return;
        for (Player player : level.m_6907_()) {
            int dist = 1000;
            // Compares squared lengths, so any player within 1000 blocks is affected.
            if (player.m_20182_().m_82546_(tntEntity.getPos()).m_82556_() < dist * dist) {
                CompoundTag tag = player.getPersistentData();
                // Brightness rises 8 per elapsed tick up to a cap of 120: tick 5 gives 40, and
                // tick 15 or later gives 120. Taking the max means an existing higher value is
                // never lowered.
                tag.m_128405_("brightness", Math.max(Math.min(getTicks(tntEntity) * 8, 120), tag.m_128451_("brightness")));

            }

        }
    }

    public void phase2(IExplosiveEntity tntEntity) {
        if (!(tntEntity.getLevel() instanceof ServerLevel level)) return;
        int ticks = getTicks(tntEntity);
        double speed = 0.2;
        double x, y, z;
        x = tntEntity.x();
        y = tntEntity.y();
        z = tntEntity.z();

        for (ServerPlayer player : level.m_6907_()) {
            // Count and spread both grow with elapsed ticks: at tick 10 this sends 2 particles
            // spread over 2 blocks, and at tick 30 it sends 6 particles spread over 6 blocks.
            level.m_8624_(player, ParticleTypes.f_123813_, true, x, y, z, (int) (ticks * speed), ticks * speed, ticks * speed, ticks * speed, 0.1);

            level.m_8624_(player, ParticleTypes.f_123755_, true, x, y, z, (int) (ticks * speed), ticks * speed, ticks * speed, ticks * speed, 0.3);

            // Speed scales as ticks × 0.01, reaching 0.3 at tick 30.
            level.m_8624_(player, ParticleTypes.f_123777_, true, x, y, z, 20, 0, 0, 0, ticks * speed * 0.05);
        }
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 30;
    }

    @Override
    public Block getBlock() {
        return Blocks.f_50016_;
    }
}
