/*
 * Runs a long scripted build over a 24000-tick fuse, keyed on the age since priming. Early ticks
 * clear water, fill a cube near the world floor, find the nearest y at or below the entity where
 * the shape is complete, and clear above it. Later ticks carve the shape, move it up one block
 * every four ticks, and redraw it at the entity. They then place the 'pririlia:core' template,
 * spin two rings, fire rings of small blasts, and end with a size-120 explosion. Every sweep
 * shares one shape rule: a middleRadius ring at y 0, an outerRadius ring in the z 0 plane, and an
 * innerRadius sphere. Most stages run only when m_5776_ is false.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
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
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.joml.Vector3f;

public class CoreTNTEffect extends PrimedTNTEffect {

    /**
     * innerRadius, middleRadius and outerRadius feed the shape rule, and outerRadius is also the
     * half-width of most sweeps (a 29-wide box). waterRemoval is the half-width of the water sweep
     * (37 wide).
     */
    int innerRadius = 8;
    int middleRadius = 11;
    int outerRadius = 14;
    int waterRemoval = 18;

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        // 25 * 960 = 24000 ticks.
        return 25 * 960;
    }

    /**
     * Age since priming: 0 at full fuse, rising by one per tick.
     */
    public int getTicks(IExplosiveEntity entity) {
        return this.getDefaultFuse(entity) - entity.getTNTFuse();
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        // Centre raised half a block; size 120.
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos().m_82520_(0, 0.5, 0), 120);
        explosion.doBlockExplosion(1,1, 0.2f,0.1f, true, true);
        explosion.doEntityExplosion(1, true);
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        Entity e = (Entity)entity;

        // Motion is zeroed and the position is reset each tick to the f_19854_, f_19855_ and
        // f_19856_ fields.
        e.m_20334_(0.0,0.0,0.0);
        e.m_20242_(true);
        e.m_6034_(((Entity) entity).f_19854_, ((Entity) entity).f_19855_, ((Entity) entity).f_19856_);


        int age = getTicks(entity);
        // y is kept in persistent data so it lasts between ticks. Until age 20 stores it, the read
        // returns whatever the tag already held.
        int y = e.getPersistentData().m_128451_("y");
        // Sets the length of the heading-up stage at four ticks per block. Entity at 70 over a
        // shape at 60: difference 10, endPhase2 216, endPhase3 256, endPhase4 372, final blast at
        // 1372.
        int difference = (int) entity.y() - y;

        int endPhase2 = 100 + 8 * (outerRadius) + 4; //Here heading up
        int endPhase3 = endPhase2 + (difference) * 4; //Here heading down
        int endPhase4 = endPhase3 + 8 * (outerRadius) + 4; //Rotations Start
        // No m_5776_ check, so this runs on both sides.
        if (age == 2)
            makeDownCube(entity.getLevel(), Builds.newBlockPos(entity.getPos()));
        // Only the x and z of this position matter, because the water sweep covers the full height
        // of the world.
        if (age == 10 || (age == 25 && !entity.getLevel().m_5776_()))
            prePrepareStructureShaping(entity.getLevel(), Builds.newBlockPos(entity.getPos()).m_7918_(0, outerRadius + 3, 0));
        // y must be stored before prepareStructureShaping runs. That call clears from 17 above the
        // entity down to y + 15, one block above the shape's top. If no complete shape was found,
        // y is -255.
        if (age == 20 && !entity.getLevel().m_5776_()) {
            e.getPersistentData().m_128405_("y", getStructureY(entity.getLevel(), Builds.newBlockPos(entity.getPos())));
            y = e.getPersistentData().m_128451_("y");
            prepareStructureShaping(entity.getLevel(), Builds.newBlockPos(entity.getPos()).m_7918_(0, outerRadius + 3, 0), y + outerRadius);
        }
        // Carving stage, every four ticks from age 100 to 216. With layer = (114 - age) / 4 + 11,
        // age 100 gives 14 and age 216 gives -25 + 11 = -14, because Java division truncates
        // toward zero, so carving runs top to bottom.
        if (100 <= age && age <= 100 + 8 * (outerRadius) + 4 && age % 4 == 0 && !entity.getLevel().m_5776_()) {
            int layer = (((100 + outerRadius) - age) / 4) + 11;
            shapeStructure(entity.getLevel(), Builds.newBlockPos(entity.x(), y, entity.z()), layer);
        }
        // Moves one level higher each step: yPosition = y + (age - 216) / 4, so with difference 10
        // it runs from y to y + 9.
        if (endPhase2 <= age && age < endPhase3 && age % 4 == 0 && !entity.getLevel().m_5776_()) {
            int yPosition = y + (age - endPhase2) / 4;
            moveUp(entity.getLevel(), Builds.newBlockPos(entity.x(), yPosition, entity.z()));
        }
        // yOffset runs from 14 down to -15 over 30 calls. The last layer fails every shape test,
        // so it only emits particles.
        if (endPhase3 <= age && age <= endPhase4 && age % 4 == 0 && !entity.getLevel().m_5776_()) {
            int relativeAge = (age - endPhase3) / 4;
            int yOffset = -relativeAge + outerRadius;
            changeBlocks(entity.getLevel(), Builds.newBlockPos(entity.getPos()).m_7918_(0, 0, 0), yOffset);
        }
        // The template is anchored at the entity position shifted -14 on each axis.
        if (age == endPhase4 + 1 && !entity.getLevel().m_5776_())
            placeStructure(-outerRadius, -outerRadius, -outerRadius, entity);
        // Writes f_50016_ over both ring cells around the entity and leaves the sphere alone.
        if (age == endPhase4 + 2 && !entity.getLevel().m_5776_()) {
            BlockPos pos = Builds.newBlockPos(entity.getPos());
            Level level = entity.getLevel();
            for (int x = -outerRadius; x <= outerRadius; x++) {
                for (int y1 = -outerRadius; y1 <= outerRadius; y1++) {
                    for (int z = -outerRadius; z <= outerRadius; z++) {
                        BlockPos position = pos.m_7918_(x, y1, z);
                        if ((y1 == 0 && ((int) Math.sqrt(x * x + z * z)) == middleRadius) || (z == 0 && ((int) Math.sqrt(x * x + y1 * y1)) == outerRadius))
                            level.m_46597_(position, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }

        // Each tick each ring is drawn with f_50016_ at the previous tick's angles and then with
        // f_152589_ at the current ones, so only the latest pose stays. relativeAge starts at -19,
        // and the angles stay 0 until it reaches 0.
        if (age > endPhase4 + 1 && !entity.getLevel().m_5776_()) {
            int relativeAge = age - endPhase4 - 21;
            double angle0 = 0, angle1 = 0, angle2 = 0, angle3 = 0;
            // Speed is sqrt(relativeAge) / 20, capped at 0.8 from relativeAge 256. At relativeAge
            // 100, speed is 0.5, so angle1 = 100π / 64 * 0.5 ≈ 2.45 rad.
            double speed = (Math.min(Math.sqrt(Math.max(relativeAge - 1, 0)), 16) / 20), speed1 = (Math.min(Math.sqrt(relativeAge), 16) / 20);
            if (age >= endPhase4 + 21) {
                angle0 = (((relativeAge - 1) * Math.PI) / 64) * speed;
                angle1 = ((relativeAge * Math.PI) / 64) * speed1;

                angle2 = (((relativeAge - 1) * Math.PI) / 96) * speed;
                angle3 = ((relativeAge * Math.PI) / 96) * speed1;
            }

            rotateRing1(entity.getLevel(), getBlockPos(entity), angle0, angle2, Blocks.f_50016_.m_49966_());
            rotateRing1(entity.getLevel(), getBlockPos(entity), angle1, angle3, Blocks.f_152589_.m_49966_());
            rotateRing2(entity.getLevel(), getBlockPos(entity), angle0, angle2, Blocks.f_50016_.m_49966_());
            rotateRing2(entity.getLevel(), getBlockPos(entity), angle1, angle3, Blocks.f_152589_.m_49966_());
        }
        // Every 10 ticks the ring radius is relativeAge / 6 + 14: 14 at first, 15 at 10, and 24 at
        // 60.
        if (age >= endPhase4 + 264 && age % 10 == 0 && !entity.getLevel().m_5776_()) {
            int relativeAge = age - endPhase4 - 264;
            createExplosion(entity, relativeAge / 6 + 14);
        }
        // The final stage also destroys the entity, which ends all stages.
        if (age == endPhase4 + 1000 && !entity.getLevel().m_5776_()) {
            this.serverExplosion(entity);
            entity.destroy();
        }
    }

    /**
     * Places size-3 explosions on a vertical cylinder of radius size around the entity. The angle
     * step is 2π / size, and each column runs from -size to size in steps of 3. Size 14 gives 14
     * or 15 columns (depending on rounding near 2π) of 10 explosions each.
     */
    public void createExplosion(IExplosiveEntity entity, int size) {

        BlockPos pos = Builds.newBlockPos(entity.getPos());

        for (double angle = 0; angle <= 2 * Math.PI; angle += (2 * Math.PI) / size) {
            double x = Math.cos(angle) * size;
            double z = Math.sin(angle) * size;
            for (double y = -size; y <= size; y += 3) {
                BlockPos position = Builds.offset(pos, x, y, z);
                ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, position.m_252807_(), 3);
                explosion.doBlockExplosion(2,2, 0.2f,0, false, true);
                explosion.doEntityExplosion(1, true);
            }
        }
    }

    /**
     * Rounds each coordinate to the nearest integer instead of passing the raw position.
     */
    public BlockPos getBlockPos(IExplosiveEntity entity) {
        return Builds.newBlockPos((int)Math.round(entity.x()), (int)Math.round(entity.y()), (int)Math.round(entity.z()));
    }

    /**
     * Paired with rotateAsY, this rotates the point (a, b) by theta. For example, (1, 0) by π/2
     * gives (0, 1).
     */
    public double rotateAsX(double a, double b, double theta) {
        return (a * Math.cos(theta) - b * Math.sin(theta)); //Influence from Euler's Formula and the Movement of the Y Axis
    }

    public double rotateAsY(double a, double b, double theta) {
        return (a * Math.sin(theta) + b * Math.cos(theta)); //Influence from Euler's Formula and the Movement of the Y Axis
    }

    /**
     * Draws the horizontal ring of radius 11 at steps of π/44, which is 88 points. Each point is
     * rotated by angle2 in the x-y plane, then by angle3 in the x-z plane, and shifted by -0.5,
     * +0.5, -0.5 before offsetting.
     */
    public void rotateRing1(Level level, BlockPos pos, double angle2, double angle3, BlockState state) {
        for (double angle = 0; angle < 2 * Math.PI; angle += (Math.PI / 4) / middleRadius) {
            double x = Math.cos(angle);
            double y = 0;
            double z = Math.sin(angle);
            x *= middleRadius;
            y *= middleRadius;
            z *= middleRadius;

            double x1 = rotateAsX(x, y, angle2);
            double y1 = rotateAsY(x, y, angle2);
            double x2 = rotateAsX(x1, z, angle3);
            double z1 = rotateAsY(x1, z, angle3);
            x2 -= 0.5;
            y1 += 0.5;
            z1 -= 0.5;
            BlockPos position = Builds.offset(pos, x2, y1, z1);
            level.m_46597_(position, state);
        }
    }

    /**
     * Draws the vertical ring of radius 14 in the x-y plane at steps of π/56, which is 112 points.
     * Each point is rotated by angle2 in the x-z plane, then by angle3 in the z-y plane.
     */
    public void rotateRing2(Level level, BlockPos pos, double angle2, double angle3, BlockState state) {
        for (double angle = 0; angle < 2 * Math.PI; angle += (Math.PI / 4) / outerRadius) {
            double x = Math.cos(angle);
            double y = Math.sin(angle);
            double z = 0;
            x *= outerRadius;
            y *= outerRadius;
            z *= outerRadius;

            double x1 = rotateAsX(x, z, angle2);
            double z1 = rotateAsY(x, z, angle2);
            double z2 = rotateAsX(z1, y, angle3);
            double y1 = rotateAsY(z1, y, angle3);
            x1 -= 0.5;
            y1 += 0.5;
            z2 -= 0.5;
            BlockPos position = Builds.offset(pos, x1, y1, z2);
            level.m_46597_(position, state);
        }
    }

    public void placeStructure(int xOffset, int yOffset, int zOffset, IExplosiveEntity entity) {
        ServerLevel level = (ServerLevel)entity.getLevel();
        StructureTemplate structure = level.m_215082_().m_230359_(new ResourceLocation("pririlia", "core"));
        // The same offset position is passed twice, with flag 3.
        structure.m_230328_(level, Builds.newBlockPos(entity.getPos().m_82520_(xOffset, yOffset, zOffset)), Builds.newBlockPos(entity.getPos().m_82520_(xOffset, yOffset, zOffset)), new StructurePlaceSettings(), entity.getLevel().m_213780_(), 3);
    }

    /**
     * Draws one slice of the shape rule at pos.y + layer with f_152589_. The sphere test uses 64 -
     * 0.4, so squared distances up to 63 count: (7,3,1) gives 59 and is included, while (8,0,0)
     * gives 64 and is not. Each column within horizontal distance 14 gets two red dust particles
     * whether or not a block was set.
     */
    public void changeBlocks(Level level, BlockPos pos, int layer) {
        ServerLevel serverLevel = (ServerLevel)level;
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++) {
                BlockPos position = pos.m_7918_(x, (layer), z);
                // The int cast truncates, so ring cells are those at a distance from 11.0 up to
                // below 12.
                double distance = Math.sqrt(x * x + z * z);
                if ((layer == 0 && ((int) distance) == middleRadius) || (z == 0 && ((int) Math.sqrt(x * x + layer * layer)) == outerRadius) || x * x + layer * layer + z * z <= (innerRadius * innerRadius) - 0.4)
                    level.m_46597_(position, Blocks.f_152589_.m_49966_());
                if (distance <= outerRadius) {
                    for (int i = 0; i < 2; i++)
                        serverLevel.m_8767_(new DustParticleOptions(new Vector3f(1F, 0.1F, 0.1F), 1F), pos.m_123341_() + x + Math.random() - 0.5, pos.m_123342_() + layer + Math.random() - 0.5, pos.m_123343_() + z + Math.random() - 0.5, 0, 0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Copies a cell one block up if it, or the cell above it, belongs to the shape. y descends so
     * each cell is read before the copy from below overwrites it.
     */
    public void moveUp(Level level, BlockPos pos) {
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int y = outerRadius; y >= -outerRadius; y--) {
                for (int z = -outerRadius; z <= outerRadius; z++) {
                    int y1 = y + 1;
                    double distance = Math.sqrt(x * x + z * z);
                    if ((y == 0 && ((int) distance) == middleRadius) || (z == 0 && ((int) Math.sqrt(x * x + y * y)) == outerRadius) || x * x + y * y + z * z <= (innerRadius * innerRadius) - 0.4 || (y1 == 0 && ((int) distance) == middleRadius) || (z == 0 && ((int) Math.sqrt(x * x + y1 * y1)) == outerRadius) || x * x + y1 * y1 + z * z <= (innerRadius * innerRadius) - 0.4) {
                        BlockPos position = pos.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(position);
                        BlockPos movePosition = position.m_7494_();
                        level.m_46597_(movePosition, state);
                    }
                }
            }
        }
        // Empties the whole 29 by 29 bottom layer at y - 14 that the upward copy left behind.
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++)
                level.m_7471_(pos.m_7918_(x, -outerRadius, z), false);
        }
    }

    /**
     * Scans down to just above m_141937_ and returns the first y where the shape is complete, or
     * -255 if there is none. Each step tests 29³ = 24389 positions.
     */
    public int getStructureY(Level level, BlockPos beginningPos) {
        for (int y = beginningPos.m_123342_(); y > level.m_141937_(); y--) {
            BlockPos pos = Builds.newBlockPos(beginningPos.m_123341_(), y, beginningPos.m_123343_());
            if (isStructureComplete(level, pos)) {
                return y;
            }
        }
        return -255;
    }

    /**
     * Only positions holding exactly the default state of f_49990_ match; other states of that
     * block stay.
     */
    public void prePrepareStructureShaping(Level level, BlockPos pos) {
        for (int x = -waterRemoval; x <= waterRemoval; x++) {
            for (int z = -waterRemoval; z <= waterRemoval; z++) {
                for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
                    BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
                    if (level.m_8055_(position) == Blocks.f_49990_.m_49966_())
                        level.m_46597_(position, Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    /**
     * Per column: passes y from pos.y down to endY + 1 to m_7471_, then over the full height
     * replaces every FallingBlock with f_50069_'s default state.
     */
    public void prepareStructureShaping(Level level, BlockPos pos, int endY) {
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++) {
                for (int y = pos.m_123342_(); y > endY; y--) {
                    BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
                    level.m_7471_(position, false);
                }
                for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
                    BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
                    if(level.m_8055_(position).m_60734_() instanceof FallingBlock)
                        level.m_46597_(position, Blocks.f_50069_.m_49966_());
                }
            }
        }
    }

    /**
     * Fills a 29 by 29 footprint from 6 to 35 above m_141937_, which is 30 layers, with f_152550_.
     */
    public void makeDownCube(Level level, BlockPos pos) {
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++) {
                for (int y = level.m_141937_() + 6; y <= level.m_141937_() + 7 + (outerRadius * 2); y++) {
                    BlockPos position = Builds.newBlockPos(pos.m_123341_() + x, y, pos.m_123343_() + z);
                    level.m_46597_(position, Blocks.f_152550_.m_49966_());
                }
            }
        }
    }

    /**
     * The negated shape rule: every cell in the slice that is on neither ring and outside the
     * sphere is passed to m_7471_, so only the shape remains.
     */
    public void shapeStructure(Level level, BlockPos pos, int layer) {
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++) {
                BlockPos position = pos.m_7918_(x, layer, z);
                if ((layer != 0 || ((int) Math.sqrt(x * x + z * z)) != middleRadius) && (z != 0 || ((int) Math.sqrt(x * x + layer * layer)) != outerRadius) && !(x * x + layer * layer + z * z <= (innerRadius * innerRadius) - 0.4))
                    level.m_7471_(position, false);
            }
        }
    }

    /**
     * Returns false at the first shape cell whose state gives m_60795_ true. Otherwise it returns
     * true after up to 29³ checks.
     */
    public boolean isStructureComplete(Level level, BlockPos pos) {
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int y = -outerRadius; y <= outerRadius; y++) {
                for (int z = -outerRadius; z <= outerRadius; z++) {
                    BlockPos position = pos.m_7918_(x, y, z);
                    if (level.m_8055_(position).m_60795_() && ((y == 0 && ((int) Math.sqrt(x * x + z * z)) == middleRadius) || (z == 0 && ((int) Math.sqrt(x * x + y * y)) == outerRadius) || x * x + y * y + z * z <= (innerRadius * innerRadius) - 0.4))
                        return false;
                }
            }
        }
        return true;
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.CORE_TNT.get();
    }



}
