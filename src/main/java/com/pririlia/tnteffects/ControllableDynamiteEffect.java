/*
 * Drives a steerable projectile and decides what its blast becomes. While the fuse runs,
 * explosionTick attaches an entity built from the GUIDER type to the projectile through m_20329_
 * and then steers the projectile along that entity's m_20154_ vector. It also sends particles at a
 * point offset from the projectile. At detonation, serverExplosion builds a fresh GasExplosion and
 * searches a box around the blast. The first GasExplosion found absorbs this blast's energy as
 * GasBall energy. Only when none is found is the fresh one given an empty energy grid and passed
 * to m_7967_.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.GasExplosion;
import com.pririlia.networking.SetOwnerPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.GasBall;

import java.util.List;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class ControllableDynamiteEffect extends PrimedTNTEffect {

    @Override
    public void serverExplosion(IExplosiveEntity entity) {

        ServerLevel level = (ServerLevel)entity.getLevel();

        // The entity is built before the search because its size sets the search box and its
        // effect supplies the energy. If the search merges into a neighbour, this instance is
        // never passed to m_7967_.
        GasExplosion gasExplosion = EntityRegistry.CONTROLLABLE_DYNAMITE_EXPLOSION.get().m_20615_(level);

        if (gasExplosion == null)
            return;

        gasExplosion.setOwner(entity.owner());
        gasExplosion.m_146884_(entity.getPos());
        // The fuse comes from the new explosion's own effect, not from the 160 defined below.
        gasExplosion.m_32085_(gasExplosion.getEffect().getDefaultFuse(gasExplosion));
        gasExplosion.m_20334_(0.0D, 0.0D, 0.0D);

        // Assumes the registered type's effect is a GasExplosionEffect; any other effect throws
        // ClassCastException here.
        GasExplosionEffect ownEffect = (GasExplosionEffect)gasExplosion.getEffect();

        // The box is built from the blast position with the new explosion's size on all three
        // axes.
        List<Entity> entities = level.m_45933_(gasExplosion, AABB.m_165882_(entity.getPos(), gasExplosion.size, gasExplosion.size, gasExplosion.size));

        for (Entity e : entities) {
            if (e instanceof GasExplosion nearby) {
                GasExplosionEffect effect = (GasExplosionEffect)nearby.getEffect();

                // The neighbour's effect turns both block positions into a position used as an
                // index into the neighbour's tables.
                BlockPos tablePos = effect.getTableFromPos(nearby, nearby.m_20097_(), gasExplosion.m_20097_());

                for (int i = 0; i < nearby.spheres.size(); i++) {
                    GasBall sphere = nearby.spheres.get(i);
                    BlockPos sPos = sphere.getTablePos();
                    // The m_123331_ value is tested against ticks squared: at 5 ticks, any value
                    // up to 25 qualifies. The first qualifying ball takes all the energy, and the
                    // method ends without adding a new ball.
                    if (tablePos.m_123331_(sPos) <= sphere.getTicks() * sphere.getTicks()) {
                        sphere.addEnergy(ownEffect.energy);
                        return;
                    }
                }

                // The table position indexes energyLevels directly, so each coordinate must lie
                // inside the neighbour's array or an ArrayIndexOutOfBoundsException is thrown.
                if (nearby.energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()]) {

                    //split up energy
                    int s = nearby.spheres.size();
                    // Integer share per ball, truncated: 10 energy over 3 balls gives 3 each. With
                    // no balls, s is 0 and the float division gives Infinity or NaN, but the loop
                    // then runs zero times.
                    int energy = (int)((float)ownEffect.energy / (float)s);
                    for (int i = 0; i < s; i++) {
                        GasBall sphere = nearby.spheres.get(i);
                        sphere.addEnergy(energy);
                    }
                }

                // Runs whether or not the cell was set, so the full energy also goes into a new
                // ball on top of any shares handed out.
                nearby.spheres.add(new GasBall(tablePos, ownEffect.energy, nearby));

                // Only the first GasExplosion in the list is handled.
                return;
            }
        }

        // Reached only when no GasExplosion is nearby, so this entity becomes one that later
        // blasts can merge into. Its grid is size cubed and starts all false.
        gasExplosion.m_20242_(true);
        int size = gasExplosion.size;
        gasExplosion.energyLevels = new boolean[size][size][size];
        level.m_7967_(gasExplosion);
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        Level level = entity.getLevel();
        LExplosiveProjectile e = (LExplosiveProjectile)entity;

        // With the 160 fuse this fires when the fuse reads 159, and only when m_5776_ is false, so
        // one guider is made per projectile.
        if (entity.getTNTFuse() == getDefaultFuse(entity) - 1 && !level.m_5776_()) {
            PrimedLTNT guider = EntityRegistry.GUIDER.get().m_20615_(level);
            if (guider != null) {
                guider.setOwner(entity.owner());
                guider.m_146884_(entity.getPos());
                level.m_7967_(guider);

                guider.m_20329_(e);

                // The packet carries the m_19879_ of the guider and of its m_19749_ to every
                // client through PacketDistributor.ALL.
                if (guider.owner() != null)
                    PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new SetOwnerPacket(guider.m_19879_(), guider.m_19749_().m_19879_()));
            }
        }

        // Everything below runs only when m_5776_ is false, which makes the ServerLevel cast safe.
        if (level.m_5776_())
            return;

        // Steering waits until the fuse is below 155 and uses the first entry of m_20197_. The
        // 0.25 step is applied before the 0.9 scale.
        if (!e.m_20197_().isEmpty() && entity.getTNTFuse() < getDefaultFuse(entity) - 5) {
            Entity guider = e.m_20197_().get(0);

            Vec3 accelerateTowards = guider.m_20154_();

            e.m_246865_(accelerateTowards.m_82490_(0.25D));
            e.m_20256_(e.m_20184_().m_82490_(0.9D));
        }

        ServerLevel sLevel = (ServerLevel)level;

        e.m_20242_(true);
        // The particle point is 1.6 units from the position along the normalised motion vector.
        Vec3 pos = entity.getPos().m_82546_(e.m_20184_().m_82541_().m_82490_(1.6D));
        double x = pos.m_7096_(), y = pos.m_7098_(), z = pos.m_7094_();
        // Three particle types, two of each, are sent to every player in the level.
        for (ServerPlayer player : sLevel.m_6907_()) {
            sLevel.m_8624_(player, ParticleTypes.f_123778_, true, x, y, z, 2, 0.05D, 0.05D, 0.05D, 0.2D);
            sLevel.m_8624_(player, ParticleTypes.f_123744_, true, x, y, z, 2, 0.05D, 0.05D, 0.05D, 0.2D);
            sLevel.m_8624_(player, ParticleTypes.f_123745_, true, x, y, z, 2, 0.05D, 0.05D, 0.05D, 0.2D);
        }

    }

    @Override
    public boolean airFuse() {
        return true;
    }


    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        // Also sets the timing in explosionTick: the guider appears at fuse 159 and steering
        // starts below 155.
        return 160;
    }


    @Override
    public Item getItem() {
        return ItemRegistry.CONTROLLABLE_DYNAMITE.get();
    }

}
