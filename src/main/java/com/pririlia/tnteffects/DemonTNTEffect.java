/*
 * Runs a scripted boss on top of a primed-TNT effect, driven once per tick through explosionTick.
 * All state lives in the entity's persistent CompoundTag under string keys: "tickCount" and
 * "spawned" for the spawn sequence, "event" and "eventTicks" for the attack currently running,
 * "toX/toY/toZ" for a pending teleport, and "block" for what getBlockState renders. A spawn phase
 * clears space, places a structure template, turns it into falling blocks, and later lifts the
 * entity into it. After that, demonMovementTick either advances the active event's handler or
 * picks a new one every 20 ticks. syncEntity pushes the counters and vectors out in a packet after
 * most changes.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.DemonTNT;
import com.pririlia.networking.SynchronizeEntityPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import java.util.List;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

public class DemonTNTEffect extends PrimedTNTEffect {

	/**
	 * Compared in squared form in checkAndRemoveTarget, so the target limit is 384 * 384 = 147456.
	 */
	public static final int viewRadius = 384;
	/**
	 * Divisor that handleBlock applies to each falling block's stored offset, for example an x
	 * offset of 6 gives 6 / 35.419896 ≈ 0.169.
	 */
	public static final double mNum = 35.419896;
	
	/**
	 * Each call keeps the per-tick order that follows: restore or record progress, run the spawn
	 * actions at counter 10, run AI only after counter 102 with a player in range, show start
	 * particles before 110, and lift into the skull at exactly 102.
	 */
	@Override
	public void explosionTick(IExplosiveEntity tnt) {
		DemonTNT entity = getEntity(tnt);
		entity.m_20331_(false);
		LivingEntity target = entity.m_5448_();
		CompoundTag data = entity.getPersistentData();
		// "block" is set to 1 every tick and switched back to 0 below while the counter is under
		// 110, so getBlockState reads 0 only during the start phase.
		data.m_128405_("block", 1);
		boolean player = isPlayerNearby(entity);
		entity.m_20242_(true);
		syncEntity(entity);
		// The counter is forced forward at 3 to the stored "tickCount", at least 5, so saved
		// progress resumes. After a teleport both are set to 2, so here max(2, 5) gives 5 and the
		// spawn sequence plays again from there.
		if(entity.f_19797_ == 3) entity.f_19797_ = Math.max(data.m_128451_("tickCount"), 5);
		// Progress is stored only above 5, which keeps the jump above from reading back a value it
		// has just written.
		if(entity.f_19797_ > 5) data.m_128405_("tickCount", entity.f_19797_);
		
		// The "spawned" flag stops a second structure build when the counter passes 10 again.
		// handleTeleportEvent clears it so the skull is rebuilt at the new spot.
		if(entity.f_19797_ == 10 && !data.m_128471_("spawned")) {
			spawnActions(entity);
			createFallingBlocks(tnt);
		}
		
		// The m_20334_ zero call runs every tick until counter 93, and on any tick with no player
		// within range.
		if(!player || entity.f_19797_ < 93) entity.m_20334_(0, 0, 0);
		
		if(!entity.m_21224_()) {
			// AI needs both counter above 102, so it starts after placeInSkull, and a player
			// reported by isPlayerNearby. Without a player the entity stays frozen by the line
			// above.
			if(entity.f_19797_ > 102 && player) {
				if(!(data.m_128471_("noMove"))) demonMovementTick(entity);
				if(entity.f_19797_ % 40 == 0 && null == target) setTargetToNearestPlayer(entity);
				if(target != null) doTargetActions(entity);
				// Resetting the fuse to 10000 on each AI tick keeps it from running down while the
				// fight lasts.
				tnt.setTNTFuse(getDefaultFuse(tnt));
			}
			// Falling blocks follow the entity except during teleport, devour and shockwave, when
			// those handlers move the blocks themselves.
			if(blocksShouldMove(entity)) sandMovement(entity);
		}
		
		if(entity.f_19797_ < 110) {
			entity.m_20331_(true);
			data.m_128405_("block", 0);
			doStartParticles(entity, 0);
		}
		
		// Runs once, at the tick the AI threshold above is reached, and moves the entity 20 up
		// into the skull built at counter 10.
		if(entity.f_19797_ == 102) placeInSkull(entity);
	}

	/**
	 * Returns false only while an event is active (eventTicks above 0) and that event is teleport,
	 * devour or shockwave.
	 */
	public boolean blocksShouldMove(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		String mode = data.m_128461_("event");
		int eventTicks = data.m_128451_("eventTicks");
		return eventTicks <= 0 || (!mode.equals("teleport") && !mode.equals("devour")
		&& !mode.equals("shockwave"));		
	}
	
	/**
	 * Picks a point 24 blocks out horizontally at a random angle around the target, or around the
	 * entity when it has no target. The height is offset by 9 * (random - 0.2), between -1.8 and
	 * +7.2, and kept at least 10 above m_141937_(). It only records the point through teleportTo;
	 * the move itself happens when the teleport event ends.
	 */
	public void teleportRandom(DemonTNT entity) {
		Level world = entity.m_9236_();
		double angle = 2 * Math.random() * Math.PI;
		double quadX = Math.cos(angle);
		double quadZ = Math.sin(angle);
		int dist = 24;
		Entity target = entity.m_5448_();
		if(target == null) {
			teleportTo(entity, entity.m_20185_() + quadX * dist, 
					Math.max(entity.m_20186_() + 9 * (Math.random() - 0.2), 
							world.m_141937_() + 10), entity.m_20189_() + quadZ * dist);
		} else {
			teleportTo(entity, target.m_20185_() + quadX * dist, 
					Math.max(target.m_20186_() + 9 * (Math.random() - 0.2), 
							world.m_141937_() + 10), target.m_20189_() + quadZ * dist);
		}
		
	}
	
	/**
	 * The outer query box only narrows the search; the squared-distance check inside decides.
	 */
	public boolean isPlayerNearby(DemonTNT entity) {
		Level world = entity.m_9236_();
		List<Player> list = world.m_45976_(Player.class, 
				AABB.m_165882_(entity.m_20182_(), 512, 512, 512));
		// players within 256 blocks count as nearby
		for(Player player : list) if(player.m_20280_(entity) < 256 * 256) return true;
		return false;
	}
	
	/**
	 * Static so it can also be used on falling blocks. The packet carries the id, counter, both
	 * vectors, "eventTicks" and "block" to every client through PacketDistributor.ALL, and is
	 * built only when m_5776_() is false.
	 */
	public static void syncEntity(Entity entity) {
		CompoundTag data = entity.getPersistentData();
		Vec3 delta = entity.m_20184_();
		Vec3 pos = entity.m_20182_();
		if(!entity.m_9236_().m_5776_()) PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(),
				new SynchronizeEntityPacket(entity.m_19879_(), entity.f_19797_, delta.f_82479_, delta.f_82480_, delta.f_82481_,
				pos.f_82479_, pos.f_82480_, pos.f_82481_, data.m_128451_("eventTicks"), data.m_128451_("block")));
	}
	
	/**
	 * Area clearing is skipped only while slam or shockwave is running, so those attacks can hit
	 * and fling the terrain around the entity.
	 */
	public boolean shouldClearArea(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		String mode = data.m_128461_("event");
		return eventTicks <= 0 || (!mode.equals("slam") && !mode.equals("shockwave"));		
	}
	
	/**
	 * Only runs on a ServerLevel. Once handleEvents reports an active event it returns early, so
	 * levitation, drifting and event choice happen only between events.
	 */
	public void demonMovementTick(DemonTNT entity) {
		if(!(entity.m_9236_() instanceof ServerLevel)) return;
		if(shouldClearArea(entity)) clearArea(entity);
		if(handleEvents(entity)) return;
		levitate(entity);
		goAwayFromTarget(entity);
		// New events are chosen only on ticks divisible by 20 and only when no event is running. A
		// handler that ends mid-interval leaves a gap of up to 19 ticks.
		if(entity.f_19797_ % 20 == 0) {
			if(entity.getPersistentData().m_128451_("eventTicks") > 0) return;
			String lastEvent = getLastEvent(entity);
			switchEvent(entity);
			String event = getLastEvent(entity);
			// Rolls again once when the new event matches the old one. getLastEvent counts a
			// shockwave as a slam, so a slam cannot follow its own shockwave on the first roll,
			// though the second roll may still repeat.
			if(lastEvent.equals(event)) switchEvent(entity);
			Entity target = entity.m_5448_();
			if(target == null) return;
			// These checks run after the random pick and each one overwrites "event" and
			// "eventTicks". The last that applies wins: a large vertical gap forces devour over
			// teleport or dash.
			if(target.m_20270_(entity) > 8 * 8) dash(entity);
			if(target.m_20270_(entity) > 118) teleportRandom(entity);
			if(Math.abs(target.m_20186_() - entity.m_20186_()) > 64) devour(entity);
		}
	}

	/**
	 * Integer in 0..7, so teleport and devour each get 1 in 8, and projectiles, dash and slam each
	 * get 2 in 8.
	 */
	public void switchEvent(DemonTNT entity) {
		switch((int) (Math.random() * 8)) {
		case 0:
			teleportRandom(entity);
			break;
		case 1:
		case 2:
			throwProjectiles(entity);
			break;
		case 3:
		case 4:
			dash(entity);
			break;
		case 5:
			devour(entity);
			break;
		case 6:
		case 7:
			slam(entity);
			break;		
		}
	}
	
	/**
	 * Maps "shockwave" to "slam" because a slam ends by starting a shockwave, so both count as the
	 * same attack for the repeat check.
	 */
	public String getLastEvent(DemonTNT entity) {
		String event = entity.getPersistentData().m_128461_("event");
		if(event.equals("shockwave")) event = "slam";
		return event;
	}
	
	/**
	 * Runs the handler for the current "event" and then adds 1 to "eventTicks". A handler starts
	 * at 1 on its first call.
	 */
	public boolean handleEvents(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		String mode = data.m_128461_("event");
		if(eventTicks > 0) {
			switch(mode) {
			case "teleport":
				handleTeleportEvent(entity);
				break;
			case "throwProjectiles":
				handleProjectileEvent(entity);
				break;
			case "dash":
				handleDashEvent(entity);
				break;
			case "devour":
				handleDevourEvent(entity);
				break;
			case "slam":
				handleSlamEvent(entity);
				break;
			case "shockwave":
				handleShockwaveEvent(entity);
				break;			
			}
			// Re-reads the tag instead of using the local value because handlers may rewrite it.
			// Setting -1 ends an event, since the add brings it to 0. A handler that starts a new
			// event sets 1, so that event's handler first sees 2 on the next tick.
			data.m_128405_("eventTicks", data.m_128451_("eventTicks") + 1);
			return true;
		}
		return false;
	}
	
	/**
	 * Slam, shockwave, dash, throwProjectiles and devour all start an event the same way, by
	 * writing its name and setting "eventTicks" to 1 for handleEvents to pick up on the next tick.
	 */
	public void slam(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		data.m_128359_("event", "slam");
		data.m_128405_("eventTicks", 1);
	}
	
	public void shockwave(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		data.m_128359_("event", "shockwave");
		data.m_128405_("eventTicks", 1);
	}
	
	/**
	 * Slam has no tick limit of its own. It moves the entity toward the target's horizontal line
	 * and downward every tick from 3 on, until the m_20096_() check hands over to a shockwave.
	 */
	public void handleSlamEvent(DemonTNT entity) {
		ServerLevel level = (ServerLevel) entity.m_9236_();		
		CompoundTag data = entity.getPersistentData();
		syncEntity(entity);
		int eventTicks = data.m_128451_("eventTicks");
		
		double x = entity.x();
		double y = entity.y();
		double z = entity.z();
		// f_19789_ is reset to 0 on every slam tick, whatever the tick count.
		if(eventTicks == 2) entity.m_20334_(0, 0, 0);	
		entity.f_19789_ = 0F;
		if(eventTicks > 2) {
			LivingEntity target = entity.m_5448_();
			if(target != null) {
				Vec3 quadVector = entity.m_20182_().m_82505_(target.m_20182_()).m_82541_();
				Vec3 moveVector = new Vec3(quadVector.m_7096_(), 0, quadVector.m_7094_()).m_82541_().m_82490_(0.4);		
				entity.m_246865_(moveVector);
			}
			entity.m_246865_(new Vec3(0, -0.1, 0));
			doSlamSounds(level, x, y, z);
			doSlamParticles(level, x, y, z);
			// Needs more than 3 ticks so the event does not switch to a shockwave on its first
			// moving tick.
			if(eventTicks > 3 && entity.m_20096_()) {
				shockwave(entity);
			}
		}
	}
	
	/**
	 * Each tick the shockwave hits a sphere shell whose radius grows by 1.4 per tick: eventTicks
	 * 10 gives radius 14. Blocks on the shell are cleared, entities within the radius are pushed
	 * and damaged, and at 40 ticks it ends by starting a teleport.
	 */
	public void handleShockwaveEvent(DemonTNT entity) {
		ServerLevel level = (ServerLevel) entity.m_9236_();
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		double radius = eventTicks * 1.4;
		double x = entity.x();
		double y = entity.y();
		double z = entity.z();	
		entity.m_20334_(0, 0, 0);
		// The angular step is 3π / radius, so the sample spacing on the shell stays about 3
		// blocks. At radius 14 the step is about 0.67 rad, giving roughly 5 rings of 10 points.
		for(double alpha = - Math.PI / 2; alpha <= Math.PI / 2; alpha += 3 * Math.PI / radius) {
			for(double beta = 0; beta <= 2 * Math.PI; beta += 3 * Math.PI / radius) {
				double quadR = Math.cos(alpha) * radius;
				
				double quadX = quadR * Math.cos(beta);
				double quadY = Math.sin(alpha) * radius;
				double quadZ = quadR * Math.sin(beta);				
				
				double X = x + quadX;
				double Y = y + quadY;
				double Z = z + quadZ;
				
				flingBlock(level, X, Y, Z);
				
				if(Builds.getBlockFast(level, Builds.newBlockPos(X, Y, Z)).m_60795_()) doShockwaveParticles(level, X, Y, Z);
			}
		}
		doShockwaveSounds(level, x, y, z);
		List<Entity> list = level.m_45933_(entity, AABB.m_165882_(entity.m_20182_(), radius * 2, radius * 2, radius * 2));
			
		for(Entity entity1 : list) {
			double dist = entity1.m_20270_(entity);
			if(dist < radius) {
				Vec3 quadVector = entity.m_20182_().m_82505_(entity1.m_20182_()).m_82541_().m_82490_(0.75);
				entity1.m_246865_(quadVector);
				// Damage is 1000 / radius, capped at 200. At radius 14 it is about 71.4; any
				// radius of 5 or less gets the full 200.
				entity1.m_6469_(Builds.getShockwaveDamage(level, entity), 
						Math.min((float) (1000 / radius), 200));
				entity1.f_19864_ = true;
			}
		}
		
		// Ending through teleportRandom replaces the event with "teleport" and sets "eventTicks"
		// to 1. The entity is then moved 20 down out of the area it cleared.
		if(eventTicks >= 40) {
			teleportRandom(entity);
			clearArea(entity);
			entity.m_146884_(entity.getPos().m_82520_(0, -20, 0));
		}
	}
	
	/**
	 * Reads the state before overwriting it with f_50016_, so the 1 in 100 falling block keeps the
	 * original block.
	 */
	public void flingBlock(ServerLevel level, double x, double y, double z) {
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		BlockState state = level.m_8055_(pos);
		level.m_46597_(pos, Blocks.f_50016_.m_49966_());
		if(Math.random() < 0.01) {
			 FallingBlockEntity block = FallingBlockEntity.m_201971_(level, pos, state);
			 block.m_20334_(0, 1, 0);
			 block.f_31943_ = false;
			 block.m_149656_(10F, 40);
		}
	}
	
	/**
	 * Sends one dust particle per player at each shell point that is now empty, so the ring shows
	 * where blocks were removed.
	 */
	public void doShockwaveParticles(ServerLevel level, double x, double y, double z) {
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			level.m_8624_(serverPlayer, new DustParticleOptions(new Vector3f(0, 0, 0),10F), true, x,
					y, z, 1, 1.2, 1.2, 1.2, 2.4);
		}
	}
	
	/**
	 * Plays three sounds twice each at volume 40, each with a random pitch in [0, 2).
	 */
	public void doShockwaveSounds(ServerLevel level, double x, double y, double z) {
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11913_, 
				SoundSource.MASTER, 40F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11892_, 
				SoundSource.MASTER, 40F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11930_, 
				SoundSource.MASTER, 40F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11913_, 
				SoundSource.MASTER, 40F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11892_, 
				SoundSource.MASTER, 40F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11930_, 
				SoundSource.MASTER, 40F, (float) Math.random() * 2);
	}
	
	public void doSlamSounds(ServerLevel level, double x, double y, double z) {
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11874_, SoundSource.MASTER,
				20F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11936_, SoundSource.MASTER,
				40F, (float) Math.random() * 2);
	}
	
	public void doSlamParticles(ServerLevel level, double x, double y, double z) {
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			level.m_8624_(serverPlayer, ParticleTypes.f_123755_, true, x,
					y, z, 16, 6, 6, 6, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_123771_, true, x,
					y, z, 32, 6, 6, 6, 2.4);
		}
	}
	
	/**
	 * Devour runs in stages: charging effects before tick 40, an ImprovedExplosion of size 20 at
	 * tick 40, falling blocks within a 40-block box released from tick 39 to 45, then a rush with
	 * contact damage until tick 130, when it starts a teleport.
	 */
	public void handleDevourEvent(DemonTNT entity) {
		ServerLevel level = (ServerLevel) entity.m_9236_();
		CompoundTag data = entity.getPersistentData();
		LivingEntity target = entity.m_5448_();
		// With no target the event is replaced by a teleport. The rest of this call still runs
		// with the eventTicks value read below.
		if(null == target) {
			teleportRandom(entity);
		}
		int eventTicks = data.m_128451_("eventTicks");
		if(eventTicks == 2) entity.m_20334_(0, 0, 0);
		if(eventTicks < 40) {
			doDevourStartParticles(level, entity.x(), entity.y(), entity.z());
			doDevourStartSounds(level, entity.x(), entity.y(), entity.z());
		}
			
		// m_20331_(true) is applied only around the explosion tick, from 39 to 41.
		if(39 <= eventTicks && eventTicks <= 41) entity.m_20331_(true);
		if(eventTicks == 40) {
			ImprovedExplosion explosion = new ImprovedExplosion(level, entity, entity.x(), entity.y(), entity.z(), 20);
			explosion.doEntityExplosion(2, true);
		}
		if(39 <= eventTicks && eventTicks <= 45) {
			int diameter = 40;
			for(Entity entity1 : entity.m_9236_().m_45933_(null, 
					AABB.m_165882_(entity.getPos(), diameter, diameter, diameter))) {
				if(entity1 instanceof FallingBlockEntity) {
					((FallingBlockEntity) entity1).m_20242_(false);
					syncEntity(entity1);
				}
			}
		}
		// Every tick past 45 moves the entity by 0.08 along the target vector and calls
		// devourDamage, so contact damage repeats each tick while the rush lasts.
		if(eventTicks > 45) {
			Vec3 normalUnVector = entity.m_20182_().m_82505_(target.m_20182_()).m_82541_();
			entity.m_246865_(normalUnVector.m_82490_(0.08));
			doDevourDashParticles(level, entity.x(), entity.y(), entity.z());
			doDevourDashSounds(level, entity.x(), entity.y(), entity.z());
			devourDamage(entity);
		}
		if(eventTicks >= 130) {
			teleportRandom(entity);
			entity.m_146884_(entity.getPos().m_82520_(0, -20, 0));
		}
		syncEntity(entity);
	}
	
	public void doDevourStartParticles(ServerLevel level, double x, double y, double z) {
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			level.m_8624_(serverPlayer, ParticleTypes.f_123777_, true, x,
					y, z, 8, 1, 1, 1, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_123745_, true, x,
					y, z, 32, 0, 0, 0, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_235898_, true, x,
					y, z, 16, 0, 0, 0, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_123744_, true, x,
					y, z, 12, 0, 0, 0, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_123746_, true, x,
					y, z, 20, 0, 0, 0, 2.4);
		}
	}
	
	public void doDevourDashParticles(ServerLevel level, double x, double y, double z) {
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			level.m_8624_(serverPlayer, ParticleTypes.f_123777_, true, x,
					y, z, 16, 1, 1, 1, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_123755_, true, x,
					y, z, 32, 1, 1, 1, 2.4);
			level.m_8624_(serverPlayer, ParticleTypes.f_235898_, true, x,
					y, z, 16, 1, 1, 1, 2.4);
		}
	}
	
	public void doDevourStartSounds(ServerLevel level, double x, double y, double z) {
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_12556_, SoundSource.MASTER,
				40F, (float) Math.random());
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11895_, SoundSource.MASTER,
				40F, (float) Math.random());
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11894_, SoundSource.MASTER,
				40F, (float) Math.random());
	}
	
	public void doDevourDashSounds(ServerLevel level, double x, double y, double z) {
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_12556_, SoundSource.MASTER,
				10F, (float) Math.random() + 1);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11850_, SoundSource.MASTER,
				10F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11900_, SoundSource.MASTER,
				10F, (float) Math.random() * 2);
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_12557_, SoundSource.MASTER,
				10F, (float) Math.random() * 2);
	}
	
	/**
	 * Hits every LivingEntity in a 6-wide box for 36 + 0.08 * m_21233_(): a value of 100 gives 44.
	 * Each hit also pushes that entity along the target vector and calls m_5634_(4) on the
	 * attacker, once per entity caught.
	 */
	public void devourDamage(DemonTNT entity) {
		ServerLevel level = (ServerLevel) entity.m_9236_();
		int diameter = 6;
		for(Entity entity1 : entity.m_9236_().m_45933_(entity, 
				AABB.m_165882_(entity.getPos(), diameter, diameter, diameter))) {
			if(entity1 instanceof LivingEntity) {
				LivingEntity entity2 = (LivingEntity) entity1;
				entity2.m_6469_(Builds.getDevourDamage(level, entity), 
						(float) (36 + entity2.m_21233_() * 0.08));
				LivingEntity target = entity.m_5448_();
				if(null != target) {
					Vec3 normalUnVector = entity.m_20182_().m_82505_(target.m_20182_()).m_82541_();
					entity2.m_246865_(normalUnVector.m_82490_(0.12));
				}
				entity.m_5634_(4);
			}
		}
	}
	
	/**
	 * Unlike the other starters, devour also zeroes the entity's vector and calls sandMovement
	 * right away.
	 */
	public void devour(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		data.m_128359_("event", "devour");
		data.m_128405_("eventTicks", 1);
		entity.m_20334_(0, 0, 0);
		sandMovement(entity);
		
	}
	
	public void dash(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		data.m_128359_("event", "dash");
		data.m_128405_("eventTicks", 1);
	}
	
	/**
	 * Dash lasts 80 ticks. It stops at tick 3, then from tick 4 moves 0.1 per tick along the
	 * horizontal part of the target vector and calls fireGround each tick. Without a target it
	 * only counts up.
	 */
	public void handleDashEvent(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		syncEntity(entity);
		if(eventTicks == 3) entity.m_20334_(0, 0, 0);
		// Sets -1 before the movement code runs, so tick 80 still moves once. handleEvents then
		// brings the counter to 0.
		if(eventTicks >= 80) data.m_128405_("eventTicks", -1);
		if(eventTicks > 3) {
			Entity target = entity.m_5448_();
			if(null == target) return;
			Vec3 normalUnVector = entity.m_20182_().m_82505_(target.m_20182_());
			Vec3 cylVector = new Vec3(normalUnVector.m_7096_(), 0, normalUnVector.m_7094_()).m_82541_();
			entity.m_246865_(cylVector.m_82490_(0.1));
			fireGround(entity);
		}
	}
	
	/**
	 * Fires on even ticks from 2 to 40 while a target exists, up to 20 shots. Ticks divisible by 4
	 * (4..40) use PORTAL_PROJECTILE and the others (2, 6, ..., 38) use DEMON_PROJECTILE, ten of
	 * each.
	 */
	public void handleProjectileEvent(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		
		LivingEntity target = entity.m_5448_();
		ServerLevel level = (ServerLevel) entity.getLevel();
		if(eventTicks % 2 == 0 && target != null) {
			Vec3 normalVector = entity.m_20182_().m_82505_(target.m_20182_());
			// The spawn point is 10 along the target vector plus up to ±3 of random jitter on each
			// axis. The launch vector is taken from that point to the target, not from the entity.
			Vec3 exitPoint = normalVector.m_82541_().m_82490_(10D);
			exitPoint = exitPoint.m_82520_((Math.random() - 0.5) * 6, 
					(Math.random() - 0.5) * 6, (Math.random() - 0.5) * 6);
			Vec3 position = entity.m_20182_().m_82549_(exitPoint);
			LExplosiveProjectile projectile; 
			boolean particle;
			if(eventTicks % 4 == 0) {
				projectile = EntityRegistry.PORTAL_PROJECTILE.get().m_20615_(entity.m_9236_());			
				particle = false;
			} else {
				projectile = EntityRegistry.DEMON_PROJECTILE.get().m_20615_(entity.m_9236_());
				particle = true;
			}
			// If m_20615_ returns null the call returns here, skipping the -1 check below for that
			// tick.
			if(projectile == null) return;
			doProjectileClient(level, position.m_7096_(), position.m_7098_(), position.m_7094_(), particle);
			projectile.setOwner(entity);
			projectile.m_6034_(position.m_7096_(), position.m_7098_(), position.m_7094_());
			projectile.m_20256_(
					position.m_82505_(target.m_20182_()).m_82541_().m_82490_(2.5));
			entity.m_9236_().m_7967_(projectile);
		}
		if(eventTicks >= 40) data.m_128405_("eventTicks", -1);
	}
	
	/**
	 * Scans straight down from the entity for up to 28 cells. It applies doDamage at each cell and
	 * stops at the first cell whose m_60795_() is false, which also gets the crater treatment.
	 */
	public void fireGround(DemonTNT entity) {
		if(!(entity.m_9236_() instanceof ServerLevel)) return;
		ServerLevel level = (ServerLevel) entity.m_9236_();
		double x = entity.x();
		double y = entity.y();
		double z = entity.z();
		doDashSounds(level, x, y, z);
		for(int j = 0; j > -28; j--) {
			boolean stop = !Builds.getBlockFast(level, Builds.newBlockPos(x, y + j, z)).m_60795_();			
			doDamage(level, x, y + j, z, stop, entity);
			if(stop) break;
		}
	}
	
	/**
	 * Every entity in a 7-wide box around the cell gets a push of -0.3 on y and 20 + 0.01 *
	 * m_21233_() damage. For LivingEntity a value of 500 adds 5.
	 */
	public void doDamage(ServerLevel level, double x, double y, double z, boolean stop, DemonTNT entity) {
		doDashParticles(level, x, y, z);
		List<Entity> list = level.m_45933_(entity, AABB.m_165882_(new Vec3(x, y, z), 7, 7, 7));
		for(Entity entity1 : list) {
			entity1.m_246865_(new Vec3(0, -0.3, 0));
			float addDamage = 0;
			if(entity1 instanceof LivingEntity) addDamage += (float) 0.01 * ((LivingEntity) entity1).m_21233_();
			entity1.m_6469_(Builds.getDashDamage(level, entity), 20 + addDamage);
		}
		if(stop) {
			int size = 4;
			for(int i = -size; i <= size; i++) {
				for(int j = -size; j <= size; j++) {
					// Builds a sphere of radius 4: each column (i, j) reaches sqrt(16 - i² - j²)
					// up and down. (2, 2) gives sqrt 8, so k runs from -2 to 2; (3, 3) gives sqrt
					// of -2, which is NaN and skipped.
					double quadComponent = size * size - j * j - i * i;
					double m = Math.sqrt(quadComponent);
					if(Double.isNaN(m)) continue;
					int Y = (int) m;
					for(int k = -Y; k <= Y; k++) {
						BlockPos pos = Builds.newBlockPos(x + i, y + k, z + j);
						BlockState state = Builds.getBlockFast(level, pos);
						// Replaces only cells that are not empty, not f_50084_ and with explosion
						// resistance below 10000. The roll below picks f_50135_ with 3 in 7,
						// f_50136_ with 2 in 7 and f_50730_ with 2 in 7.
						if(state.getExplosionResistance(level, pos, 
								ImprovedExplosion.dummyExplosion(level)) < 10000F && !state.m_60795_()
								&& state.m_60734_() != Blocks.f_50084_) {
							BlockState placeState = Blocks.f_50135_.m_49966_();
							switch((int) (Math.random() * 7)) {
							case 3:
							case 4:
								placeState = Blocks.f_50136_.m_49966_();
								break;
							case 5:
							case 6:
								placeState = Blocks.f_50730_.m_49966_();
								break;
							}
							Builds.replaceBlockFast(level, pos, placeState);
						} 
						// Uses the state read before any replacement, so only cells empty at the
						// start get the 45% chance of f_50084_.
						if(state.m_60795_() && Math.random() < 0.45) level.m_46597_(pos, Blocks.f_50084_.m_49966_());
					}	
				}
			}
		}
	}
	
	public void doDashSounds(ServerLevel level, double x, double y, double z) {
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_12555_, 
				SoundSource.MASTER, 5F, (float) (Math.random() * 2));
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_12554_, 
				SoundSource.MASTER, 5F, (float) (Math.random() * 2));
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11893_, 
				SoundSource.MASTER, 5F, (float) (Math.random() * 2));
	}
	
	public void doDashParticles(ServerLevel level, double x, double y, double z) {
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			level.m_8624_(serverPlayer, ParticleTypes.f_123778_, true, x,
					y, z, 2, 1, 1, 1, 1);
			level.m_8624_(serverPlayer, ParticleTypes.f_123755_, true, x,
					y, z, 3, 0, 0, 0, 1);
			level.m_8624_(serverPlayer, ParticleTypes.f_235898_, true, x,
					y, z, 1, 0, 0, 0, 1);
		}
	}
	
	/**
	 * During ticks 1 to 63 the entity is hidden ("block" 0) and pulls nearby falling blocks toward
	 * a point 20 above itself. At 64 it jumps to the stored "toX/toY/toZ", centred on x and z, and
	 * restarts the spawn sequence.
	 */
	public void handleTeleportEvent(DemonTNT entity) {
		entity.m_20331_(true);
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		data.m_128405_("block", 0);
		syncEntity(entity);
		if(eventTicks < 64) {
			if(!entity.m_9236_().m_5776_()) doStartParticles(entity, 20);
			doGravity(entity, 20);
		}
		entity.m_20334_(0, 0, 0);
		if(eventTicks >= 64) {
			entity.m_6034_(Math.floor(data.m_128459_("toX")) + 0.5, Math.floor(data.m_128459_("toY")), 
					Math.floor(data.m_128459_("toZ")) + 0.5);
			// Resetting both the counter and "tickCount" to 2 and clearing "spawned" makes
			// explosionTick rebuild the skull and repeat the intro at the new location.
			entity.f_19797_ = 2;
			data.m_128405_("tickCount", 2);
			data.m_128379_("spawned", false);
			data.m_128405_("eventTicks", -1);
			int diameter = 256;
			for(Entity entity1 : entity.m_9236_().m_45933_(entity, 
					AABB.m_165882_(entity.getPos(), diameter, diameter, diameter))) {
				if(entity1 instanceof FallingBlockEntity) {
					((FallingBlockEntity) entity1).m_20242_(false);
					syncEntity(entity1);
				}
			}
		}
		syncEntity(entity);
	}
	
	/**
	 * Pull strength starts at 0.9 and grows by 1/50 per tick after 30: eventTicks 50 gives 1.3.
	 */
	public void doGravity(DemonTNT entity, int yOffset) {
		if(!(entity.getLevel() instanceof ServerLevel)) return;
		ServerLevel level = (ServerLevel) entity.getLevel();
		CompoundTag data = entity.getPersistentData();
		int eventTicks = data.m_128451_("eventTicks");
		double speed = 0.9 + Math.max(0, eventTicks - 30) / 50D;
		List<FallingBlockEntity> list = level.m_45976_(FallingBlockEntity.class, 
				AABB.m_165882_(entity.m_20182_(), 200, 200, 200));
		for(FallingBlockEntity entity1 : list) {
			if(entity1 == null) continue;
			double x = entity.x() - entity1.m_20185_();
			double y = entity.y() - entity1.m_20186_() + yOffset;
			double z = entity.z() - entity1.m_20189_();
			// Each block's vector gains offset * speed / distance², a pull of speed / distance
			// toward the point. A block 10 away at speed 1 gains 0.1. Blocks outside 128 (16384
			// squared) are skipped, and those within 3 (9 squared) have m_6074_() called on them.
			double distanceSquare = x * x + y * y + z * z;
			if(distanceSquare <= 16384) {
				entity1.m_20256_(entity1.m_20184_().m_82520_(x * speed / distanceSquare,
						y * speed / distanceSquare, z * speed / distanceSquare));
				syncEntity(entity1);
				if(distanceSquare <= 9) entity1.m_6074_();
			}
		}
	}
	
	/**
	 * Looks at a 3 x 3 column of 16 cells below the position from m_20097_(). Any cell with
	 * m_60795_() false adds 0.02 on y; otherwise it subtracts 0.02.
	 */
	public void levitate(DemonTNT entity) {
		BlockPos pos = entity.m_20097_();
		Level world = entity.m_9236_();
		int s = 1;
		int sy = -15;
		for(int x = -s; x <= s; x++) {
			for(int z = -s; z <= s; z++) {
				// Returns at the first solid cell, so the upward push is added at most once per
				// call.
				for(int y = 0; y >= sy; y--) {
					BlockPos position = pos.m_7918_(x, y, z);
					if(!Builds.getBlockFast(world, position).m_60795_()) {
						entity.m_20256_(entity.m_20184_().m_82520_(0, 0.02, 0));
						return;
					}
				}
			}
		}
		entity.m_20256_(entity.m_20184_().m_82520_(0, -0.02, 0));
	}
	
	/**
	 * Breaks every non-empty block with explosion resistance below 10000 in a sphere of radius 9
	 * around m_20097_(). Column (0, 0) spans k -9..9, and column (6, 6) gives sqrt(81 - 72) = 3,
	 * spanning -3..3.
	 */
	public void clearArea(DemonTNT entity) {
		Level world = entity.m_9236_();
		BlockPos pos = entity.m_20097_();
		int size = 9;
		for(int i = -size; i <= size; i++) {
			for(int j = -size; j <= size; j++) {
				double quadComponent = size * size - i * i;
				double m = Math.sqrt(quadComponent - j * j);
				if(Double.isNaN(m)) continue;
				int y = (int) m;
				for(int k = -y; k <= y; k++) {
					BlockPos position = pos.m_7918_(i, k, j);
					BlockState state = Builds.getBlockFast(world, position);
					if(!state.m_60795_() && state.getExplosionResistance(world, position, ImprovedExplosion.dummyExplosion(world)) < 10000F) {
						Builds.breakBlockFast(world, position);
					}
				}
			}
		}
				
	}
	
	public void throwProjectiles(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		data.m_128405_("eventTicks", 1);
		data.m_128359_("event", "throwProjectiles");
	}
	
	/**
	 * Only records the destination and starts the "teleport" event. handleTeleportEvent performs
	 * the move after 64 ticks, rounding the stored values down.
	 */
	public void teleportTo(DemonTNT entity, double x, double y, double z) {
		CompoundTag data = entity.getPersistentData();
		data.m_128347_("toX", x);
		data.m_128347_("toY", y);
		data.m_128347_("toZ", z);
		data.m_128405_("eventTicks", 1);
		data.m_128359_("event", "teleport");
	}
	
	public void goAwayFromTarget(DemonTNT entity) {
		LivingEntity target = entity.m_5448_();
		if(null != target) {
			int distanceToTarget = 36;
			Vec3 targetPos = target.m_20182_();
			Vec3 demonPos = entity.m_20182_();
			Vec3 normalVector = targetPos.m_82505_(demonPos);
			double quadDistance = normalVector.m_82556_();
			// Within 36 blocks the boss drifts horizontally away from the target by 0.01 per tick.
			// The vector runs from the target toward the boss.
			if(quadDistance < distanceToTarget * distanceToTarget) {
				// Multiplying y by 0 before normalising keeps the step at 0.01 whatever the height
				// difference.
				normalVector = normalVector.m_82542_(1, 0, 1);
				normalVector = normalVector.m_82541_().m_82490_(0.01);
				entity.m_20256_(entity.m_20184_().m_82549_(normalVector));
			}
		}
	}
	
	/**
	 * Overrides nothing visible here and does nothing; particles come from doStartParticles and
	 * the event helpers.
	 */
	public void spawnParticles(IExplosiveEntity entity) {

	}
	
	/**
	 * The yOffset lets teleport show the same effect 20 above the entity, where doGravity collects
	 * the blocks.
	 */
	public void doStartParticles(DemonTNT entity, int yOffset) {
		if(entity.m_9236_().m_5776_()) return;
		ServerLevel level = (ServerLevel) entity.getLevel();
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			double x = entity.x();
			double y = entity.y();
			double z = entity.z();
			level.m_8624_(serverPlayer, new DustParticleOptions(new Vector3f(0, 0, 0), 4F),
					true, x, y + yOffset, z, 40, 3, 3, 3, 0);
			level.m_8624_(serverPlayer, ParticleTypes.f_123760_,
					true, x, y + 0.4 + yOffset, z, 50, 0, 0, 0, 1.5);
		}
	}
	
	/**
	 * The particle flag only chooses the dust colour: the first for DEMON_PROJECTILE shots, the
	 * second for PORTAL_PROJECTILE shots.
	 */
	public void doProjectileClient(ServerLevel level, double x, double y, double z, boolean particle) {
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_12558_, SoundSource.MASTER, 
				5F, (float) (Math.random() * 2));
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11937_, SoundSource.MASTER, 
				5F, (float) (Math.random() * 2));
		level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11852_, SoundSource.MASTER, 
				5F, (float) (Math.random() * 2));
		for(ServerPlayer serverPlayer : level.m_6907_()) {
			if(particle) {
				level.m_8624_(serverPlayer, new DustParticleOptions(new Vector3f(0.96F, 0.15F, 0.1F), 4F),
						true, x, y, z, 40, 1, 1, 1, 0);
			} else {
				level.m_8624_(serverPlayer, new DustParticleOptions(new Vector3f(0.87F, 0.1F, 0.69F), 4F),
						true, x, y, z, 40, 1, 1, 1, 0);
			}
			level.m_8624_(serverPlayer, ParticleTypes.f_123760_, true, x,
					y, z, 50, 0, 0, 0, 1.5);
			level.m_8624_(serverPlayer, ParticleTypes.f_123747_, true, x,
					y, z, 10, 0, 0, 0, 0);
		}
	}
	
	/**
	 * Offsets by -0.5 on x and z, then adds every ServerPlayer in a 256-wide box to bossEvent
	 * through m_6543_. Players who arrive later are not added here.
	 */
	public void placeInSkull(DemonTNT entity) {
		if(entity.m_9236_().m_5776_()) return;
		ServerLevel level = (ServerLevel) entity.getLevel();
		entity.m_146884_(entity.getPos().m_82520_(-0.5, 20, -0.5));
		for(Entity entity1 : level.m_45933_(null, AABB.m_165882_(entity.getPos(), 256, 256, 256))) {
			if(entity1 instanceof ServerPlayer) entity.bossEvent.m_6543_((ServerPlayer) entity1);
		}
	}
	
	public void spawnActions(DemonTNT entity) {
		CompoundTag data = entity.getPersistentData();
		data.m_128379_("spawned", true);
	}
	
	/**
	 * Chooses the targetable player with the smallest m_20270_ value below 136. If none qualifies,
	 * the current target stays unchanged.
	 */
	public void setTargetToNearestPlayer(DemonTNT entity) {
		if(entity.m_9236_() instanceof ServerLevel) {
			ServerLevel level = (ServerLevel) entity.m_9236_();
			double distance = 136D;
			ServerPlayer nearest = null;
			for(ServerPlayer serverPlayer : level.m_6907_()) {
				if(!isTargetable(serverPlayer)) continue;
				double distance1 = serverPlayer.m_20270_(entity);
				if(distance1 < distance) {
					nearest = serverPlayer;
					distance = distance1;
				}	
			}
			if(null != nearest) entity.m_6710_(nearest);
		}	
	}
	
	/**
	 * Affects falling blocks in a 12-wide, 62-tall box once the counter is past 10. handleBlock
	 * sends each from the centre to its stored offset. After counter 100 they also copy the
	 * entity's vector and its m_20068_() flag, and f_31942_ is set to 5.
	 */
	public void sandMovement(DemonTNT entity) {
		int diameter = 12;
		for(Entity entity1 : entity.m_9236_().m_45933_(null, 
				AABB.m_165882_(entity.getPos(), diameter, diameter + 50, diameter))) {
			if(entity1 instanceof FallingBlockEntity && entity.f_19797_ > 10) {		
				handleBlock((FallingBlockEntity) entity1);
				if(entity.f_19797_ > 100) {
					entity1.m_20256_(entity.m_20184_());
					((FallingBlockEntity) entity1).f_31942_ = 5;
					((FallingBlockEntity) entity1).m_20242_(entity.m_20068_());
				}
			}
		}
	}
	
	
	/**
	 * Each block launches once: on each call there is a 20% chance, and it becomes certain once
	 * its own counter passes 20. The launch vector is the stored offset over mNum, with 20 added
	 * to y. An offset of (6, 0, -3) gives about (0.169, 0.565, -0.085). Exactly 61 of the block's
	 * ticks later the vector is zeroed.
	 */
	public static void handleBlock(FallingBlockEntity block) {
		if(block.m_9236_().m_5776_()) return;
		CompoundTag data = block.getPersistentData();
		if(Math.random() < 0.2 || block.f_19797_ > 20) {
			if(data.m_128471_("shouldMove")) {
				data.m_128379_("shouldMove", false);
				double x = data.m_128451_("x");
				double y = data.m_128451_("y");
				double z = data.m_128451_("z");
				block.m_20334_(x / mNum, (y + 20) / mNum, z / mNum);
				data.m_128379_("movePhase", true);
				data.m_128405_("time", block.f_19797_);
				block.f_19864_ = true;
			}
		}
		// Uses an exact match of the counter to time + 61, so if handleBlock is not called on that
		// tick the stop never triggers.
		if(data.m_128471_("movePhase") && 
				data.m_128451_("time") + 61 == block.f_19797_) {
			block.m_20334_(0, 0, 0);	
			data.m_128379_("movePhase", false);
			block.f_19864_ = true;
		}
	}
	
	/**
	 * The order matters: fillAir empties the area, so convertStructure, which scans a cube inside
	 * that area, turns only the template's blocks into falling blocks.
	 */
	public void createFallingBlocks(IExplosiveEntity entity) {
		if(entity.getLevel().m_5776_()) return;
		fillAir(entity);
		placeStructure(entity);
		convertStructure(entity);
	}
	
	/**
	 * Sets f_50016_ in a 13 x 39 x 13 box, from 6 below to 32 above the entity.
	 */
	public void fillAir(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		for(int x = -6; x <= 6; x++) {
			for(int y = -6; y <= 32; y++) {
				for(int z = -6; z <= 6; z++) {
					level.m_46597_(
							Builds.newBlockPos(entity.x() + x, entity.y() + y, entity.z() + z), 
							Blocks.f_50016_.m_49966_());
				}
			}
		}
	}
	
	/**
	 * Loads the template pririlia:demon_skull from the level's template manager and places it with
	 * its corner at offset (-4, -2, -4) from the entity, using default settings and flag 3.
	 */
	public void placeStructure(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		StructureTemplate structure = level.m_215082_().m_230359_(new ResourceLocation("pririlia", "demon_skull"));
		structure.m_230328_(level, Builds.newBlockPos(entity.getPos().m_82520_(-4, -2, -4)), 
				Builds.newBlockPos(entity.getPos().m_82520_(-4, -2, -4)), 
				new StructurePlaceSettings(), entity.getLevel().m_213780_(), 3);
	}
	
	/**
	 * Each non-empty cell in the 13 x 13 x 13 cube becomes a falling block created at the centre
	 * position, not at its own cell. It stores its relative x, y, z and "shouldMove" so
	 * handleBlock can send it back out to its place. The original cell is then set to f_50016_.
	 */
	public void convertStructure(IExplosiveEntity entity) {
		Level level = entity.getLevel();
		BlockPos pos = Builds.newBlockPos(entity.getPos());
		for(int x = -6; x <= 6; x++) {		
			for(int y = -6; y <= 6; y++) {
				for(int z = -6; z <= 6; z++) {
					BlockPos position = Builds.newBlockPos(entity.x() + x, entity.y() + y, entity.z() + z);
					BlockState state = level.m_8055_(position);
					if(!state.m_60795_()) { 
						FallingBlockEntity block = FallingBlockEntity.m_201971_(level, pos, state);
						block.m_20242_(true);
						block.f_31943_ = false;
						CompoundTag data = block.getPersistentData();
						data.m_128405_("x", x);
						data.m_128405_("y", y);
						data.m_128405_("z", z);
						data.m_128379_("shouldMove", true);
						level.m_46597_(position, Blocks.f_50016_.m_49966_());
					}				
				}
			}
		}
	}
	
	/**
	 * Calls m_20242_(false) on every falling block in a 100-wide box around the entity.
	 */
	public void death(DemonTNT entity) {
		int diameter = 100;
		for(Entity entity1 : entity.m_9236_().m_45933_(null, 
				AABB.m_165882_(entity.getPos(), diameter, diameter, diameter))) {
			if(entity1 instanceof FallingBlockEntity) ((FallingBlockEntity) entity1).m_20242_(false);
		}
	}
	
	/**
	 * Clears an invalid target first. Otherwise a PathfinderMob target has m_6710_ called on it
	 * with this entity, so it targets back.
	 */
	public void doTargetActions(DemonTNT entity) {
		if(checkAndRemoveTarget(entity)) return;
		Entity target = entity.m_5448_();
		if(target instanceof PathfinderMob) ((PathfinderMob) target).m_6710_(entity);
	}
	
	/**
	 * Any LivingEntity qualifies unless m_21224_() is true. Players are also rejected when
	 * m_7500_() or m_5833_() is true. Anything else is rejected.
	 */
	public boolean isTargetable(Entity target) {
		if(target instanceof LivingEntity) {
			if(((LivingEntity) target).m_21224_()) return false;
			if(target instanceof Player) return !((Player) target).m_7500_() && !((Player) target).m_5833_();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Keeps the target, returning false, only if it is not the entity itself, its m_20280_ value
	 * is at most 147456 and it passes isTargetable. Otherwise it clears the target and returns
	 * true.
	 */
	public boolean checkAndRemoveTarget(DemonTNT entity) {
		LivingEntity target = entity.m_5448_();
		if(target == null) return false;
		if(target != entity && !(target.m_20280_(entity) > viewRadius * viewRadius) && isTargetable(target)) return false;
		entity.m_6710_(null);
		return true;
	}
	
	/**
	 * "block" 0 gives f_50016_ and 1 gives DEMON_TNT. The result is forced to f_50016_ during a
	 * teleport, while the stored "tickCount" is below 205, or when showBlock is false. Any other
	 * "block" value returns null.
	 */
	@Override
	public BlockState getBlockState(IExplosiveEntity entity) {
		if(entity instanceof DemonTNT) {
			DemonTNT entity1 = (DemonTNT) entity;
			CompoundTag data = entity.getPersistentData();
			BlockState block = null;
			switch(data.m_128451_("block")) {
			case 0:
				block = Blocks.f_50016_.m_49966_();
				break;
			case 1:
				block = BlockRegistry.DEMON_TNT.get().m_49966_();
				break;
			}
			if((data.m_128451_("eventTicks") > 0 
					&& data.m_128461_("event").equals("teleport")) 
					|| data.m_128451_("tickCount") < 205
					|| !entity1.showBlock) block = Blocks.f_50016_.m_49966_();
			return block;
		} else {
			return Blocks.f_50016_.m_49966_();
		}
	}

	/**
	 * Fixed at 4 whatever the entity.
	 */
	public float getSize(IExplosiveEntity entity) {
		return 4;
	}

	/**
	 * Returns null for anything that is not a DemonTNT; explosionTick uses the result directly.
	 */
	public DemonTNT getEntity(IExplosiveEntity entity) {
		if(entity instanceof DemonTNT) {		
			return (DemonTNT) entity;
		}
		return null;
	}
	
	/**
	 * 10000 ticks, the value explosionTick writes back to the fuse on every AI tick.
	 */
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 10000;
	}

}
