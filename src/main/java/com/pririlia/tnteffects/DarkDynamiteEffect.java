package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.block.LTNTBlock;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DarkDynamiteEffect extends PrimedTNTEffect {
    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos().m_82520_(0d, 0.5d, 0d), 5);
        explosion.doBlockExplosion(1.0f, 1.0f, 0.9f, 1.0f, false, false);
        explosion.doEntityExplosion(1.5f, true);
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        Level level = entity.getLevel();
        Entity e = (Entity)entity;
        //Generally MC world coordinates are doubles
        //However, some classes use integer coordinates aka block positions
        BlockPos pos = Builds.newBlockPos(entity.getPos().m_82546_(e.m_20184_()));
        BlockPos pos2 = Builds.newBlockPos(entity.getPos().m_82546_(e.m_20184_().m_82490_(1.5d)));
        //Speed up and give a slight upward push
        if (entity.getTNTFuse() % 3 == 0) e.m_20256_(e.m_20184_().m_82490_(1.03d).m_82520_(0d, 0.04d, 0d));
        if (entity.getTNTFuse() % 4 == 0) {
            //Random x z offsets around the entity to draw a line towards
            int x = (int) ((Math.random() - 0.5) * 50d), z = (int) ((Math.random() - 0.5) * 50d);
            //Find the surface y at these offsets from the entity position
            int y = getTopToDownBlock(entity, x, z);
            BlockPos toPosition = Builds.newBlockPos(entity.x() + x, y, entity.z() + z);
            raycast(entity.getLevel(), pos2, toPosition);
        }
        
        
        // The ray above still runs on both sides, but raycast returns early off the server.
        if (level.m_5776_()) return; //level is on client side, don't change the world on the client side 
        //Place dark matter at both positions behind the entity
        level.m_46597_(pos, BlockRegistry.DARK_MATTER.get().m_49966_());
        level.m_46597_(pos2, BlockRegistry.DARK_MATTER.get().m_49966_());
    }

    public void raycast(Level level, BlockPos pos, BlockPos toPosition) {
        //Only do on server!
        if (!(level instanceof ServerLevel)) return;

        //Compute the unit step towards the target
        double dx = -pos.m_123341_() + toPosition.m_123341_();
        double dy = -pos.m_123342_() + toPosition.m_123342_();
        double dz = -pos.m_123343_() + toPosition.m_123343_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= dist; dy /= dist; dz /= dist;
        //Initialize x, y and z as the start position
        double x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        //At most 64 steps, stopping once the target is reached
        for (int i = 0; i < 64; i++) {
            if (Builds.newBlockPos(x,y,z).equals(toPosition)) break;
            x += dx; y += dy; z += dz;
            level.m_46597_(Builds.newBlockPos(x,y,z), BlockRegistry.DARK_MATTER.get().m_49966_());
        }
    }

    /**
     * Returns the y coordinate just above the topmost non-air block (the floor)
     * @param relx x relative to entity position
     * @param relz z relative to entity position
     * @return The y coordinate, or -64 if no block was found or on the client side
     */
    public int getTopToDownBlock(IExplosiveEntity entity, int relx, int relz) {
        Level level = entity.getLevel();
        if (level.m_5776_()) return -64; //Only searched on the server side
        double x = entity.x() + relx, z = entity.z() + relz;
        // The search starts at the level's height limit, capped at 295. It checks the block under
        // offY, so the returned y is one above the first solid block.
        for (int offY = Math.min(entity.getLevel().m_151558_(), 295); offY >= level.m_141937_(); offY--) {
            BlockPos pos = Builds.newBlockPos(x, offY - 1, z);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_()) return offY;
        }
        return -64;
    }
    
    public boolean airFuse() {
    	return true;
    }
    
    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
    	return 1000;
    }

    public Item getItem() {
    	return ItemRegistry.DARK_DYNAMITE.get();
    }
}
