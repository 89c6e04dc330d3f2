/*
 * Flattens terrain in a circle of radius 90 around the explosive. It replaces each column's
 * surface height with a weighted average of its 5x5 neighbourhood, shifts the column to that
 * height, clears plants and some tagged blocks, and rewrites the new surface with two fixed
 * blocks. It then scatters bone meal in 16 random spheres. serverExplosion runs these steps in
 * order, and the first pass stores every target height before the second pass moves anything, so
 * all averages come from the unmodified terrain. getTopToDownBlock supplies the surface height to
 * both passes, and removeUntil does the shifting.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import java.util.ArrayList;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.IForEachBlockExplosionEffect;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SmoothingTNTEffect extends PrimedTNTEffect {

    public void serverExplosion(IExplosiveEntity entity) {
        int radius = 90;
        // Holds one target height per column strictly inside the circle, in x-then-z loop order.
        ArrayList<Integer> heights = new ArrayList<>();
        // A smoothRadius of 2 gives a 5x5 window, so Builds.convolutionArray must hold at least 25
        // weights, read in dx-then-dz order.
        int smoothRadius = 2;
        // Smoothed surface heights from a convolution over the neighbouring columns
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // The strict < leaves out columns exactly 90 away, such as (90, 0), although
                // doCylindricalTopBlockExplosion below uses <= and still rewrites their surface.
                if (Math.sqrt(x * x + z * z) < radius) {
                    double height = 0.0;
                    int count = 0;
                    for (int dx = -smoothRadius; dx <= smoothRadius; dx++) {
                        for (int dz = -smoothRadius; dz <= smoothRadius; dz++) {
                            // Each neighbour's surface height is multiplied by its weight. If the
                            // weights sum to 1, this is a weighted average: 25 weights of 0.04
                            // over 20 heights of 60 and 5 of 70 give 62.
                            height += Builds.convolutionArray.get(count) * getTopToDownBlock(entity.getLevel(), Builds.newBlockPos(entity.getPos()).m_7918_(x, 0, z).m_7918_(dx, 0, dz));
                            count++;
                        }
                    }
                    // The cast truncates toward zero before 2 is added, so an average of 62.7
                    // gives a target of 64.
                    heights.add((int) height + 2);
                }
            }
        }
        // This pass walks the same loops and circle test as the first, so index advances in step
        // with the stored list and each column reads its own height.
        int index = 0;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (Math.sqrt(x * x + z * z) < radius) {
                    int height = heights.get(index);
                    index++;
                    BlockPos pos = Builds.newBlockPos(entity.getPos()).m_7918_(x, 0, z);
                    // The current surface is passed as originalHeight so removeUntil can shift the
                    // column by the difference to the target.
                    removeUntil(entity.getLevel(), pos, height, getTopToDownBlock(entity.getLevel(), pos));
                }
            }
        }
        // Within radius 90 and vertical extent 255, clears bush-type blocks, two tags and one
        // exact block state to the default state of Blocks.f_50016_, skipping blocks with
        // resistance of 10000 or more.
        ExplosionHelper.doCylindricalExplosion(entity.getLevel(), entity.getPos(), radius, 255, (level, blockPos, state, distance) -> {
            if (state.m_60734_().getExplosionResistance(state, level, blockPos, ImprovedExplosion.dummyExplosion(level)) < 10000.0F) {
                if (state.m_60734_() instanceof BushBlock || state.m_204336_(BlockTags.f_215821_) || state.m_204336_(BlockTags.f_13106_) || state == (Blocks.f_50083_.m_49966_())) {
                    level.m_46597_(blockPos, Blocks.f_50016_.m_49966_());
                }
            }

        });
        // Only the upper position is resistance-checked here; the block beneath it is written
        // whatever its resistance.
        doCylindricalTopBlockExplosion(entity.getLevel(), entity.getPos(), radius, 255, (level, blockPos, state, distance) -> {

            if (state.m_60734_().getExplosionResistance(state, level, blockPos, ImprovedExplosion.dummyExplosion(level)) < 10000.0F) {
                level.m_46597_(blockPos, Blocks.f_50440_.m_49966_());
                level.m_46597_(blockPos.m_7495_(), Blocks.f_50493_.m_49966_());
            }
        });
        // Each sphere centre is offset by up to ±67.5 on every axis, since (random - 0.5) spans
        // [-0.5, 0.5) and is multiplied by 90 × 1.5 = 135.
        for (int i = 0; i < 16; i++) {
            makeBoneMealSphere(entity.getLevel(), Builds.offset(Builds.newBlockPos(entity.getPos()), (Math.random() - 0.5) * radius * 1.5, (Math.random() - 0.5) * radius * 1.5, (Math.random() - 0.5) * radius * 1.5));
        }
    }

    // Applies the effect to the topmost replaceable block that rests on a solid block in each column
    public static void doCylindricalTopBlockExplosion(Level level, Vec3 position, int radius, int radiusY, IForEachBlockExplosionEffect blockEffect) {
        for (int offX = -radius; offX <= radius; offX++) {
            for (int offZ = -radius; offZ <= radius; offZ++) {
                // offY runs from +255 downward, so the first match in a column is the highest. The
                // break then leaves that column, so each column gets at most one effect call.
                for (int offY = radiusY; offY >= -radiusY; offY--) {
                    double distance = Math.sqrt(offX * offX + offZ * offZ);
                    if (distance <= radius) {
                        BlockPos pos = Builds.newBlockPos(position).m_7918_(offX, offY, offZ);
                        BlockState state = level.m_8055_(pos);
                        // The block below must pass one of the two support tests before the
                        // position itself is considered.
                        if ((level.m_8055_(pos.m_7495_()).m_60838_(level, pos.m_7495_()) || level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))) {
                            // The position qualifies on any of four tests. One is a replaceability
                            // check using an empty-stack placement context facing down, so a
                            // resting block that fits none of them is skipped and the scan
                            // continues downward.
                            if (state.m_60795_() || state.m_60629_(new DirectionalPlaceContext(level, pos, Direction.DOWN, ItemStack.f_41583_, Direction.UP)) || !state.m_60838_(level, pos) || state.m_204336_(BlockTags.f_13041_)) {
                                blockEffect.doBlockExplosion(level, pos, state, distance);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shifts the column by dHeight = height - originalHeight and then clears everything from
     * m_151558_() down to height. When rising, it copies from top to bottom so that each source is
     * read before anything overwrites it; when sinking, it copies from bottom to top for the same
     * reason. For example, originalHeight 60 and height 64 give dHeight 4, and y from 68 down to
     * m_141937_() + 4 is copied to y + 4. Destinations with resistance of 10000 or more are left
     * unchanged.
     */
    public void removeUntil(Level level, BlockPos pos, int height, int originalHeight){
        int dHeight = height - originalHeight;
        if (dHeight > 0) {
            for (int y = height + 4; y >= level.m_141937_() + 4; y--) {
                BlockPos source = Builds.newBlockPos(pos.m_123341_(), y, pos.m_123343_());
                BlockPos destination = source.m_6630_(dHeight);
                if (level.m_8055_(destination).m_60734_().getExplosionResistance(level.m_8055_(destination), level, destination, ImprovedExplosion.dummyExplosion(level)) < 10000.0F)
                    level.m_46597_(destination, level.m_8055_(source));
            }
        } else {
            for (int y = level.m_141937_() + 4; y <= height + 4; y++) {
                BlockPos source = Builds.newBlockPos(pos.m_123341_(), y, pos.m_123343_());
                BlockPos destination = source.m_6630_(dHeight);
                if (level.m_8055_(destination).m_60734_().getExplosionResistance(level.m_8055_(destination), level, destination, ImprovedExplosion.dummyExplosion(level)) < 10000.0F)
                    level.m_46597_(destination, level.m_8055_(source));
            }
        }
        // Clears down to and including height, so apart from resistant blocks nothing remains at
        // or above the target.
        for (int y = level.m_151558_(); y >= height; y--) {
            BlockPos position = Builds.newBlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (level.m_8055_(position).m_60734_().getExplosionResistance(level.m_8055_(position), level, position, ImprovedExplosion.dummyExplosion(level)) < 10000.0F)
                level.m_46597_(position, Blocks.f_50016_.m_49966_());
        }
    }

    /**
     * Scans downward from the lower of m_151558_() and 295 and returns the first y whose state
     * passes all the exclusions below: liquids, several water plants, liquid containers, bubble
     * columns and four tags. If m_5776_() is true or no block qualifies, it returns -64, which the
     * smoothing then averages like any other height.
     */
    public int getTopToDownBlock(Level level, BlockPos position) {
        if (!level.m_5776_()) {
            for (int offY = Math.min(level.m_151558_(), 295); offY >= level.m_141937_(); offY--) {
                BlockPos pos = Builds.newBlockPos(position.m_123341_(), offY, position.m_123343_());
                BlockState state = level.m_8055_(pos);
                if (!state.m_60795_()
                        && !(state.m_60734_() instanceof LiquidBlock)
                        && !(state.m_60734_() instanceof KelpPlantBlock)
                        && !(state.m_60734_() instanceof SeagrassBlock)
                        && !(state.m_60734_() instanceof TallSeagrassBlock)
                        && !(state.m_60734_() instanceof CoralFanBlock)
                        && !(state.m_60734_() instanceof LiquidBlockContainer)
                        && !(state.m_60734_() instanceof BubbleColumnBlock)
                        && !state.m_204336_(BlockTags.f_278411_)
                        && !state.m_204336_(BlockTags.f_13035_)
                        && !state.m_204336_(BlockTags.f_215821_)
                        && !state.m_204336_(BlockTags.f_13041_)
                )
                    return offY;
            }
        }
        return -64;
    }

    public void applyBoneMeal(Level level, BlockPos pos) {
        BlockState blockstate = level.m_8055_(pos);
        // On about one call in five, a particle is shown at the position whatever the block is.
        if (Math.random() < 0.2)
            level.m_7106_(ParticleTypes.f_123748_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0, 0, 0);
        if (blockstate.m_60734_() instanceof BonemealableBlock) {
            BonemealableBlock boneMealBlock = (BonemealableBlock) blockstate.m_60734_();
            // Growth needs both checks on the BonemealableBlock to pass and runs only when the
            // level is a ServerLevel, once per call.
            if (boneMealBlock.m_7370_(level, pos, blockstate, level.f_46443_)) {
                if (level instanceof ServerLevel) {
                    if (boneMealBlock.m_214167_(level, level.f_46441_, pos, blockstate)) {
                        boneMealBlock.m_214148_((ServerLevel) level, level.f_46441_, pos, blockstate);
                    }
                }
            }
        }

    }

    /**
     * Applies bone meal at every integer offset strictly within 12 of the centre, roughly 7,200
     * positions per sphere.
     */
    public void makeBoneMealSphere(Level level, BlockPos pos) {
        int radius = 12;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    double distance = Math.sqrt(x * x + y * y + z * z);
                    if (distance < radius) {
                        BlockPos position = Builds.offset(pos, x, y, z);
                        applyBoneMeal(level, position);
                    }
                }
            }
        }
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 100;
    }

    public Block getBlock() {
        return BlockRegistry.SMOOTHING_TNT.get();
    }
}
