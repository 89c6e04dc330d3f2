/*
 * Drives a primed explosive through a long scripted sequence keyed to ticks since priming, counted
 * from a 3800-tick fuse. explosionTick picks phases by tick: early phases float and center the
 * entity, place the pririlia:rocket template, and record its blocks into the entity's blocks list.
 * They then rebuild the template layer by layer and release it as falling blocks. Later phases
 * lift nearby entities, grow block spheres, draw random block lines, and add rift fragments to the
 * entity's fragments list. They also pull every entity in the level toward the explosive and rip
 * blocks loose with random rays, while serverExplosion performs a size-40 block and entity
 * explosion.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.InterdimensionalTNT;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;
import com.pririlia.unluckytntmod.util.RiftFragment;

import java.util.ArrayList;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class InterdimensionalTNTEffect extends PrimedTNTEffect{

	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), 40);
		explosion.doBlockExplosion(1.2f, 1.2f, 0.1f,0.13f, true, true);
		explosion.doEntityExplosion(explosion.size, true);
	}

	/**
	 * Elapsed ticks are the default fuse minus the remaining fuse: with 3800 and a remaining fuse
	 * of 3620 this gives 180, the tick at which phase3 runs.
	 */
	public int getTicks(IExplosiveEntity entity){
		return getDefaultFuse(entity)-entity.getTNTFuse();
	}
	//Phases by ticks since priming:
	//0-79 slowly rises
	//160 stops and centers on the block
	//180 builds the structure, 180-208 moves it up layer by layer
	//230 turns the structure into falling blocks
	//261-319 lifts nearby entities
	//321-3199 block spheres, block lines and pull towards the TNT
	//>3200 strong pull towards the TNT
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		int ticks = getTicks(entity);
		// Phases 1 to 5 run only when m_5776_ returns false, while phases 6 to 8 run on every call
		// and do their own server checks for parts of their work.
		if(!entity.getLevel().m_5776_()){
			if(ticks < 80)
				phase1(entity);
			if(ticks == 160)
				phase2(entity);
			if(ticks == 180)
				phase3(entity);
			// This window covers ticks 180 to 208, so phase4 also runs on the same tick as phase3,
			// right after it, and reads the list phase3 just filled.
			if(179 < ticks && ticks < 209)
				phase4(entity);
			if(ticks == 230)
				phase5(entity);
		}
		// The bounds are strict, so ticks 260, 320 and exactly 3200 run none of these three
		// phases.
		if(260 < ticks && ticks < 320)
			phase6(entity);
		if(320 < ticks && ticks < 3200)
			phase7(entity);
		if(3200 < ticks)
			phase8(entity);
	}

	public void phase1(IExplosiveEntity entity) {
		Entity e = ((Entity)entity);
		e.m_20242_(true);
		// The 0.013 is added to the current vertical motion on each tick below 80, so it
		// accumulates rather than staying constant.
		e.m_20256_(e.m_20184_().m_82520_(0, 0.013, 0));
	}

	public void phase2(IExplosiveEntity entity) {
		Entity e = ((Entity)entity);
		e.m_20334_(0, 0, 0);
		// Snaps x and z to the center of the block and y to the block floor, so the relative block
		// offsets used later line up with whole blocks.
		e.m_6034_(Math.floor(entity.x())+0.5, Math.floor(entity.y()), Math.floor(entity.z())+0.5);
	}
	public void phase3(IExplosiveEntity entity) {

		BlockPos pos = Builds.newBlockPos(entity.getPos());
		Level level = entity.getLevel();
		// The box spans 19 by 28 by 19 blocks (x and z from -9 to 9, y from -14 to 13) around the
		// entity's block; clearing it first keeps existing blocks from mixing with the template's.
		for(int x = -9; x <= 9; x++)
			for(int y = -14; y <= 13; y++)
				for(int z = -9; z <= 9; z++) {
					BlockPos position = pos.m_7918_(x, y, z);
					level.m_46597_(position, Blocks.f_50016_.m_49966_());
				}
		// placeStructure uses the same corner offset (-9,-14,-9), so the template lands inside
		// this box.
		placeStructure(entity);
		ArrayList<StructureTemplate.StructureBlockInfo> blocks = getInfo(entity);
		// Each non-air block is recorded with its position relative to the entity's block, so
		// phase4 can place it again by adding that block position back.
		for(int x = -9; x <= 9; x++)
			for(int y = -14; y <= 13; y++)
				for(int z = -9; z <= 9; z++)
				{
					BlockPos position = pos.m_7918_(x,y,z);
					BlockState state = level.m_8055_(position);
					//Get rid of air
					if(!state.m_60795_())
						blocks.add(new StructureTemplate.StructureBlockInfo(Builds.newBlockPos(x,y,z), state, null));
				}

		// Clearing again means the structure only reappears through the layer-by-layer rebuild in
		// phase4.
		for(int x = -9; x <= 9; x++)
			for(int y = -14; y <= 13; y++)
				for(int z = -9; z <= 9; z++) {
					BlockPos position = pos.m_7918_(x, y, z);
					level.m_46597_(position, Blocks.f_50016_.m_49966_());
				}
	}

	public void phase4(IExplosiveEntity entity) {
		ArrayList<StructureTemplate.StructureBlockInfo> blocks = getInfo(entity);
		Level level = entity.getLevel();
		// The layer runs from -15 at tick 180 to 13 at tick 208; at -15 no stored block matches,
		// since recorded layers start at -14.
		int y = getTicks(entity)-195;
		if(y != 13) {
			for(int x = -9; x <= 9; x++)
				for(int z = -9; z <= 9; z++) {
					BlockPos position = Builds.newBlockPos(entity.getPos().m_82520_(x, y + 1, z));
					// The disc keeps columns within radius 9.2: x=9, z=1 gives about 9.06 and is
					// filled, x=9, z=2 gives about 9.22 and is not.
					if(Math.sqrt(x*x + z*z) <= 9.2)
						level.m_46597_(position, BlockRegistry.DARK_MATTER.get().m_49966_());
					// This clear runs for every x,z of the square, including corners outside the
					// disc.
					level.m_46597_(position.m_7495_(), Blocks.f_50016_.m_49966_());
				}
		}
		else {
			// On the last layer, 13, no disc is laid; the layer is cleared and then refilled from
			// the stored blocks.
			for(int x = -9; x <= 9; x++)
				for(int z = -9; z <= 9; z++) {
					BlockPos position = Builds.newBlockPos(entity.getPos().m_82520_(x, y, z));
					level.m_46597_(position, Blocks.f_50016_.m_49966_());
				}

		}
			// Placement runs after the clearing above, so the stored blocks for this layer are not
			// overwritten by it.
			for (StructureTemplate.StructureBlockInfo info : blocks) {
				if (info.f_74675_().m_123342_() == y)
					level.m_46597_(info.f_74675_().m_121955_(Builds.newBlockPos(entity.getPos())), info.f_74676_());
			}
	}

	public void phase5(IExplosiveEntity entity) {
		BlockPos pos = Builds.newBlockPos(entity.getPos());
		Level level = entity.getLevel();
		// Every non-air block in the same box is replaced by air plus a falling block of the same
		// state, so the built structure collapses.
		for(int x = -9; x <= 9; x++)
			for(int y = -14; y <= 13; y++)
				for(int z = -9; z <= 9; z++)
				{
					BlockPos position = pos.m_7918_(x,y,z);
					BlockState state = level.m_8055_(position);
					if(!state.m_60795_()) {
						level.m_46597_(position, Blocks.f_50016_.m_49966_());
						FallingBlockEntity block = FallingBlockEntity.m_201971_(level, position, state);
						block.f_31943_ = false;
					}
				}

		((Entity)entity).m_20242_(false);
	}

	public void phase6(IExplosiveEntity entity) {
		Level level = entity.getLevel();
		// Strength ramps by 1/120 per tick, 2/120 (about 0.017) at tick 261, and is capped at 0.12
		// from tick 274, where (274-259)/120 = 0.125.
		double strength = Math.min(((getTicks(entity)-259)/120d), 0.12);
		double size = 18;
		double x = entity.x();
		double y = entity.y();
		double z = entity.z();

		//Gravity
		for (Entity e : level.m_45933_(null, new AABB(x - size, y - size, z - size, x + size, y + size, z + size))) {
			// The box query is narrowed to a distance below 18, so only entities inside that
			// sphere get strength added to their vertical motion each tick.
			if(e.m_20270_((Entity) entity) < size ) {
				e.m_20256_(e.m_20184_().m_82520_(0, strength, 0));
			}
		}
		if(!level.m_5776_()) {
			ServerLevel sLevel = (ServerLevel) level;
			for (ServerPlayer player : sLevel.m_6907_()) {
				sLevel.m_8624_(player, ParticleTypes.f_123778_, true, x, y-13, z, 30, 0.5, 0.5, 0.5, 0.4);
				sLevel.m_8624_(player, ParticleTypes.f_123744_, true, x, y-13, z, 80, 0.8, 0.8, 0.8, 0.5);
				sLevel.m_8624_(player, ParticleTypes.f_123745_, true, x, y-13, z, 40, 0.8, 0.8, 0.8, 0.5);
			}
		}
	}

	public void phase7(IExplosiveEntity entity) {
		// Counts from 1 at tick 321 up to 2879 at tick 3199.
		int relativeTicks = getTicks(entity) - 320;
		// The particle column grows one block per tick below the entity, capped at 100: at
		// relativeTicks 5 particles sit at offsets 0 to -4.
		for(int i = 0; i < Math.min(relativeTicks, 100); i++ )
			makeParticle(entity, -i);
		if(!entity.getLevel().m_5776_()){
			// A fragment is added 50 blocks below at relativeTicks 101 and then every 200 ticks
			// (301, 501, and so on).
			if(100 < relativeTicks && (relativeTicks-101)%200 == 0)
				getFragments(entity).add(new RiftFragment(entity.x(), entity.y()-50, entity.z(), entity.getLevel()));
			if(relativeTicks%40 == 0)
				for(RiftFragment fragment : getFragments(entity))
					if(fragment.age < 400)
						fragment.tick();
		}

		Level level = entity.getLevel();
		((Entity)entity).m_20242_(true);
		((Entity)entity).m_20334_(0,0,0);
		//Spheres of blocks around the TNT during the first ticks
		if(relativeTicks == 1)
			ExplosionHelper.doSphericalExplosion(level, entity.getPos(), relativeTicks, (l,pos,state,distance)->{
				// Math.random()*3 truncates to 0, 1 or 2, giving each block equal odds; the radius
				// equals relativeTicks, so this sphere has radius 1.
				switch((int)(Math.random()*3)) {
				case 0:
					l.m_46597_(pos, Blocks.f_50141_.m_49966_());
					break;
				case 1:
					l.m_46597_(pos, Blocks.f_50701_.m_49966_());
					break;
				case 2:
					l.m_46597_(pos, Blocks.f_50386_.m_49966_());
					break;
				}
			});
		// The radius grows with relativeTicks up to 13 and only air is filled, so each tick adds a
		// wider shell without replacing earlier blocks.
		if(relativeTicks < 14)
			ExplosionHelper.doSphericalExplosion(level, entity.getPos(), relativeTicks, (l,pos,state,distance)->{
				if(state.m_60795_()) {
					switch((int)(Math.random()*5)) {
					case 0:
						l.m_46597_(pos, Blocks.f_50203_.m_49966_());
						break;
					case 1:
						l.m_46597_(pos, Blocks.f_50211_.m_49966_());
						break;
					case 2:
						l.m_46597_(pos, Blocks.f_50209_.m_49966_());
						break;
					case 3:
						l.m_46597_(pos, Blocks.f_50208_.m_49966_());
						break;
					case 4:
						l.m_46597_(pos, Blocks.f_50147_.m_49966_());
						break;
					}
				}
			});

		//Random lines of blocks
		if(relativeTicks < 200)
			raycast(entity);

		//Pull entities towards the TNT
		doGravity(entity);
	}

	/**
	 * Uses the same pull as doGravity but with speed 24 instead of 10, and rips up to 64 blocks
	 * loose per tick instead of 2.
	 */
	public void phase8(IExplosiveEntity entity) {
		if(entity.getLevel() instanceof ServerLevel){
			ServerLevel level = (ServerLevel) entity.getLevel();
			for (ServerPlayer player : level.m_6907_()){
				double x = entity.x(),y = entity.y(), z = entity.z();
				level.m_8624_(player, new DustParticleOptions(new Vector3f(0,0,0), 4f), true,
						x, y+0.4, z, 36, 1.2, 1.2, 1.2, 0);
				level.m_8624_(player, ParticleTypes.f_123760_, true,
						x, y+0.4, z, 60, 0, 0, 0, 1.5);

			}

			((Entity)entity).m_20242_(true);
			double speed = 24;
			// Every entity of the level is visited; the 256-block cap below limits which ones are
			// pulled.
			Iterable<Entity> list = level.m_8583_();
			// The try wraps the whole loop, so an IndexOutOfBoundsException skips the remaining
			// entities this tick while the block loop below still runs.
			try {
				for (Entity e : list) {
					if(e == null || e == entity)
						continue;
					double x = entity.x() - e.m_20185_();
					double y = entity.y() - e.m_20186_();
					double z = entity.z() - e.m_20189_();
					double x1 = x * x;
					double y1 = y * y;
					double z1 = z * z;
					double distance = Math.sqrt(x1 + y1 + z1);
					// This holds the distance squared. Dividing the offset by it
					// gives a pull of speed/distance toward the TNT, for example 24/8 = 3 at
					// distance 8.
					double distanceSquare = distance*distance;
					// Players in spectator game mode are skipped.
					if (distance <= 256 && (!(e instanceof ServerPlayer player) || player.f_8941_.m_9290_() != GameType.SPECTATOR)) {
						e.m_246865_(new Vec3(x*speed/distanceSquare, y*speed/distanceSquare, z*speed/distanceSquare));
						e.f_19864_ = true;
						// Within 32 blocks the unit vector toward the entity is also passed to
						// m_246847_, and within 4 blocks m_6074_ is called.
						if (distance <= 32) {
							e.m_246847_(x/distance, y/distance, z/distance);
							if (distance < 4)
								e.m_6074_();
						}
						if(e instanceof FallingBlockEntity block) {
							block.f_19797_ = 1;
							block.f_31943_ = false;
						}
					}
				}
			}catch (IndexOutOfBoundsException ignored){}
			// Each of the 64 blocks gets up to 33 ray attempts reaching 48 steps from the entity;
			// if all fail, the method returns and the rest are skipped.
			for(int i = 0; i < 64; i++) {
				BlockPos pos = raycast2(entity, 0, 48);
				int j = 0;
				while (j < 32 && pos == null) {
					pos = raycast2(entity, 0, 48);
					j++;
				}
				if (pos == null) {
					return;
				}
				// The falling block takes the position's state before it is set to air, then is
				// raised half a block and given motion (0, 0.6, 0).
				FallingBlockEntity e = FallingBlockEntity.m_201971_(level, pos, level.m_8055_(pos));
				level.m_46597_(pos, Blocks.f_50016_.m_49966_());
				e.m_6034_(e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_());
				e.m_20334_(0, 0.6, 0);
			}

		}


	}

	/**
	 * Sends one blue dust particle of scale 4 to each player, yOffset blocks above the entity;
	 * phase7 passes negative offsets to draw a column.
	 */
	public void makeParticle(IExplosiveEntity entity, int yOffset) {
		if(entity.getLevel() instanceof ServerLevel){
			ServerLevel level = (ServerLevel) entity.getLevel();
			for (ServerPlayer player : level.m_6907_()){
				double x = entity.x(),y = entity.y(), z = entity.z();
				level.m_8624_(player, new DustParticleOptions(new Vector3f(0.16f,0.6f,1.0f), 4f), true,
						x, y+yOffset, z, 1, 0.9, 0.9, 0.9, 0);
			}
		}
	}


	public void doGravity(IExplosiveEntity entity) {
		if(entity.getLevel() instanceof ServerLevel level){
			((Entity)entity).m_20242_(true);
			// The added motion has length speed over distance: at distance 5 it is 10/5 = 2, so
			// nearer entities are pulled harder.
			double speed = 10;
			Iterable<Entity> list = level.m_8583_();
			try {
				for (Entity e : list) {
					if(e == null || e == entity)
						continue;
					double x = entity.x() - e.m_20185_();
					double y = entity.y() - e.m_20186_();
					double z = entity.z() - e.m_20189_();
					double x1 = x * x;
					double y1 = y * y;
					double z1 = z * z;
					double distance = Math.sqrt(x1 + y1 + z1);
					double distanceSquare = distance*distance;
					if (distance <= 256 && (!(e instanceof ServerPlayer player) || player.f_8941_.m_9290_() != GameType.SPECTATOR)) {
						e.m_246865_(new Vec3(x*speed/distanceSquare, y*speed/distanceSquare, z*speed/distanceSquare));
						e.f_19864_ = true;
						if (distance <= 32) {
							e.m_246847_(x/distance, y/distance, z/distance);
							if (distance < 4)
								e.m_6074_();
						}
						if(e instanceof FallingBlockEntity block) {
							block.f_19797_ = 1;
							block.f_31943_ = false;
						}
					}
				}
			}catch (IndexOutOfBoundsException ignored){}
			// Two blocks per tick, each from rays starting 24 blocks out and running 224 steps,
			// with up to 21 attempts; a total miss ends the method.
			for(int i = 0; i < 2; i++) {
				BlockPos pos = raycast2(entity, 24, 224);
				int j = 0;
				while (j < 20 && pos == null) {
					pos = raycast2(entity, 24, 224);
					j++;
				}
				if (pos == null) {
					return;
				}
				FallingBlockEntity e = FallingBlockEntity.m_201971_(level, pos, level.m_8055_(pos));
				level.m_46597_(pos, Blocks.f_50016_.m_49966_());
				e.m_6034_(e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_());
				e.m_20334_(0, 0.6, 0);
			}



		}
	}

	public BlockPos raycast2(IExplosiveEntity entity, int startOffset, int range){
		if(entity.getLevel() instanceof ServerLevel level) {
			// Both angles fall in [-π, π); the direction has length 1, since sin²(y)cos²(x) +
			// sin²(x) + cos²(y)cos²(x) = 1, so each step advances one unit.
			double xRotation = (Math.random()-0.5) * Math.PI * 2, yRotation = (Math.random()-0.5) * Math.PI * 2;
			float dx, dy, dz;
			dx = (float) (-Math.sin(yRotation) * Math.cos(xRotation));
			dy = (float) -Math.sin(xRotation);
			dz = (float) (Math.cos(yRotation) * Math.cos(xRotation));

			double x, y, z;
			x = entity.x(); y = entity.y(); z = entity.z();
			x = x + (dx * startOffset);
			y = y + (dy * startOffset);
			z = z + (dz * startOffset);
			// Returns the first non-air block within range steps, or null when none is hit or the
			// level is not a ServerLevel.
			for (int i = 0; i < range; i++) {
				BlockPos pos = Builds.newBlockPos(x, y, z);
				BlockState block = level.m_8055_(pos);
				if (!block.m_60795_()) {
					return pos;
				}
				x += dx;
				y += dy;
				z += dz;

			}
		}
		return null;
	}

	public void raycast(IExplosiveEntity entity) {
		if(!(entity.getLevel() instanceof ServerLevel))
			return;
		//generate 2 points
		double l = 64;
		BlockPos position = Builds.newBlockPos(entity.getPos());
		// The target lies within 32 blocks on each axis of the entity's block.
		BlockPos toPosition = Builds.offset(position,
				(Math.random()-0.5) * l, (Math.random()-0.5) * l, (Math.random()-0.5) * l);
		//fetch raycast
		double xStep = -position.m_123341_() + toPosition.m_123341_();
		double yStep = -position.m_123342_() + toPosition.m_123342_();
		double zStep = -position.m_123343_() + toPosition.m_123343_();
		double length = Math.sqrt(xStep * xStep + yStep * yStep + zStep * zStep);
		// Dividing by the length makes a unit step: an offset of (24, 0, -32) has length 40 and
		// steps of (0.6, 0, -0.8).
		xStep /= length;
		yStep /= length;
		zStep /= length;
		double x = position.m_123341_(), y = position.m_123342_(), z = position.m_123343_();
		// The step count is the length plus a random amount in [-4, 4), so lines stop short or
		// overshoot unless they reach the target's block first.
		for (int i = 0; i < length + (Math.random()-0.5) * 8; i++) {
			if(Builds.newBlockPos(x, y, z).equals(toPosition))
				break;
			// The position advances before each placement, so the starting block itself is never
			// set.
			x += xStep;
			y += yStep;
			z += zStep;
			switch((int)(Math.random()*3)) {
			case 0:
				entity.getLevel().m_46597_(Builds.newBlockPos(x, y, z), Blocks.f_50141_.m_49966_());
				break;
			case 1:
				entity.getLevel().m_46597_(Builds.newBlockPos(x, y, z), Blocks.f_50701_.m_49966_());
				break;
			case 2:
				entity.getLevel().m_46597_(Builds.newBlockPos(x, y, z), Blocks.f_50386_.m_49966_());
				break;
			}
		}

	}




	/**
	 * The list lives on the InterdimensionalTNT entity, so it persists across ticks between
	 * phase3, which appends, and phase4, which reads.
	 */
	public ArrayList<StructureTemplate.StructureBlockInfo> getInfo(IExplosiveEntity entity) {
		return ((InterdimensionalTNT)entity).blocks;
	}
	public ArrayList<RiftFragment> getFragments(IExplosiveEntity entity) {
		return ((InterdimensionalTNT)entity).fragments;
	}
	public void placeStructure(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		// The template's corner goes at the entity offset by (-9,-14,-9), matching the box phase3
		// scans; the cast requires a ServerLevel.
		StructureTemplate structure = level.m_215082_().m_230359_(new ResourceLocation("pririlia", "rocket"));
		structure.m_230328_(level, Builds.newBlockPos(entity.getPos().m_82520_(-9, -14, -9)),
				Builds.newBlockPos(entity.getPos().m_82520_(-9, -14, -9)),
				new StructurePlaceSettings(), entity.getLevel().m_213780_(), 3);
	}
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		// With 3800 ticks, getTicks runs from 0 to 3800, so phase8 covers roughly the last 600.
		return 3800;
	}

	public Block getBlock() {
		return BlockRegistry.INTERDIMENSIONAL_TNT.get();
	}

}
