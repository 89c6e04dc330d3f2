/*
 * On detonation it does not explode. It computes a point up to 120 blocks higher and moves there
 * with m_146884_. It places the pririlia:yellow_meteor template around that point and turns each
 * block in a 13-block cube around it into a falling block entity. It then spawns a YELLOW_METEOR
 * primed TNT 28 blocks lower.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

public class YellowDynamiteEffect extends PrimedTNTEffect 
{
	@Override
	public void serverExplosion(IExplosiveEntity e)
	{
		summonMeteor(e);
	}
	
	public void summonMeteor(IExplosiveEntity e)
	{
		Entity entity=(Entity)e;
		//summon meteor at max 120 blocks above it
		int y=(int) Math.min(e.y()+120, e.getLevel().m_151558_()-20);//make sure meteor doesnt explode in exosphere
		// placeStructure and convertStructure both read e's position, so they must follow this
		// call to act around the new point.
		entity.m_146884_(new Vec3(e.x(), y, e.z()));
		
		//place meteor structure so that 5 blocks above and right and in front the center of meteor
		placeStructure(e);
		
		convertStructure(e);
		
		//summon primedinvi meteor
		PrimedLTNT meteor=EntityRegistry.YELLOW_METEOR.get().m_20615_(e.getLevel());
		if(meteor==null) return;
		// The meteor spawns 28 blocks below the new point. If its type yields null, the structure
		// and falling blocks remain but no meteor appears.
		meteor.m_6034_(e.x(), y-28, e.z());
		meteor.setOwner(e.owner());
		e.getLevel().m_7967_(meteor);
	}
	
	public void convertStructure(IExplosiveEntity e)
	{
		Level level=e.getLevel();
		
		int size=6;
		// Offsets -6 to 6 on each axis give 2197 positions; only states failing m_60795_ are
		// turned into falling blocks.
		for(int x=-size;x<=size;x++)
		{
			for(int y=-size;y<=size;y++)
			{
				for(int z=-size;z<=size;z++)
				{
					BlockPos position=Builds.newBlockPos(e.x()+x,e.y()+y,e.z()+z);
					BlockState state=level.m_8055_(position);
					if(!state.m_60795_())
					{
						FallingBlockEntity block=FallingBlockEntity.m_201971_(level, position, state);
						block.m_149656_(4.0F, 40);
						block.f_31943_=false;
						block.m_20334_(0, 0, 0);
					}
				}
			}
		}
	}
	
	public void placeStructure(IExplosiveEntity e)
	{
		ServerLevel level=(ServerLevel) e.getLevel();
		StructureTemplate structure=level.m_215082_().m_230359_(new ResourceLocation("pririlia", "yellow_meteor"));
		// The same corner, offset (-5,-5,-5) from the entity, is passed as both position
		// arguments, with flag 3.
		structure.m_230328_(level, Builds.newBlockPos(e.getPos().m_82520_(-5,-5,-5)), Builds.newBlockPos(e.getPos().m_82520_(-5,-5,-5)), new StructurePlaceSettings(), level.m_213780_(), 3);
	}
	
	@Override
	public Item getItem()
	{
		return ItemRegistry.YELLOW_DYNAMITE.get();
	}
}
