// Stand-in for Minecraft's BlockBehaviour (with Properties and BlockStateBase): only the members this mod and the stand-ins use.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.block.SoundType;

import java.util.Set;

public abstract class BlockBehaviour {
    protected final float resistance;
    protected final boolean isRandomlyTicking, hasCollision, canOcclude, replaceable, fullCube, isAir;
    protected final int flammability;
    protected FluidState fluidState;

    protected BlockBehaviour(Properties p) {
        resistance = p.resistance;
        isRandomlyTicking = p.randomTicks;
        hasCollision = p.hasCollision;
        canOcclude = p.canOcclude;
        replaceable = p.replaceable;
        fullCube = p.fullCube;
        isAir = p.isAir;
        flammability = p.flammability;
        fluidState = p.fluid;
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos fromPos, boolean isMoving) {
    }

    public static class Properties {
        private float resistance;
        private boolean randomTicks, hasCollision = true, canOcclude = true, replaceable, fullCube = true, isAir;
        private int flammability;
        private FluidState fluid = FluidState.EMPTY;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_280658_(NoteBlockInstrument i) {
            return this;
        }

        public Properties m_284180_(MapColor c) {
            return this;
        }

        /**
         * Hardness is dropped: no destroy time is kept, only the clamped resistance.
         */
        public Properties m_60913_(float hardness, float resistance) {
            this.resistance = Math.max(0, resistance);
            return this;
        }

        public Properties m_60918_(SoundType s) {
            return this;
        }

        public Properties m_60977_() {
            randomTicks = true;
            return this;
        }

        public Properties m_60999_() {
            return this;
        }

        /**
         * Unlike the game's air(), which only marks air, this also removes collision and occlusion
         * and makes the block replaceable.
         */
        public Properties air() {
            isAir = true;
            return noCollission().replaceable();
        }

        public Properties noCollission() {
            hasCollision = false;
            return noOcclusion().notFull();
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties notFull() {
            fullCube = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties burns(int flammability) {
            this.flammability = flammability;
            return this;
        }

        public Properties fluid(FluidState fluid) {
            this.fluid = fluid;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60795_() {
            return owner.isAir;
        }

        public boolean m_60815_() {
            return owner.canOcclude;
        }

        public boolean hasCollision() {
            return owner.hasCollision;
        }

        public boolean isRandomlyTicking() {
            return owner.isRandomlyTicking;
        }

        public FluidState m_60819_() {
            return owner.fluidState;
        }

        /**
         * Ignores the context, so null works; the game also refuses when the held item is this
         * block's own item.
         */
        public boolean m_60629_(BlockPlaceContext ctx) {
            return owner.replaceable;
        }

        /**
         * Answered from the notFull flag for any position and face, where the game tests the
         * block's shape.
         */
        public boolean m_60838_(BlockGetter level, BlockPos pos) {
            return owner.fullCube;
        }

        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
            return owner.fullCube;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return Blocks.TAGS.getOrDefault(tag, Set.of()).contains(owner);
        }

        public float getExplosionResistance(BlockGetter level, BlockPos pos, Explosion explosion) {
            return owner.getExplosionResistance((BlockState) this, level, pos, explosion);
        }

        /**
         * Fixed per block here; the game reads it from fire's table.
         */
        public int getFlammability(BlockGetter level, BlockPos pos, Direction face) {
            return owner.flammability;
        }

        public void onBlockExploded(Level level, BlockPos pos, Explosion explosion) {
            owner.onBlockExploded((BlockState) this, level, pos, explosion);
        }
    }
}
