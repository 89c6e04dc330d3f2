// Replacement for luckytntlib's LTNTBlock: a TNT block that primes its own explosive entity when lit, powered or blown up (TntBlock's paths).
package luckytntlib.block;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

public class LTNTBlock extends TntBlock {

    private final RegistryObject<? extends EntityType<? extends PrimedLTNT>> tnt;
    private final boolean randomizedFuse;

    public LTNTBlock(BlockBehaviour.Properties properties, RegistryObject<? extends EntityType<? extends PrimedLTNT>> tnt, boolean randomizedFuseUponExploded) {
        super(properties);
        this.tnt = tnt;
        this.randomizedFuse = randomizedFuseUponExploded;
    }

    public PrimedLTNT explode(Level level, boolean exploded, double x, double y, double z, LivingEntity igniter) {
        if (level.m_5776_()) return null;
        PrimedLTNT entity = tnt.get().m_20615_(level);
        entity.setOwner(igniter);
        return prime(entity, level, exploded, x, y, z);
    }

    protected <E extends Entity & IExplosiveEntity> E prime(E entity, Level level, boolean exploded, double x, double y, double z) {
        entity.m_6034_(x + 0.5, y, z + 0.5);
        if (exploded && randomizedFuse) {
            int fuse = entity.getTNTFuse();
            entity.setTNTFuse(fuse / 8 + (int) (Math.random() * (fuse / 4)));
        }
        level.m_7967_(entity);
        return entity;
    }

    public boolean randomizedFuseUponExploded() {
        return randomizedFuse;
    }

    @Override
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, Direction face, LivingEntity igniter) {
        explode(level, false, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), igniter);
    }

    @Override
    public void m_7592_(Level level, BlockPos pos, Explosion explosion) {
        explode(level, true, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), explosion.m_252906_());
    }
}
