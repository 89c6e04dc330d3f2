// Replacement for luckytntlib's LExplosiveProjectile: a thrown explosive that flies like an arrow, explodes on impact or sticks and counts its fuse.
package luckytntlib.entity;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class LExplosiveProjectile extends AbstractArrow implements IExplosiveEntity {

    private final PrimedTNTEffect effect;
    private int fuse;
    private boolean inGround;
    private BlockPos hitBlock;

    public LExplosiveProjectile(EntityType<LExplosiveProjectile> type, Level level, PrimedTNTEffect effect) {
        super(type, level);
        this.effect = effect;
        fuse = effect.getDefaultFuse(this);
    }

    @Override
    public void m_8119_() {
        Level level = m_9236_();
        if (inGround && !level.m_8055_(hitBlock).m_60838_(level, hitBlock)) inGround = false;
        if (!inGround) fly(level);
        if (!m_213877_()) effect.baseTick(this);
    }

    private void fly(Level level) {
        Vec3 from = m_20182_(), motion = m_20184_(), at = from;
        int steps = (int) Math.ceil(motion.m_82553_() * 2);
        if (steps > 0) {
            m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
            m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_))));
        }
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82549_(motion.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            if (level.m_8055_(pos).m_60838_(level, pos)) {
                m_146884_(at);
                hitBlock = pos;
                m_8060_(new BlockHitResult(p, Direction.UP, pos));
                return;
            }
            for (Entity e : level.m_45933_(this, AABB.m_165882_(p, 0.5, 0.5, 0.5))) {
                if (canHit(e)) {
                    m_146884_(p);
                    m_5790_(new EntityHitResult(e));
                    if (m_213877_()) return;
                }
            }
            at = p;
        }
        m_146884_(at);
        Vec3 next = motion.m_82490_(level.m_8055_(BlockPos.m_274446_(at)).m_60819_().m_76178_() ? 0.99 : 0.6);
        m_20256_(m_20068_() ? next : next.m_82520_(0, -0.05, 0));
    }

    private boolean canHit(Entity e) {
        return e instanceof LivingEntity living && !living.m_21224_() && !living.m_5833_() && (e != m_19749_() || f_19797_ > 5)
                && e != m_20202_() && !m_20197_().contains(e);
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        if (effect.explodesOnImpact()) explode();
    }

    @Override
    public void m_8060_(BlockHitResult result) {
        if (effect.explodesOnImpact()) {
            explode();
        } else {
            super.m_8060_(result);
            inGround = true;
            m_20334_(0, 0, 0);
        }
    }

    // Server only: the client's copy goes when the server's does.
    private void explode() {
        if (m_9236_().m_5776_()) return;
        effect.serverExplosion(this);
        destroy();
    }

    public void setOwner(LivingEntity owner) {
        m_5602_(owner);
    }

    @Override
    public LivingEntity owner() {
        return m_19749_() instanceof LivingEntity living ? living : null;
    }

    public boolean inGround() {
        return inGround;
    }

    @Override
    public int getTNTFuse() {
        return fuse;
    }

    @Override
    public void setTNTFuse(int fuse) {
        this.fuse = fuse;
    }

    @Override
    public PrimedTNTEffect getEffect() {
        return effect;
    }
}
