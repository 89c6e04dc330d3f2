// Replacement for luckytntlib's PrimedTNTEffect: the per-tick lifecycle and the default hooks of an explosive.
package luckytntlib.util.tnteffects;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.GameData;

public class PrimedTNTEffect {

    public void baseTick(IExplosiveEntity entity) {
        Level level = entity.getLevel();
        explosionTick(entity);
        if (((Entity) entity).m_213877_()) return;
        if (level.m_5776_()) spawnParticles(entity);
        if (entity.getTNTFuse() <= 0) {
            if (!level.m_5776_()) serverExplosion(entity);
            entity.destroy();
        } else if (!(entity instanceof LExplosiveProjectile projectile) || airFuse() || projectile.inGround()) {
            entity.setTNTFuse(entity.getTNTFuse() - 1);
        }
    }

    public void explosionTick(IExplosiveEntity entity) {
    }

    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 4);
        explosion.doBlockExplosion();
        explosion.doEntityExplosion(4, true);
        entity.getLevel().m_5594_(null, BlockPos.m_274446_(entity.getPos()), SoundEvents.f_11913_, SoundSource.MASTER, 4, 1);
    }

    public void spawnParticles(IExplosiveEntity entity) {
        entity.getLevel().m_7106_(ParticleTypes.f_123762_, entity.x(), entity.y() + 0.5, entity.z(), 0, 0, 0);
    }

    public int getDefaultFuse(IExplosiveEntity entity) {
        return 80;
    }

    public boolean airFuse() {
        return false;
    }

    public boolean explodesOnImpact() {
        return true;
    }

    public Block getBlock() {
        return Blocks.f_50077_;
    }

    public Item getItem() {
        return GameData.getBlockItemMap().get(getBlock());
    }

    public BlockState getBlockState(IExplosiveEntity entity) {
        return getBlock().m_49966_();
    }

    public float getSize(IExplosiveEntity entity) {
        return 1f;
    }
}
