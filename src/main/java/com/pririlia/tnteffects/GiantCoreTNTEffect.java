package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.joml.Vector3f;

/**
 * The effect of Giant Core TNT. See comments for how the effect works.
 */

public class GiantCoreTNTEffect extends PrimedTNTEffect {

	/**
	 * Radii in blocks, from the core outward. The shape tests in changeBlocks, moveUp,
	 * shapeStructure, isStructureComplete and the ring removal all read these, so changing one
	 * reshapes every phase at once. waterRemoval is only the half-width of the water sweep.
	 */
	int coreRadius = 10;
	int ring3Radius = 13;
	int ring1Radius = 16;
	int outerRadius = 19;
	int waterRemoval = 24;

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 24000;
	}

	/**
	 * Age since priming is the default fuse minus what is left: 24000 - 23990 gives age 10.
	 */
	public int getTicks(IExplosiveEntity entity) {
		return getDefaultFuse(entity) - entity.getTNTFuse();
	}

	/**
	   The entity is held in place and runs through these phases, counted in ticks since priming:
	   (2) At 2 ticks, it fills a box near the bottom of the world below itself.
	   (3) At 10 and 25 ticks, it removes water around itself and destroys liquids and water plants in a large sphere.
	   (4) At 20 ticks, it searches the structure's y position, clears the column above it and replaces falling blocks.
	   (5) From 100 ticks on, every 4 ticks, it removes one layer of blocks that are not part of the rings or the core.
	   (6) Afterwards, every 4 ticks, it moves the rings and the core up by one block until they reach its height.
	   (7) Afterwards, every 4 ticks, it places one layer of the rings and the core with particles.
	   (8) One tick after that, it places the giant core structure.
	   (9) One tick later, it removes the blocks of the rings.
	   (10) From then on, it redraws the three rings each tick, rotating them with increasing speed.
	   (11) Later, every 10 ticks, it removes blocks on an expanding cylinder, and finally it explodes.
	 */
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// Held in place every tick. All phases build around the entity's current position, so
		// drift would misalign layers placed on different ticks.
		Entity asEntity = (Entity) entity;
		asEntity.m_20334_(0.0D, 0.0D, 0.0D);
		asEntity.m_20242_(true);
		asEntity.m_6034_(((Entity) entity).f_19854_, ((Entity) entity).f_19855_, ((Entity) entity).f_19856_);

		int age = getTicks(entity);
		// Found once at tick 20 and kept in persistent data so each later call can read it back.
		int structureY = asEntity.getPersistentData().m_128451_("y");
		int difference = (int) entity.y() - structureY;
		// endPhase2 = 100 + 8 * 19 + 4 = 256, the last shaping tick of phase 5. With the entity 30
		// blocks above the structure, endPhase3 = 256 + 120 = 376 and endPhase4 = 376 + 156 = 532.
		int endPhase2 = 100 + 8 * outerRadius + 4;
		int endPhase3 = endPhase2 + difference * 4;
		int endPhase4 = endPhase3 + 8 * outerRadius + 4;

		// (2)
		if(age == 2) {
			makeDownCube(entity.getLevel(), Builds.newBlockPos(entity.getPos()));
		}

		// (3)
		if(age == 10 || (age == 25 && !entity.getLevel().m_5776_())) {
			// prePrepareStructureShaping uses only x and z of this position, since it sweeps the
			// whole world height.
			prePrepareStructureShaping(entity.getLevel(), Builds.newBlockPos(entity.getPos()).m_7918_(0, outerRadius + 3, 0));
			ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos(), 240, (level, pos, state, distance) ->
			{
				if (state.m_60734_() instanceof LiquidBlock ||
						state.m_60734_() instanceof KelpPlantBlock ||
						state.m_60734_() instanceof SeagrassBlock ||
						state.m_60734_() instanceof TallSeagrassBlock ||
						state.m_60734_() instanceof CoralFanBlock ||
						state.m_60734_() instanceof LiquidBlockContainer ||
						state.m_60734_() instanceof BubbleColumnBlock)
					state.onBlockExploded(level, pos, ImprovedExplosion.dummyExplosion(entity.getLevel()));
			});
		}
		// (4)
		if(age == 20 && !entity.getLevel().m_5776_()) {
			// The search goes down from the entity. It is re-read at once so the phases below use
			// the new value on this same tick.
			asEntity.getPersistentData().m_128405_("y",
					getStructureY(entity.getLevel(), Builds.newBlockPos(entity.getPos())));
			structureY = asEntity.getPersistentData().m_128451_("y");
			prepareStructureShaping(entity.getLevel(),
					Builds.newBlockPos(entity.getPos()).m_7918_(0, outerRadius + 3, 0), structureY + outerRadius);


		}
		// (5)
		if(100 <= age && age <= 100 + 8 * outerRadius + 4 && age % 4 == 0 && !entity.getLevel().m_5776_()) {
			// Age 100 gives 19 / 4 + 16 = layer 20, and age 256 gives -137 / 4 + 16 = layer -18.
			// Division truncates toward zero, so ages 116 and 120 both give layer 16.
			int layer = ((100 + outerRadius - age) / 4) + ring1Radius;
			shapeStructure(entity.getLevel(),
					Builds.newBlockPos(entity.x(), structureY, entity.z()), layer);
		}

		/*
		 * (6) Every 4 ticks between endPhase2 and endPhase3, the structure is moved up by one block,
		 * for as many blocks as the entity is above the structure.
		 */

		if(endPhase2 <= age && age < endPhase3 && age % 4 == 0 && !entity.getLevel().m_5776_()) {
				// At endPhase2 the layer centred at structureY moves to structureY + 1. After
				// difference steps the centre sits at the entity's y, where phase 7 builds.
				int yPosition = structureY + ((age - endPhase2) / 4);
				moveUp(entity.getLevel(), Builds.newBlockPos(entity.x(), yPosition, entity.z()));
		}

		/*
		 * (7) Every 4 ticks between endPhase3 and endPhase4, one layer is placed, going from outerRadius above
		 * the entity downwards.
		 */

		if(endPhase3 <= age && age <= endPhase4 && age % 4 == 0 && !entity.getLevel().m_5776_()) {
			// Offsets run from 19 at endPhase3 down to -20 at endPhase4 (156 / 4 = 39 steps).
			// Layer -20 lies outside every ring, so it gets only particles.
			int relativeAge = (age - endPhase3) / 4;
			int yOffset = -relativeAge + outerRadius;
			changeBlocks(entity.getLevel(), Builds.newBlockPos(entity.getPos()).m_7918_(0, 0, 0) ,yOffset);
		}

		// (8) Places the giant core structure.

		if(age == endPhase4 + 1 && !entity.getLevel().m_5776_()) {
			// The template's corner is offset by -13 on each axis from the entity.
			placeStructure(-ring3Radius, -ring3Radius, -ring3Radius, entity);
		}

		// (9) Removes the blocks of the three rings.
		if(age == endPhase4 + 2 && !entity.getLevel().m_5776_()) {
			// Only the three ring shells are cleared and the core sphere stays. Phase 10 redraws
			// the rings from this same tick on.
			BlockPos pos = Builds.newBlockPos(entity.getPos());
			Level level = entity.getLevel();
			for(int x = -outerRadius; x <= outerRadius; x++) {
				for(int y = -outerRadius; y <= outerRadius; y++) {
					for(int z = -outerRadius; z <= outerRadius; z++) {
						BlockPos position = pos.m_7918_(x, y, z);
						if(
								((y == 0 && (int) Math.sqrt(x * x + z * z) == ring1Radius) ||
								(z == 0 && (int) Math.sqrt(x * x + y * y) == outerRadius) ||
								(x == 0 && (int) Math.sqrt(y * y + z * z) == ring3Radius)))
							level.m_46597_(position, Blocks.f_50016_.m_49966_());
					}
				}
			}
		}

		/*
		 * (10) Each tick the rings at the previous angles are cleared and drawn again at the new angles.
		 * The rotation starts 21 ticks after endPhase4 and speeds up over time.
		 */
		if(age > endPhase4 + 1 && !entity.getLevel().m_5776_()) {
			// Before endPhase4 + 21 the angles stay 0, so the rings are redrawn at rest. Speed
			// caps at 16 / 20 = 0.8 from relativeAge 256. For example, relativeAge 100 gives speed
			// 0.5 and angle1 = PI * 100 / 64 * 0.5, about 2.45 rad.
			int relativeAge = age - endPhase4 - 21;
			double angle0 = 0, angle1 = 0, angle2 = 0, angle3 = 0;
			double speed = Math.min(Math.sqrt(relativeAge - 1), 16) / 20;
			double speed1 = Math.min(Math.sqrt(relativeAge), 16) / 20;
			if(age >= endPhase4 + 21) {
				// angle0 and angle2 rebuild the previous tick's angles from relativeAge - 1, so
				// the air pass erases what the last tick drew.
				angle0 = ((Math.PI * (relativeAge - 1)) / (double) 64) * speed;
				angle1 = (Math.PI * relativeAge) / (double) 64 * speed1;
				angle2 = ((Math.PI * (relativeAge - 1)) / (double) 96) * speed;
				angle3 = (Math.PI * relativeAge) / (double) 96 * speed1;
			}
			// Each ring is cleared with air at the old angles, then drawn at the new ones. The
			// factors 1.1, 1.2 and 1.5 give each ring its own rate.
			rotateRing1(entity.getLevel(), getBlockPos(entity), angle0 * 1.1, angle2 * 1.1, Blocks.f_50016_.m_49966_());
			rotateRing1(entity.getLevel(), getBlockPos(entity), angle1 * 1.1, angle3 * 1.1, Blocks.f_152589_.m_49966_());
			rotateRing2(entity.getLevel(), getBlockPos(entity), angle0 * 1.2, angle2 * 1.2, Blocks.f_50016_.m_49966_());
			rotateRing2(entity.getLevel(), getBlockPos(entity), angle1 * 1.2, angle3 * 1.2, Blocks.f_152559_.m_49966_());
			rotateRing3(entity.getLevel(), getBlockPos(entity), angle0 * 1.5, angle2 * 1.5, Blocks.f_50016_.m_49966_());
			rotateRing3(entity.getLevel(), getBlockPos(entity), angle1 * 1.5, angle3 * 1.5, Blocks.f_152555_.m_49966_());

		}

		/*
		 * (11) Every 10 ticks, blocks are removed on a cylinder whose radius grows by one each time.
		 */
		if(age >= endPhase4 + 246 + 18 && age % 10 == 0 && !entity.getLevel().m_5776_()) {
			// This only fires on ages divisible by 10, so the first cylinder can come up to 9
			// ticks after endPhase4 + 264. The radius starts at 14 and reaches 1836 / 10 + 14 =
			// 197 by endPhase4 + 2100.
			int relativeAge = age - endPhase4 - 264;
			createExplosion(entity, relativeAge / 10 + 14);
		}

		// It destroys itself at the end.
		if(age == endPhase4 + 2100 && !entity.getLevel().m_5776_()) {
			serverExplosion(entity);
			entity.destroy();
		}
	}

	/**
	 * Removes the blocks with an explosion resistance below 200 on a vertical cylinder around the entity.
	 * @param entity the exploding entity
	 * @param size the radius of the cylinder
	 */
	public void createExplosion(IExplosiveEntity entity, int size) {
		BlockPos pos = Builds.newBlockPos(entity.getPos());
		// A step of 0.4 / size keeps samples about 0.4 blocks apart along the circle; size 14
		// gives about 220 samples. Each sample gets its own random extra 0 to 4 blocks of height,
		// so the top and bottom edges come out ragged. Blocks with resistance 200 or more stay.
		for(double angle = 0; angle <= Math.PI * 2; angle += 0.4 / (double) size) {
			double x = Math.cos(angle) * size;
			double z = Math.sin(angle) * size;
			double ySize = Math.random() * 4;
			for(double y = -size - ySize; y <= size + ySize; y += 1) {
				BlockPos position = Builds.offset(pos, x, y, z);
				if(entity.getLevel().m_8055_(position).m_60734_()
					.getExplosionResistance(entity.getLevel().m_8055_(position),
						entity.getLevel(), position, ImprovedExplosion.dummyExplosion(entity.getLevel())) < 200.0F)
					entity.getLevel().m_46597_(position, Blocks.f_50016_.m_49966_());
			}
		}
	}

	/**
	 * Rounds each coordinate half up: 10.5 gives 11, and -10.5 gives -10.
	 */
	public BlockPos getBlockPos(IExplosiveEntity entity) {
		return Builds.newBlockPos((int) Math.round(entity.x()), (int) Math.round(entity.y()),
				(int) Math.round(entity.z()));
	}

	/**
	 * Rotates the point (first, second) by theta. rotateAsX gives the new first coordinate and
	 * rotateAsY the new second. With theta = PI / 2, (1, 0) becomes (0, 1).
	 */
	public double rotateAsX(double first, double second, double theta) {
		return first * Math.cos(theta) - second * Math.sin(theta);
	}

	public double rotateAsY(double first, double second, double theta) {
		return first * Math.sin(theta) + second * Math.cos(theta);
	}

	/**
	 * Starts flat in the x-z plane, is tipped by firstAngle in the x-y plane, then turned by
	 * secondAngle in the x-z plane. A step of (PI / 4) / radius keeps samples about 0.785 blocks
	 * apart, so each ring gets about 8 * radius samples.
	 */
	public void rotateRing1(Level level, BlockPos pos, double firstAngle, double secondAngle, BlockState state) {
		for(double angle = 0; angle < Math.PI * 2; angle += (Math.PI / 4) / ((double) ring1Radius)) {
			double x = Math.cos(angle);
			double y = 0;
			double z = Math.sin(angle);
			x *= ring1Radius;
			y *= ring1Radius;
			z *= ring1Radius;
			double x1 = rotateAsX(x, y, firstAngle);
			double y1 = rotateAsY(x, y, firstAngle);
			double x2 = rotateAsX(x1, z, secondAngle);
			double z1 = rotateAsY(x1, z, secondAngle);
			// The half-block shifts are applied after both rotations, so they do not turn with the
			// ring.
			x2 -= 0.5;
			y1 += 0.5;
			z1 -= 0.5;
			BlockPos position = Builds.offset(pos, x2, y1, z1);
			level.m_46597_(position, state);
		}
	}

	/**
	 * Starts upright in the x-y plane, is turned first in the x-z plane, then in the z-y plane.
	 */
	public void rotateRing2(Level level, BlockPos pos, double firstAngle, double secondAngle, BlockState state) {
		for(double angle = 0; angle < Math.PI * 2; angle += (Math.PI / 4) / ((double) outerRadius)) {
			double x = Math.cos(angle);
			double y = Math.sin(angle);
			double z = 0;
			x *= outerRadius;
			y *= outerRadius;
			z *= outerRadius;
			double x1 = rotateAsX(x, z, firstAngle);
			double z1 = rotateAsY(x, z, firstAngle);
			double z2 = rotateAsX(z1, y, secondAngle);
			double y1 = rotateAsY(z1, y, secondAngle);
			x1 -= 0.5;
			y1 += 0.5;
			z2 -= 0.5;
			BlockPos position = Builds.offset(pos, x1, y1, z2);
			level.m_46597_(position, state);
		}
	}

	/**
	 * Starts upright in the y-z plane and gets the same two rotations as rotateRing2.
	 */
	public void rotateRing3(Level level, BlockPos pos, double firstAngle, double secondAngle, BlockState state) {
		for(double angle = 0; angle < Math.PI * 2; angle += (Math.PI / 4) / ((double) ring3Radius)) {
			double x = 0;
			double y = Math.cos(angle);
			double z = Math.sin(angle);
			x *= ring3Radius;
			y *= ring3Radius;
			z *= ring3Radius;
			double x1 = rotateAsX(x, z, firstAngle);
			double z1 = rotateAsY(x, z, firstAngle);
			double z2 = rotateAsX(z1, y, secondAngle);
			double y1 = rotateAsY(z1, y, secondAngle);
			x1 -= 0.5;
			y1 += 0.5;
			z2 -= 0.5;
			BlockPos position = Builds.offset(pos, x1, y1, z2);
			level.m_46597_(position, state);
		}
	}

	/**
	 * Places the giant core structure template with its corner at the given offset from the entity.
	 * @param xOffset x offset of the corner
	 * @param yOffset y offset of the corner
	 * @param zOffset z offset of the corner
	 * @param entity the exploding entity
	 */
	public void placeStructure(int xOffset, int yOffset, int zOffset, IExplosiveEntity entity) {
		// The cast requires a server level. Position and pivot are both the corner. Flag 3
		// notifies neighbours and sends the change to clients.
		ServerLevel level = (ServerLevel) entity.getLevel();
		StructureTemplate structure = level.m_215082_().m_230359_(new ResourceLocation("pririlia", "giant_core"));
		structure.m_230328_(level, Builds.newBlockPos(entity.getPos().m_82520_(xOffset, yOffset, zOffset)),
			Builds.newBlockPos(entity.getPos().m_82520_(xOffset, yOffset, zOffset)), new StructurePlaceSettings(), entity.getLevel().m_213780_(), 3);
	}

	/**
	 * Places the blocks of the rings and the core in one layer and spawns dust particles over it.
	 * @param level the world
	 * @param pos the blockPos at the center of the structure
	 * @param layer the y offset of the layer
	 */
	public void changeBlocks(Level level, BlockPos pos, int layer) {
		// The cast requires a server level, as in placeStructure.
		ServerLevel serverLevel = (ServerLevel) level;
		for(int x = -outerRadius; x <= outerRadius; x++) {
			for(int z = -outerRadius; z <= outerRadius; z++) {
				BlockPos position = pos.m_7918_(x, layer, z);
				double distance = Math.sqrt(x * x + z * z);
				// floor(distance) == radius makes each ring a shell one block thick; x = 11, z =
				// 12 gives 16.28 and belongs to ring1. The core bound 99.6 leaves out points at
				// exactly 10, such as (6, 8, 0).
				if((layer == 0 && (int) distance == ring1Radius) ||
						(z == 0 && (int) Math.sqrt(x * x + layer * layer) == outerRadius) ||
						(x * x + layer * layer + z * z <= (coreRadius * coreRadius - 0.4)) ||
						(x == 0 && (int) Math.sqrt(layer * layer + z * z) == ring3Radius))
				{
					level.m_46597_(position, Blocks.f_152589_.m_49966_());
				}
				// Two dust particles per column within outerRadius, each jittered by up to half a
				// block.
				if(distance <= outerRadius) {
					for(int i = 0; i < 2; i++) {
						serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.125f, 0.3f, 0.9f), 1.0f),
							pos.m_123341_() + x + Math.random() - 0.5, pos.m_123342_() + layer + Math.random() - 0.5,
							pos.m_123343_() + z + Math.random() - 0.5, 0, 0, 0, 0, 0);
					}
				}
			}
		}
	}

	/**
	 * Moves the blocks of the rings and the core up by one block and clears the bottom layer.
	 * @param level the world
	 * @param pos the blockPos at the center of the structure
	 */
	public void moveUp(Level level, BlockPos pos) {
		for(int x = -outerRadius; x <= outerRadius; x++) {
			// Top-down order copies each block up before the one below overwrites it. Going upward
			// would drag the bottom block through the whole column.
			for(int y = outerRadius; y >= -outerRadius; y--) {
				for(int z = -outerRadius; z <= outerRadius; z++) {
					int y1 = y + 1;
					double equationOne = Math.sqrt(x * x + z * z);
					// A position is copied when it or the one above belongs to the shape, so
					// whatever lies below a shape block replaces that block's old spot.
					if (((y == 0 && (int) equationOne == ring1Radius) ||
							(z == 0 && (int) Math.sqrt(x * x + y * y) == outerRadius) ||
							(x * x + y * y + z * z <= (coreRadius * coreRadius - 0.4)) ||
							(y1 == 0 && (int) equationOne == ring1Radius) ||
							(z == 0 && (int) Math.sqrt(x * x + y1 * y1) == outerRadius) ||
							(x * x + y1 * y1 + z * z <= (coreRadius * coreRadius - 0.4)) ||
							(x == 0 && (int) Math.sqrt(y * y + z * z) == ring3Radius) ||
							(x == 0 && (int) Math.sqrt(y1 * y1 + z * z) == ring3Radius)))
					{
						BlockPos position = pos.m_7918_(x, y, z);
						BlockState state = level.m_8055_(position);
						BlockPos movePosition = position.m_7494_();
						level.m_46597_(movePosition, state);
					}
				}
			}
		}
		// The bottom layer still holds the blocks now copied one higher, so clearing it completes
		// the move.
		for(int x = -outerRadius; x <= outerRadius; x++) {
			for(int z = -outerRadius; z <= outerRadius; z++) {
				level.m_7471_(pos.m_7918_(x, -outerRadius, z), false);
			}
		}
	}

	/**
	 * Searches downwards for the first y position at which the structure is complete.
	 * @param level the world
	 * @param beginningPos the beginning position
	 * @return the found y position, or -255 if there is none
	 */
	public int getStructureY(Level level, BlockPos beginningPos) {
		// Each check covers 39 * 39 * 39 = 59319 positions. The minimum build height itself is
		// never tested.
		for (int y = beginningPos.m_123342_(); y > level.m_141937_(); y--) {
			BlockPos pos = Builds.newBlockPos(beginningPos.m_123341_(), y, beginningPos.m_123343_());
			if(isStructureComplete(level, pos)) {
				return y;
			}
		}
		// At tick 20 this value is stored as the structure's y, and the later phase timings are
		// derived from it.
		return -255;
	}

	/**
	 * Replaces water with air in a square column of half-width waterRemoval over the whole world height.
	 * @param level the world
	 * @param pos the blockPos at the center of the structure
	 */
	public void prePrepareStructureShaping(Level level, BlockPos pos) {
		// Covers 49 * 49 columns over the whole world height.
		for(int x = -waterRemoval; x <= waterRemoval; x++) {
			for(int z = -waterRemoval; z <= waterRemoval; z++) {
				for(int y = level.m_141937_(); y < level.m_151558_(); y++) {
					BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
					// Compared by identity with the default state, so other states of the same
					// block stay.
					if (level.m_8055_(position) == Blocks.f_49990_.m_49966_()) {
						level.m_46597_(position, Blocks.f_50016_.m_49966_());
					}
				}
			}
		}
	}

	/**
	 * Fills a box near the bottom of the world below the given position.
	 * @param level the level
	 * @param pos the position
	 */
	public void makeDownCube(Level level, BlockPos pos) {
		// 39 * 39 wide and 40 layers tall, from minimum build height + 6 to + 45. With a minimum
		// of -64 that is y -58 to -19.
		for(int x = -outerRadius; x <= outerRadius; x++) {
			for (int z = -outerRadius; z <= outerRadius; z++) {
				for (int y = level.m_141937_() + 6; y <= level.m_141937_() + 7 + (outerRadius * 2); y++) {
					BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
					level.m_46597_(position, Blocks.f_152550_.m_49966_());
				}
			}
		}
	}

	/**
	 * Removes the blocks of a square column from pos down to endY (exclusive), and replaces every falling block
	 * in that column over the whole world height with a solid block.
	 * @param level the world
	 * @param pos the blockPos at the top of the column
	 * @param endY the y position at which the removal stops
	 */
	public void prepareStructureShaping(Level level, BlockPos pos, int endY) {
		for(int x = -outerRadius; x <= outerRadius; x++) {
			for(int z = -outerRadius; z <= outerRadius; z++) {
				// From phase 4 this clears from 22 above the entity down to one above structureY +
				// 19, the structure's top.
				for(int y = pos.m_123342_(); y > endY; y--) {
					BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
					level.m_7471_(position, false);
				}
				for(int y = level.m_141937_(); y < level.m_151558_(); y++) {
					BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
					if (level.m_8055_(position).m_60734_() instanceof FallingBlock) {
						level.m_46597_(position, Blocks.f_50069_.m_49966_());
					}
				}
			}
		}
	}

	/**
	 * This condition is the exact negation of the shape test in changeBlocks and
	 * isStructureComplete. Keep them in step, or phase 5 removes blocks the search required.
	 */
	public void shapeStructure(Level level, BlockPos pos, int layer) {
		for(int x = -outerRadius; x <= outerRadius; x++) {
			for(int z = -outerRadius; z <= outerRadius; z++) {
				BlockPos position = pos.m_7918_(x, layer, z);
				// Removes every block of the layer that is not part of a ring or the core
				if((layer != 0 || (int) Math.sqrt(x * x + z * z) != ring1Radius) && (z != 0 ||
						(int) Math.sqrt(x * x + layer * layer) != outerRadius) &&
						!(x * x + layer * layer + z * z <= (coreRadius * coreRadius - 0.4)) && (x != 0 ||
						(int) Math.sqrt(layer * layer+ z * z) != ring3Radius))
					{
						level.m_7471_(position, false);
					}
			}
		}
	}

	/**
	 * Checks whether no position of the rings and the core around the given position is air.
	 * @param level the world
	 * @param pos the blockPos at the center of the structure
	 * @return whether the structure is complete or not.
	 */
	public boolean isStructureComplete(Level level, BlockPos pos) {
		// Only shape positions count, and anything may fill the rest of the cube. It returns false
		// at the first shape position where m_60795_ holds.
		for(int x = -outerRadius; x <= outerRadius; x++) {
			for(int y = -outerRadius; y <= outerRadius; y++) {
				for(int z = -outerRadius; z <= outerRadius; z++) {
					BlockPos position = pos.m_7918_(x, y, z);
					if(level.m_8055_(position).m_60795_() && ((y == 0 && (int) Math.sqrt(x * x + z * z) == ring1Radius) ||
							(z == 0 && (int) Math.sqrt(x * x + y * y) == outerRadius) ||
							 (x * x + y * y + z * z <= (coreRadius * coreRadius - 0.4)) ||
							(x == 0 && (int) Math.sqrt(y * y + z * z) == ring3Radius)))
						return false;
				}
			}
		}
		return true;
	}

	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity,
			entity.getPos().m_82520_(0, 0.5, 0), 175);
		explosion.doBlockExplosion(1.1f, 1.1f, 0.15f, 0.13f, true, true);
		explosion.doEntityExplosion(1.0f, true);
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.GIANT_CORE_TNT.get();
	}
}
