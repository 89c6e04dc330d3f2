/*
 * Detonates in two stages: when the fuse ends, the server sends a spherical flash of particles and
 * a dust burst to every player, spawns a separate fizzle-explosion entity at the same spot with
 * the same owner, and plays a loud layered sound. The static block-replacement helper and the
 * two-ring damage routine are not reached from the detonation path shown here. The scale and size
 * fields shape the particle sphere.
 */
package com.pririlia.tnteffects;

import com.pririlia.particle.PririLiaParticles;
import com.pririlia.particle.WhiteFlashingParticleOptions;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FizzleDynamiteEffect extends PrimedTNTEffect {

    /**
     * Base particle scale; the flash particles are sent at three times this value.
     */
    float scale = 0.0625F;
    /**
     * Diameter of the particle sphere; each flash direction vector has length size / 2.
     */
    int size = 6;

    @Override
    public void serverExplosion(IExplosiveEntity tntEntity) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();
        particles(tntEntity);
        // The follow-up entity does the actual blast. If creation yields null, the method stops
        // after the particles, so no sound plays.
        PrimedLTNT fizzleExplosion = EntityRegistry.FIZZLE_EXPLOSION.get().m_20615_(level);
        if (fizzleExplosion == null) return;
        fizzleExplosion.setOwner(tntEntity.owner());
        fizzleExplosion.m_146884_(tntEntity.getPos());
        level.m_7967_(fizzleExplosion);
        playExplosionSound(tntEntity);
    }

    public void playExplosionSound(IExplosiveEntity tntEntity) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();
        double x = tntEntity.x(), y = tntEntity.y(), z = tntEntity.z();
        for (int i = 0; i < 16; i++) {
            // Each of the 16 passes plays three sounds at volume 10, each with its own random
            // pitch in [0.8, 1.1), which stacks 48 overlapping sounds.
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11913_, SoundSource.MASTER, 10.0f, (float) (Math.random() * 0.3 + 0.8));
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11930_, SoundSource.MASTER, 10.0f, (float) (Math.random() * 0.3 + 0.8));
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11874_, SoundSource.MASTER, 10.0f, (float) (Math.random() * 0.3 + 0.8));
        }
    }

    public void particles(IExplosiveEntity tntEntity) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();
        int particleCount = 1;
        // The step is π/32 radians, so beta takes about 64 values per ring and alpha about 33 from
        // pole to pole, roughly 2100 directions in all.
        double angleStep = 0.09817477042468103;
        for (double alpha = -Math.PI / 2; alpha <= Math.PI / 2; alpha += angleStep) {
            for (double beta = 0; beta < Math.PI * 2; beta += angleStep) {
                // The vector always has length size / 2 = 3, because cos²β·(sin²α + cos²α) + sin²β
                // = 1, so the particles form a sphere of even speed.
                double mx = -Math.sin(alpha) * Math.cos(beta) * size / 2;
                double my = -Math.sin(beta) * size / 2;
                double mz = Math.cos(alpha) * Math.cos(beta) * size / 2;
                for (ServerPlayer player : level.m_6907_()) {
                    // One forced particle per direction per player, with zero spread. The
                    // direction travels inside the particle options, not in the speed argument.
                    level.m_8624_(player, new WhiteFlashingParticleOptions(new Vec3(mx, my, mz), scale * 3), true, tntEntity.x(), tntEntity.y(), tntEntity.z(), particleCount, 0, 0, 0, 0);
                }
            }
        }
        for (ServerPlayer player : level.m_6907_()) {
            // A single burst of 248 dust particles with speed 4, sent to each player.
            level.m_8624_(player, PririLiaParticles.DUST_PARTICLE.get(), true, tntEntity.x(), tntEntity.y(), tntEntity.z(), 248, 0, 0, 0, 4);
        }
    }

    /**
     * Picks what a block hit by the blast turns into. Air stays air. Any other block is rolled on
     * 0–15: 7/16 become the first state, 5/16 the second, 2/16 the third, and 1/16 each the fourth
     * and fifth. The tag and liquid checks below then override the roll.
     */
    public static BlockState getPlaceState(BlockState blockstate) {
        BlockState state = Blocks.f_50016_.m_49966_();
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
        // Blocks in either of these two tags, the one named block, and any waterloggable or
        // liquid-holding block are cleared to air whatever the roll gave.
        if (blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(BlockTags.f_144280_)
                || blockstate.m_60734_() == Blocks.f_49990_
                || blockstate.m_60734_() instanceof SimpleWaterloggedBlock
                || blockstate.m_60734_() instanceof LiquidBlockContainer) {
            state = Blocks.f_50016_.m_49966_();
        }

        // Checked last, so blocks in this tag always get this fixed state, even over the air
        // override above.
        if (blockstate.m_204336_(BlockTags.f_13106_))
            state = Blocks.f_50353_.m_49966_();
        return state;
    }

    public void entityDamage(IExplosiveEntity tntEntity) {
        // Runs only on the server. Every player's velocity is zeroed first, before any damage is
        // dealt.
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
            // Distances are squared: with radius 6, entities within 6 blocks (dist ≤ 36) take two
            // hits of 40 and 100.
            if (dist <= radius * radius) {
                //entities within {radius} blocks of the TNT take the full blast
                entity.m_6469_(Builds.getNuclearExplosionDamage(level, tntEntity.owner()), 40);
                entity.m_6469_(level.m_269111_().m_269387_(), 100);
            }
            // The outer ring runs from 6 to 12 blocks (36 ≤ dist ≤ 144). An entity exactly 6
            // blocks away matches both branches and is hit three times.
            if (radius * radius <= dist && dist <= 4 * radius * radius) {
                entity.m_6469_(Builds.getNuclearBlastDamage(level, tntEntity.owner()), 16);
                // Sets 400 ticks of fire on the entity.
                entity.m_7311_(400);
            }
        }
    }

    public int getTicks(IExplosiveEntity tntEntity) {
        // Ticks elapsed since the default fuse of 1000: for example, a remaining fuse of 970 gives
        // 30.
        return getDefaultFuse(tntEntity) - tntEntity.getTNTFuse();
    }

    public boolean airFuse() {
        return true;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 1000;
    }

    public Item getItem() {
        return ItemRegistry.FIZZLE_DYNAMITE.get();
    }
}
