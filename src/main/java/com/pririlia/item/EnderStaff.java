/*
 * Grabs the spot the user aims at and drags nearby entities after the aim for as long as the item
 * is in use. m_7203_ calls m_6672_ and runs one m_5929_ step; each m_5929_ call on a ServerLevel
 * turns the remaining time into an elapsed tick count for raycastStart. On tick 1 the raycast
 * picks a target: a hit within 4 blocks triggers shockwave, otherwise the hit point and its
 * distance go into the entity's persistent data under enderStaff keys and bringBlocks clears the
 * area, turning blocks into projectiles. Every tick a MovingPosition is rebuilt from that tag,
 * steered toward the point at the stored distance along the current aim, and pushes entities
 * around it before being written back. m_5551_ and onStopUsing read the same tag to call
 * m_20242_(false) on entities near the last position.
 */
package com.pririlia.item;

import com.pririlia.networking.PersistentDataModifyPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.particle.WhiteFlashingParticleOptions;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;
import com.pririlia.unluckytntmod.util.MovingPosition;

import java.util.List;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class EnderStaff extends Item {

    /**
     * Half-width of the cube searched around the moving position while dragging and on release;
     * being static and public, a change applies to every staff at once.
     */
    public static int boxSize = 16;

    public EnderStaff(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        player.m_6672_(hand);
        // timeTillEnd here is m_41613_ of the held stack, so the elapsed tick count computed in
        // m_5929_ is 1200 minus that value.
        m_5929_(player.m_9236_(), player, player.m_21120_(hand), player.m_21120_(hand).m_41613_());
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level currentLevel, LivingEntity entity, ItemStack stack, int timeTillEnd) {
        if (!(currentLevel instanceof ServerLevel level)) return;
        // For example a timeTillEnd of 1199 gives ticks = 1, the only value for which raycastStart
        // runs its one-time setup.
        int ticks = m_8105_(stack) - timeTillEnd;
        raycastStart(level, entity, ticks);
    }

    @Override
    public int m_8105_(@Nullable ItemStack pStack) {
        // Fixed at 1200 regardless of the stack; m_5929_ subtracts the remaining time from this to
        // get elapsed ticks.
        return 1200;
    }

    public void raycastStart(ServerLevel level, LivingEntity entity, int ticks) {
        // The direction is recomputed from the current angles each tick, so the drag point follows
        // the aim; the π/180 scaling matches the launchers.
        float dx = -Mth.m_14031_(entity.m_146908_() * 0.017453292F) * Mth.m_14089_(entity.m_146909_() * 0.017453292F);
        float dy = -Mth.m_14031_(entity.m_146909_() * 0.017453292F);
        float dz = Mth.m_14089_(entity.m_146908_() * 0.017453292F) * Mth.m_14089_(entity.m_146909_() * 0.017453292F);

        // This tag carries state between ticks and is read again by m_5551_ and onStopUsing, so
        // the key names must stay in step across all of them.
        CompoundTag tag = entity.getPersistentData();

        //Runs only once, when the raycast is started.
        if (ticks == 1) {
            Vec3 damagePos = EnderStaff.raycast(level, dx, dy, dz, entity);
            // A hit under 4 blocks from the entity skips setup: players get shockwave, a 40-tick
            // m_41524_ on this item and m_5810_, and no enderStaff keys are written, so later
            // ticks use whatever values the tag already held.
            if (damagePos.m_82554_(entity.m_20182_()) < 4) {
                if (entity instanceof Player player) {
                    EnderStaff.shockwave(level, (ServerPlayer) player);
                    player.m_36335_().m_41524_(this, 40);
                    player.m_5810_();
                }
            } else {
                // The stored distance is the length from the entity position to the hit, e.g. a
                // block 10 away stores about 10; the three M keys are reset to 0 for the new grab.
                tag.m_128347_("enderStaffDistance", damagePos.m_82546_(entity.m_20182_()).m_82553_());
                tag.m_128347_("enderStaffX", damagePos.m_7096_());
                tag.m_128347_("enderStaffY", damagePos.m_7098_());
                tag.m_128347_("enderStaffZ", damagePos.m_7094_());
                tag.m_128347_("enderStaffMX", 0);
                tag.m_128347_("enderStaffMY", 0);
                tag.m_128347_("enderStaffMZ", 0);
                bringBlocks(entity, damagePos);
            }
        }

        double distance = tag.m_128459_("enderStaffDistance");
        // The look point is the stored distance along the current direction from a spot 1.38 above
        // the entity position, the same eye offset raycast uses.
        Vec3 lookPosition = new Vec3(distance * dx + entity.m_20185_(), distance * dy + entity.m_20186_() + 1.38, distance * dz + entity.m_20189_());
        MovingPosition position = MovingPosition.fromTag(tag);
        // accelerateToSource runs before tick, and the vector it returns is what gets added to
        // every entity in the box below.
        Vec3 movement = position.accelerateToSource(lookPosition);
        position.tick();

        for (ServerPlayer watcher : level.m_6907_()) {
            // Each watcher gets two dust bursts at the moving position, one black and one purple,
            // both with scale 10 and spread 4 on every axis.
            level.m_8624_(watcher, new DustParticleOptions(new Vector3f(0, 0, 0), 10), true, position.m_7096_(), position.m_7098_(), position.m_7094_(), 1, 4, 4, 4, 0.04);
            level.m_8624_(watcher, new DustParticleOptions(new Vector3f(0.6f, 0, 0.7f), 10), true, position.m_7096_(), position.m_7098_(), position.m_7094_(), 1, 4, 4, 4, 0.04);
        }


        // Entities in the ±boxSize cube around the position, excluding the user, receive the
        // movement vector and have enderStaffGravity set to 5 on every tick they stay in range.
        for (Entity hitEntity : EnderStaff.getEntitiesInBox(level, BlockPos.m_274446_(position.getPos()), entity, boxSize)) {
            hitEntity.m_246865_(movement);
            hitEntity.getPersistentData().m_128405_("enderStaffGravity", 5);
        }

        // Writing back last lets the next tick's fromTag continue from this tick's update; without
        // it each tick would restart from the stored state.
        position.writeToTag(tag);
    }

    public static void bringBlocks(Entity entity, Vec3 damagePos) {
        Level level = entity.m_9236_();
        // The strength-3 explosion is only used as the argument to getExplosionResistance inside
        // the callback.
        ImprovedExplosion explosion = new ImprovedExplosion(level, damagePos, 3);
        ExplosionHelper.doSphericalExplosion(entity.m_9236_(), damagePos, 5, (blockLevel, pos, state, distance) -> {
            // Every position the helper visits within radius 5 is set to Blocks.f_50016_'s
            // m_49966_, but only states with resistance under 100, m_60795_ false and distance at
            // most 3 become projectiles carrying their registry key string.
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            if (state.getExplosionResistance(level, pos, explosion) < 100 && !state.m_60795_() && distance <= 3) {
                EnderStaff.spawnEntity(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString(), level, pos, entity);
            }
        });
    }

    public static void shockwave(ServerLevel level, ServerPlayer player) {
        Vec3 pos = player.m_20182_();
        // The effect instance has duration 20 and amplifier 4.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 4));

        // Up to 64 projectiles spawn within ±1.5 horizontally and 0.1 to 1.1 above the player; a
        // null from m_20615_ ends the loop, keeping those already added.
        for (int i = 0; i < 64; i++) {
            Vec3 rPos = new Vec3((Math.random() - 0.5) * 3, Math.random() + 0.1, (Math.random() - 0.5) * 3);
            LExplosiveProjectile projectile = EntityRegistry.PORTAL_PROJECTILE.get().m_20615_(level);
            if (projectile == null) {
                return;
            }
            projectile.setOwner(player);
            projectile.m_146884_(pos.m_82549_(rPos));
            level.m_7967_(projectile);
        }

        // The ±32 cube search is narrowed to entities with m_20270_ under 32; each gets a push
        // built from m_82505_ of the two positions, passed through m_82541_ and m_82490_(3), and
        // f_19864_ set to true.
        for (Entity hitEntity : EnderStaff.getEntitiesInBox(level, BlockPos.m_274446_(pos), player, 32)) {
            if (hitEntity.m_20270_(player) < 32) {
                Vec3 nVec = pos.m_82505_(hitEntity.m_20182_());
                Vec3 unVec = nVec.m_82541_().m_82490_(3);
                hitEntity.m_246865_(unVec);
                hitEntity.f_19864_ = true;
            }
        }

        double x, y, z, size, alpha, beta, mx, my, mz;
        x = pos.m_7096_();
        y = pos.m_7098_();
        z = pos.m_7094_();
        // alpha takes up to 33 values from −π/2 to π/2 and beta 64 values over a full turn, about
        // 2100 directions, each given a velocity scaled by size / 3 ≈ 10.67; every watcher gets
        // one particle per direction, purple with probability 0.3 and black otherwise.
        size = 32F;
        playExplosionSound(player);
        for (alpha = -Math.PI / 2; alpha <= Math.PI / 2; alpha += Math.PI / 32) {
            for (beta = 0; beta < Math.PI * 2; beta += Math.PI / 32) {
                // spawn particle
                mx = -Math.sin(alpha) * Math.cos(beta) * size / 3;
                my = -Math.sin(beta) * size / 3;
                mz = Math.cos(alpha) * Math.cos(beta) * size / 3;
                for (ServerPlayer watcher : level.m_6907_()) {
                    if (Math.random() < 0.3) {
                        level.m_8624_(watcher, new WhiteFlashingParticleOptions(new Vec3(mx, my, mz), 0.5, new Vector3f(0.9f, 0.1f, 0.8f)), true, x, y, z, 1, 0, 0, 0, 0);
                    } else {
                        level.m_8624_(watcher, new WhiteFlashingParticleOptions(new Vec3(mx, my, mz), 0.5, new Vector3f(0, 0, 0)), true, x, y, z, 1, 0, 0, 0, 0);
                    }
                }
            }
        }


    }

    //Plays each explosion sound 16 times over.
    public static void playExplosionSound(Player entity) {
        // Runs only on a ServerLevel: 48 calls in all, each with 500 and a random value in [0.8,
        // 1.1) as its last two arguments, all at the player's block position.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        double x, y, z;
        x = entity.m_20185_();
        y = entity.m_20186_();
        z = entity.m_20189_();
        for (int i = 0; i < 16; i++) {
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11913_, SoundSource.MASTER, 500f, (float) (Math.random() * 0.3 + 0.8));
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11930_, SoundSource.MASTER, 500f, (float) (Math.random() * 0.3 + 0.8));
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11874_, SoundSource.MASTER, 500f, (float) (Math.random() * 0.3 + 0.8));
        }
    }

    /**
     * Creates a projectile whose persistent data holds the block id under "resource", placed at
     * m_252807_ of pos with m_20242_(true) and zero motion; a null from m_20615_ skips both the
     * spawn and the packet.
     */
    public static void spawnEntity(String resource, Level level, BlockPos pos, Entity owner) {
        LExplosiveProjectile projectile = EntityRegistry.CUSTOM_PROJECTILE.get().m_20615_(level);
        if (projectile == null) {
            return;
        }
        projectile.getPersistentData().m_128359_("resource", resource);
        projectile.m_5602_(owner);
        projectile.m_146884_(pos.m_252807_());
        projectile.m_20242_(true);
        projectile.m_20334_(0, 0, 0);
        level.m_7967_(projectile);
        // The packet carries the same key, value and m_19879_ to every client through
        // PacketDistributor.ALL, so the resource is known beyond the server copy.
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new PersistentDataModifyPacket("resource", resource, projectile.m_19879_()));
    }

    //Steps along the look direction in half-block increments until a block or a non-item entity is hit.
    public static Vec3 raycast(ServerLevel level, float dx, float dy, float dz, LivingEntity entity) {

        // With step 2 the loop takes 96 samples (48 × 2), each half a unit further from a spot
        // 1.38 above the entity; the first block with m_60795_ false, or any non-item entity other
        // than the user within ±1 of the sample, returns that block's m_252807_.
        double step = 2;
        for (int i = 0; i < EnderStaff.getRange() * step; i++) {
            Vec3 particlePos = new Vec3(i * dx / step + entity.m_20185_(), i * dy / step + entity.m_20186_() + 1.38, i * dz / step + entity.m_20189_());
            BlockPos position = BlockPos.m_274446_(particlePos);
            if (!level.m_8055_(position).m_60795_()) {
                return position.m_252807_();
            } else {
                List<Entity> entities = EnderStaff.getEntitiesInBox(level, position, entity);
                for (Entity e : entities) {
                    if (!(e instanceof ItemEntity)) {
                        return position.m_252807_();
                    }
                }
            }
        }

        // With no hit, the point at the full range of 48 along the direction is returned, not
        // aligned to a block.
        return new Vec3(dx * EnderStaff.getRange() + entity.m_20185_(), dy * EnderStaff.getRange() + entity.m_20186_() + 1.38, dz * EnderStaff.getRange() + entity.m_20189_());
    }

    public static int getRange() {
        return 48;
    }

    public static List<Entity> getEntitiesInBox(Level world, BlockPos position, @Nullable Entity ignored) {
        // Size 1 is the default used by raycast, giving a 2-unit cube around each sample.
        return EnderStaff.getEntitiesInBox(world, position, ignored, 1);
    }

    /**
     * The box spans ±size from the block's corner coordinates, not its centre: size 1 at (0,0,0)
     * covers -1 to 1 on each axis.
     */
    public static List<Entity> getEntitiesInBox(Level level, BlockPos position, @Nullable Entity ignored, int size) {
        return level.m_45933_(ignored, new AABB(position.m_123341_() - size, position.m_123342_() - size, position.m_123343_() - size,
                position.m_123341_() + size, position.m_123342_() + size, position.m_123343_() + size));
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_5551_(@NotNull ItemStack pStack, @NotNull Level level, @NotNull LivingEntity entity, int pRemainingUseDuration) {
        // Cleanup searches the ±boxSize cube around the last stored position with null as the
        // ignored entity, so the user is included, and applies the 20-tick m_41524_ only when
        // m_41519_ is false.
        if (level.m_5776_()) return;

        MovingPosition position = MovingPosition.fromTag(entity.getPersistentData());
        for (Entity e : EnderStaff.getEntitiesInBox(level, BlockPos.m_274446_(position.getPos()), null, EnderStaff.boxSize)) {
            e.m_20242_(false);
        }
        if (entity instanceof Player player && !player.m_36335_().m_41519_(this))
            player.m_36335_().m_41524_(this, 20);
    }

    @Override
    public void onStopUsing(ItemStack pStack, LivingEntity entity, int pRemainingUseDuration) {
        // Repeats m_5551_ step for step, taking the level from the entity instead of a parameter;
        // changes to one need the same change in the other.
        Level level = entity.m_9236_();
        if (level.m_5776_()) return;
        MovingPosition position = MovingPosition.fromTag(entity.getPersistentData());
        for (Entity e : EnderStaff.getEntitiesInBox(level, BlockPos.m_274446_(position.getPos()), null, EnderStaff.boxSize)) {
            e.m_20242_(false);
        }
        if (entity instanceof Player player && !player.m_36335_().m_41519_(this))
            player.m_36335_().m_41524_(this, 20);
    }
}
