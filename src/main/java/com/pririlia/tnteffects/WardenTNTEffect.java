/*
 * On detonation, a size-8 explosion half a block above the entity hits entities and blocks. Then a
 * size-32 block pass with no owning entity rewrites every position within 28 blocks to one fixed
 * state, sometimes adding a random block on top. Finally a Warden is created, given a memory entry
 * lasting 1200, and spawned at the explosion point.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class WardenTNTEffect extends PrimedTNTEffect
{
	
	@Override
	public void serverExplosion(IExplosiveEntity e) 
	{
		ImprovedExplosion explosion=new ImprovedExplosion(e.getLevel(), (Entity) e, e.getPos().f_82479_, e.getPos().f_82480_+0.5, e.getPos().f_82481_,8);
		explosion.doEntityExplosion(2, true);
		explosion.doBlockExplosion(1, 1, 1, 1.5F, false, false);
		
		ImprovedExplosion sculk=new ImprovedExplosion(e.getLevel(), e.getPos().m_82520_(0,0.5,0), 32);
		sculk.doBlockExplosion(1, 1, 1, 1.5F, false, (level,pos,state ,distance)->{
			if(distance<=28)
			{
				state.onBlockExploded(level, pos, sculk);
				level.m_46597_(pos, Blocks.f_220855_.m_49966_());
				// 7.5% chance per rewritten position, and only when the position above satisfies
				// m_60795_.
				if(Math.random()<0.075F&&level.m_8055_(pos.m_7494_()).m_60795_())
				{
					// round(random*4) yields 0 to 4. A 0 (1/8 chance) has no case, so nothing is
					// placed; 1 to 3 get 1/4 each and 4 gets 1/8.
					switch((int) Math.round(Math.random()*4))
					{
					case(1): level.m_46597_(pos.m_7494_(), Blocks.f_152500_.m_49966_()); break;
					case(2): level.m_46597_(pos.m_7494_(), Blocks.f_220857_.m_49966_()); break;
					case(3): level.m_46597_(pos.m_7494_(), Blocks.f_220858_.m_49966_()); break;
					case(4): level.m_46597_(pos.m_7494_(), Blocks.f_50483_.m_49966_()); break;
					}
				}
			}
		});
		Warden warden = EntityType.f_217015_.m_20615_(e.getLevel());
		// If the entity type yields null, no Warden appears, but the blocks have already been
		// changed.
		if(warden!=null)
		{
			warden.m_6274_().m_21882_(MemoryModuleType.f_217770_, Unit.INSTANCE, 1200);
			warden.m_146884_(e.getPos());
			e.getLevel().m_7967_(warden);
		}
	}
	
	@Override
	public Block getBlock() 
	{
		return BlockRegistry.SCULK_TNT.get();
	}
}
