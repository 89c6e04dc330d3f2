/*
 * Makes a primed TNT act as a wandering vortex for its 1200-tick fuse. Each server tick,
 * explosionTick tears up blocks found by random rays and turns them into tagged projectiles or
 * falling blocks. It then pulls entities toward four points around the TNT, shifts the TNT
 * randomly and snaps its height to the terrain. Finally it draws four spinning particle arms whose
 * angle comes from the elapsed fuse. The class keeps no state between ticks beyond the entity's
 * own position and fuse.
 */
package com.pririlia.tnteffects;

import com.pririlia.networking.PersistentDataModifyPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

public class TornadoTNTEffect extends PrimedTNTEffect
{
    /**
     * This is the radius around each of the four pull points within which an entity is affected.
     */
    final int size = 14;
    final int range = 6; //offset of the pull points from the centre
    /**
     * Each point adds this horizontal amount along its own axis, pointing back past the centre;
     * for example, the +x point adds -speed in x.
     */
    final double speed = 0.925;
    final double ySpeed = 0.04; //upward pull per tick
    final double movementSpeed = 1.5; //how fast to move

    @Override
    public void explosionTick(IExplosiveEntity entity)
    {
        // The cast below needs a ServerLevel, so the method returns when m_5776_ is true.
        if (entity.getLevel().m_5776_()) return;
        ServerLevel level = (ServerLevel) entity.getLevel();

        // Six rays are cast per tick; a ray that hits nothing yields null and is skipped.
        for (int i = 0; i < 6; i++)
        {
            BlockPos pos = raycast(entity);
            if (pos != null)
            {
                // About 60% of hits become a projectile keyed by the block's registry name. The
                // rest become a falling block lifted 0.5 and given 0.6 upward motion. Both paths
                // then overwrite the position with f_50016_.
                if (Math.random() < 0.6)
                {
                    spawnEntity(BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_()).toString(), level, pos, entity.owner());
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                }
                else
                {
                    FallingBlockEntity e = FallingBlockEntity.m_201971_(level, pos, level.m_8055_(pos));
                    e.m_6034_(e.m_20185_(), e.m_20186_() + .5, e.m_20189_());
                    e.m_20334_(0, 0.6, 0);
                    e.f_31943_ = false;
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                }
            }
        }
        Entity tntEntity = (Entity) entity;
        // The cast to int truncates toward zero, so -2.7 becomes -2 rather than -3.
        int x = (int) entity.x();
        int y = (int) entity.y();
        int z = (int) entity.z();
        for (Entity e : level.m_8583_())
        {
            // Every entity is pulled unless it is a ServerPlayer for which m_5833_ is true.
            if (!(e instanceof ServerPlayer player) || !player.m_5833_())
            {
                // Each point within 14 blocks adds its own push, so pulls add up. An entity at the
                // centre is 6 from all four points, so the horizontal parts cancel and y gains 4 *
                // 0.037 = 0.148. An entity 15 blocks out on +x is within range of the +x point
                // only, at 9, so it gets -0.925 in x.
                if (getDistance(e, x + range, y, z) < size)
                {
                    e.m_20256_(e.m_20184_().m_82520_(-speed, ySpeed - 0.003, 0));
                    if (e instanceof ServerPlayer) e.f_19864_ = true;
                }
                if (getDistance(e, x - range, y, z) < size)
                {
                    e.m_20256_(e.m_20184_().m_82520_(speed, ySpeed - 0.003, 0));
                    if (e instanceof ServerPlayer) e.f_19864_ = true;
                }
                if (getDistance(e, x, y, z + range) < size)
                {
                    e.m_20256_(e.m_20184_().m_82520_(0, ySpeed - 0.003, -speed));
                    if (e instanceof ServerPlayer) e.f_19864_ = true;
                }
                if (getDistance(e, x, y, z - range) < size)
                {
                    e.m_20256_(e.m_20184_().m_82520_(0, ySpeed - 0.003, speed));
                    if (e instanceof ServerPlayer) e.f_19864_ = true;
                }
            }
        }
        // Random walk: x and z each shift by up to ±0.75 per tick, since movementSpeed 1.5 is
        // multiplied by a value in [-0.5, 0.5).
        tntEntity.m_146884_(new Vec3(entity.x() + (Math.random() - 0.5) * movementSpeed, entity.y(), entity.z() + (Math.random() - 0.5) * movementSpeed));
        // Height is then set to the first block found by scanning down from 20 above, so the TNT
        // follows the terrain.
        tntEntity.m_146884_(new Vec3(tntEntity.m_20185_(), getBlockBeneath(entity, 20), tntEntity.m_20189_()));

