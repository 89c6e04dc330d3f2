/*
 * Hollows out a ball of radius 240 around the detonating entity by reading and writing
 * chunk-section storage directly. Part of the outer band is refilled with randomly chosen states,
 * and then entities are hit by a scaled explosion. In flight the entity has gravity turned off and
 * instead gains 0.0392 of downward speed per tick. The three static helpers find the 16-block
 * section for a position, index it by the low four bits of each coordinate, and the two writers
 * then pass the position to the chunk source.
 */
package com.pririlia.tnteffects;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

public class AsteroidEffect extends PrimedTNTEffect {

	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		// The loops cover 481³ offsets, but only those with offX²+offY²+offZ² ≤ 240² = 57600 are
		// touched.
		int radius = 240;
		
		Level level = entity.getLevel();
		
		Vec3 position = entity.getPos();
		ImprovedExplosion dummyExplosion = ImprovedExplosion.dummyExplosion(entity.getLevel());
		for(int offX = -radius; offX<=radius; offX++)
			for(int offY = radius; offY>=-radius; offY--)
				for(int offZ = -radius; offZ<=radius; offZ++) {
					double distanceSqr = offX*offX+offY*offY+offZ*offZ;
					if(distanceSqr<=radius*radius) {
						BlockPos pos = BlockPos.m_274446_(position).m_7918_(offX, offY, offZ);
						
						// Heights that m_151562_ flags are skipped before any section lookup.
						if(level.m_151562_(pos.m_123342_()))
							continue;
						
						BlockState state = getBlockFast((ServerLevel) level, pos);
						if(!state.m_60795_()) {
							// Only states with explosion resistance below 10000 are cleared, and
							// the same limit gates the refill below.
							if(state.getExplosionResistance(level, pos, dummyExplosion)<10000)
								breakBlockFast((ServerLevel) level, pos);
							// A refill only happens where 210 ≤ distance ≤ 240. Over that band,
							// 40000/distanceSqr falls from about 0.91 (40000/44100) to about 0.69
							// (40000/57600), so most of the band is refilled.
							if(Math.random()<40000.0/distanceSqr && distanceSqr>=210*210 && state.getExplosionResistance(level, pos, dummyExplosion)<10000) {
								BlockState placeState = null;
								// There are sixteen equally likely values, and every one of them
								// assigns a state. The five states get chances of 7/16, 5/16,
								// 2/16, 1/16 and 1/16, in the order they appear.
								switch((int)(Math.random()*16)) {
								case 0:
								case 1:
								case 2:
								case 3:
								case 13:
								case 14:
								case 15:
									placeState=Blocks.f_50730_.m_49966_();
									break;
								case 4:
								case 5:
								case 6:
								case 11:
								case 12:
									placeState=Blocks.f_152597_.m_49966_();
									break;
								case 7:
								case 8:
									placeState=Blocks.f_50450_.m_49966_();
									break;
								case 9:
									placeState=Blocks.f_49991_.m_49966_();
									break;
								case 10:
									placeState = Blocks.f_50141_.m_49966_();
									break;
								}
								replaceBlockFast((ServerLevel) level, pos, placeState);
							}
						}
					}
				}
		
		// Entities are hit with size 200/40 = 5. No block explosion runs here, because the loop
		// above has already cleared the blocks.
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), 200);
		explosion.doEntityExplosion(explosion.size/40.0f, true);
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		Entity e = (Entity)entity;
		e.f_19797_++;
		// Gravity is switched off and replaced by a fixed 0.0392 added downward each tick.
		e.m_20242_(true);
		e.m_20256_(e.m_20184_().m_82520_(0, -0.0392, 0));
	}
	
	//Disables every expensive functionality to make this as fast as possible
	public static void breakBlockFast(ServerLevel level, BlockPos pos) {
		// Break one block
		SectionPos sectionPos = SectionPos.m_123199_(pos);
		LevelChunk chunk = level.m_6325_(sectionPos.m_123170_(), sectionPos.m_123222_());
		LevelChunkSection section = chunk.m_183278_(level.m_151566_(sectionPos.m_123206_()));
		chunk.m_8092_(true);
		// Masking with & 15 gives the index inside the section: for example x = -3 becomes 13, its
		// slot in the section that starts at -16.
		byte x = (byte) (pos.m_123341_() & 15);
	    byte y = (byte) (pos.m_123342_() & 15);
	    byte z = (byte) (pos.m_123343_() & 15);
	    section.m_63019_().m_156470_(x, y, z, Blocks.f_50016_.m_49966_());
	    level.m_7726_().m_8450_(pos);
	}
	
	//Disables every expensive functionality to make this as fast as possible
	public static BlockState getBlockFast(ServerLevel level, BlockPos pos) {
		// The state is read straight from the section's storage, without going through the level's
		// usual block lookup.
		SectionPos sectionpos = SectionPos.m_123199_(pos);
		LevelChunkSection section = level.m_6325_(sectionpos.m_123170_(), sectionpos.m_123222_()).m_183278_(level.m_151566_(sectionpos.m_123206_()));
		byte x = (byte) (pos.m_123341_() & 15);
	    byte y = (byte) (pos.m_123342_() & 15);
	    byte z = (byte) (pos.m_123343_() & 15);
	    return section.m_63019_().m_63087_(x, y, z);
	}
	
	//Disables every expensive functionality to make this as fast as possible
	public static void replaceBlockFast(ServerLevel level, BlockPos pos, BlockState block) {
		// Writes like breakBlockFast but with the given state, and does not call m_8092_ on the
		// chunk.
		SectionPos sectionPos = SectionPos.m_123199_(pos);
		LevelChunkSection section = level.m_6325_(sectionPos.m_123170_(), sectionPos.m_123222_()).m_183278_(level.m_151566_(sectionPos.m_123206_()));
		
		byte x = (byte) (pos.m_123341_() & 15);
	    byte y = (byte) (pos.m_123342_() & 15);
	    byte z = (byte) (pos.m_123343_() & 15);
	    section.m_63019_().m_156470_(x, y, z, block);
	    level.m_7726_().m_8450_(pos);
	}
	
	@Override
	public void spawnParticles(IExplosiveEntity entity) {
		
	}

	@Override
	public Block getBlock() {
		return Blocks.f_50016_;
	}
	
	@Override
	public boolean airFuse() {
		return true;
	}
}