        //generate rotating particle arms
        double length = 0.3; //spacing of the particles along each arm
        // elapsed counts up from 0 as the fuse drains. Each arm turns pi/20 per tick, a full turn
        // every 40 ticks, and the four arms sit pi/2 apart.
        int elapsed = this.getDefaultFuse(entity) - entity.getTNTFuse();
        int tornadoSize = 12;
        for (int arm = 0; arm < 4; arm++)
        {
            double v = elapsed * Math.PI / 20 + arm * Math.PI / 2;
            // Each arm has 25 points. Point i sits 0.3 * i out and i/2 up, since 6 * i / 12 = i/2,
            // so the arm ends 7.2 out and 12 above the TNT.
            for (int i = 0; i <= tornadoSize * 2; i++)
            {
                level.m_8767_(new DustParticleOptions(new Vector3f(1, 1, 1), 2 * 1.56f), entity.x() + Math.cos(v) * length * i, entity.y() + ((tornadoSize / 2f) * i/ tornadoSize), entity.z() + Math.sin(v) * length * i, 2, 0.4d, 0.4d, 0.4d, 0d);
            }
        }
    }

    /**
     * Creates a projectile whose persistent data carries the block's registry name and a tornado
     * flag. It starts 2 above the torn block with 0.3 upward motion and is added to the level.
     * Every client is then sent a packet with the same resource key and the projectile's m_19879_
     * id. Nothing is spawned or sent when creation returns null.
     */
    public void spawnEntity(String resource, Level level, BlockPos pos, Entity owner)
    {
        LExplosiveProjectile projectile = EntityRegistry.CUSTOM_PROJECTILE.get().m_20615_(level);
        if (projectile == null) return;
        projectile.getPersistentData().m_128359_("resource", resource);
        projectile.getPersistentData().m_128379_("tornado", true);
        projectile.m_5602_(owner);
        projectile.m_6034_(pos.m_123341_(), pos.m_123342_() + 2, pos.m_123343_());
        projectile.m_20334_(0, 0.3, 0);
        level.m_7967_(projectile);
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new PersistentDataModifyPacket("resource", resource, projectile.m_19879_()));
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity)
    {

    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent)
    {
        return 1200;
    }

    /**
     * Casts one ray from 8 above the TNT in a random direction and returns the first cell that
     * fails m_60795_, or null after 20 cells. The direction has length 1, since sin²y·cos²x +
     * sin²x + cos²y·cos²x = 1, so each step moves one block. The start cell is checked before any
     * step is taken.
     */
    public BlockPos raycast(IExplosiveEntity entity)
    {
        if (!(entity.getLevel() instanceof ServerLevel level)) return null;
        double xRotation = ((Math.random() - 0.5) * Math.PI * 2);
        double yRotation = ((Math.random() - 0.5) * Math.PI * 2);
        float dirX = (float) (-Math.sin(yRotation) * Math.cos(xRotation));
        float dirY = (float) -Math.sin(xRotation);
        float dirZ = (float) (Math.cos(yRotation) * Math.cos(xRotation));
        double x = entity.x();
        double y = entity.y() + 8;
        double z = entity.z();
        int rayLength = 20;
        for (int i = 0; i < rayLength; i++)
        {
            BlockPos pos = Builds.newBlockPos(x, y, z);
            BlockState block = level.m_8055_(pos);
            if (block.m_60795_())
            {
                x += dirX;
                y += dirY;
                z += dirZ;
            }
            else
            {
                return pos;
            }
        }
        return null;
    }

    @Override
    public Block getBlock()
    {
        return BlockRegistry.TORNADO_TNT.get();
    }

    /**
     * Measures straight-line distance from the entity's block coordinates to the given integer
     * point, so fractional positions are dropped before measuring.
     */
    public double getDistance(Entity entity, int x, int y, int z)
    {
        int blockX = entity.m_146903_();
        int blockY = entity.m_146904_();
        int blockZ = entity.m_146907_();
        int dx = blockX - x;
        int dy = blockY - y;
        int dz = blockZ - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Scans from entity.y() + plusY down to just above m_141937_ and returns the first y whose
     * block fails m_60795_. If every cell passes, it returns m_141937_ itself.
     */
    public int getBlockBeneath(IExplosiveEntity entity, int plusY)
    {
        ServerLevel level = (ServerLevel) entity.getLevel();
        for (int i = (int) entity.y() + plusY; i > level.m_141937_(); i--)
        {
            if (!level.m_8055_(Builds.newBlockPos(entity.x(), i, entity.z())).m_60795_())
            {
                return i;
            }
        }
        return level.m_141937_();
    }
}
