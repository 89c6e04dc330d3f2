// Stand-in for Minecraft's Blocks: the vanilla blocks this mod and the flat world use, with their ids, classes and tags.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Blocks {
    /**
     * One entry per block, in field order, since each block has one state here; the game gives
     * every state of every block its own id.
     */
    public static final List<BlockState> BY_STATE_ID = new ArrayList<>();
    public static final Map<TagKey<Block>, Set<Block>> TAGS = new HashMap<>();

    public static final Block f_50016_ = reg("air", new Block(p(0).air()));
    public static final Block BEDROCK = reg("bedrock", new Block(p(3600000)));
    public static final Block f_50069_ = reg("stone", new Block(p(6)));
    public static final Block f_50493_ = reg("dirt", new Block(p(0.5f)));
    public static final Block f_50440_ = reg("grass_block", new GrassBlock(p(0.6f)));
    public static final Block f_49990_ = reg("water", new LiquidBlock(p(100).noCollission().replaceable()));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(p(100).noCollission().replaceable()));
    public static final Block GRASS = reg("grass", new BushBlock(p(0).noCollission().replaceable().burns(100)));
    public static final Block f_50037_ = reg("seagrass", new SeagrassBlock(p(0).noCollission().replaceable().fluid(f_49990_.m_49966_().m_60819_())));
    public static final Block TALL_SEAGRASS = reg("tall_seagrass", new TallSeagrassBlock(p(0).noCollission().replaceable().fluid(f_49990_.m_49966_().m_60819_())));
    public static final Block f_152474_ = reg("deepslate_diamond_ore", new Block(p(3)));
    public static final Block f_152498_ = reg("tinted_glass", new Block(p(0.3f).noOcclusion()));
    public static final Block f_152500_ = reg("sculk_sensor", new Waterloggable(p(1.5f).noOcclusion().notFull()));
    public static final Block f_152550_ = reg("deepslate", new Block(p(6)));
    public static final Block f_152555_ = reg("polished_deepslate", new Block(p(6)));
    public static final Block f_152559_ = reg("deepslate_tiles", new Block(p(6)));
    public static final Block f_152589_ = reg("deepslate_bricks", new Block(p(6)));
    public static final Block f_152597_ = reg("smooth_basalt", new Block(p(4.2f)));
    public static final Block f_220855_ = reg("sculk", new Block(p(0.2f)));
    public static final Block f_220857_ = reg("sculk_catalyst", new Block(p(3)));
    public static final Block f_220858_ = reg("sculk_shrieker", new Waterloggable(p(3).noOcclusion().notFull()));
    public static final Block f_220861_ = reg("pearlescent_froglight", new Block(p(0.3f)));
    public static final Block f_49994_ = reg("gravel", new FallingBlock(p(0.6f)));
    public static final Block f_49998_ = reg("nether_gold_ore", new Block(p(3)));
    public static final Block f_50056_ = reg("sponge", new Block(p(0.6f)));
    public static final Block f_50077_ = reg("tnt", new TntBlock(p(0).burns(100)));
    public static final Block f_50080_ = reg("obsidian", new Block(p(1200)));
    /**
     * Fire and soul fire are plain blocks here: they neither spread nor burn out as they do in the
     * game.
     */
    public static final Block f_50083_ = reg("fire", new Block(p(0).noCollission().replaceable()));
    public static final Block f_50084_ = reg("soul_fire", new Block(p(0).noCollission().replaceable()));
    public static final Block f_50090_ = reg("diamond_block", new Block(p(6)));
    public static final Block f_50127_ = reg("snow_block", new Block(p(0.2f)));
    public static final Block f_50134_ = reg("netherrack", new Block(p(0.4f)));
    public static final Block f_50135_ = reg("soul_sand", new Block(p(0.5f)));
    public static final Block f_50136_ = reg("soul_soil", new Block(p(0.5f)));
    public static final Block f_50137_ = reg("basalt", new Block(p(4.2f)));
    public static final Block f_50141_ = reg("glowstone", new Block(p(0.3f)));
    public static final Block f_50147_ = reg("white_stained_glass", new Block(p(0.3f).noOcclusion()));
    public static final Block f_50197_ = reg("nether_bricks", new Block(p(6)));
    public static final Block f_50203_ = reg("light_blue_stained_glass", new Block(p(0.3f).noOcclusion()));
    public static final Block f_50208_ = reg("light_gray_stained_glass", new Block(p(0.3f).noOcclusion()));
    public static final Block f_50209_ = reg("cyan_stained_glass", new Block(p(0.3f).noOcclusion()));
    public static final Block f_50211_ = reg("blue_stained_glass", new Block(p(0.3f).noOcclusion()));
    public static final Block f_50259_ = reg("end_stone", new Block(p(9)));
    public static final Block f_50282_ = reg("chiseled_quartz_block", new Block(p(0.8f)));
    public static final Block f_50283_ = reg("quartz_pillar", new Block(p(0.8f)));
    public static final Block f_50302_ = reg("black_terracotta", new Block(p(4.2f)));
    public static final Block f_50330_ = reg("redstone_block", new Block(p(6)));
    public static final Block f_50333_ = reg("quartz_block", new Block(p(0.8f)));
    public static final Block f_50352_ = reg("terracotta", new Block(p(4.2f)));
    public static final Block f_50353_ = reg("coal_block", new Block(p(6).burns(5)));
    public static final Block f_50354_ = reg("packed_ice", new Block(p(0.5f)));
    public static final Block f_50377_ = reg("prismarine", new Block(p(6)));
    public static final Block f_50378_ = reg("prismarine_bricks", new Block(p(6)));
    public static final Block f_50379_ = reg("dark_prismarine", new Block(p(6)));
    public static final Block f_50386_ = reg("sea_lantern", new Block(p(0.3f)));
    public static final Block f_50441_ = reg("purpur_pillar", new Block(p(6)));
    public static final Block f_50443_ = reg("end_stone_bricks", new Block(p(9)));
    public static final Block f_50450_ = reg("magma_block", new Block(p(0.5f)));
    public static final Block f_50471_ = reg("smooth_sandstone", new Block(p(6)));
    public static final Block f_50483_ = reg("dark_oak_fence", new Waterloggable(p(3).notFull().burns(20)));
    public static final Block f_50492_ = reg("purpur_block", new Block(p(6)));
    public static final Block f_50500_ = reg("purple_concrete", new Block(p(1.8f)));
    public static final Block f_50505_ = reg("black_concrete", new Block(p(1.8f)));
    /**
     * Concrete powder is a plain falling block here and never hardens next to water, unlike the
     * game.
     */
    public static final Block f_50506_ = reg("white_concrete_powder", new FallingBlock(p(0.5f)));
    public static final Block f_50513_ = reg("gray_concrete_powder", new FallingBlock(p(0.5f)));
    public static final Block f_50514_ = reg("light_gray_concrete_powder", new FallingBlock(p(0.5f)));
    public static final Block f_50544_ = reg("magenta_concrete", new Block(p(1.8f)));
    public static final Block f_50568_ = reg("blue_ice", new Block(p(2.8f)));
    public static final Block f_50574_ = reg("black_concrete_powder", new FallingBlock(p(0.5f)));
    public static final Block f_50652_ = reg("cobblestone", new Block(p(6)));
    public static final Block f_50697_ = reg("crimson_hyphae", new Block(p(2)));
    public static final Block f_50701_ = reg("shroomlight", new Block(p(1)));
    public static final Block f_50712_ = reg("chiseled_nether_bricks", new Block(p(6)));
    public static final Block f_50713_ = reg("cracked_nether_bricks", new Block(p(6)));
    public static final Block f_50719_ = reg("honey_block", new Block(p(0).noOcclusion().notFull()));
    public static final Block f_50721_ = reg("netherite_block", new Block(p(1200)));
    public static final Block f_50722_ = reg("ancient_debris", new Block(p(1200)));
    public static final Block f_50730_ = reg("blackstone", new Block(p(6)));
    public static final Block f_50732_ = reg("blackstone_wall", new Waterloggable(p(6).notFull()));
    public static final Block f_50735_ = reg("polished_blackstone_bricks", new Block(p(6)));
    public static final Block f_50736_ = reg("cracked_polished_blackstone_bricks", new Block(p(6)));
    public static final Block f_50737_ = reg("chiseled_polished_blackstone", new Block(p(6)));
    public static final Block f_50742_ = reg("birch_planks", new Block(p(3).burns(20)));

    static {
        // Each tag holds only the blocks listed here, fixed when the class loads; the game's tags
        // come from data and hold many more.
        tag(BlockTags.f_278411_, f_50016_, f_49990_, f_49991_, GRASS, f_50037_, TALL_SEAGRASS, f_50083_, f_50084_);
        tag(BlockTags.f_13106_, f_50697_);
        tag(BlockTags.f_215821_, f_50697_);
        tag(BlockTags.f_13070_, BEDROCK);
        tag(BlockTags.f_144280_, f_50483_, f_50742_, f_50697_);
    }

    /**
     * Hardness is given the resistance value too, but the stub Properties keeps only resistance.
     */
    private static Properties p(float resistance) {
        return Properties.m_284310_().m_60913_(resistance, resistance);
    }

    @SuppressWarnings("unchecked")
    private static Block reg(String name, Block block) {
        ((MappedRegistry<Block>) BuiltInRegistries.f_256975_).register(new ResourceLocation("minecraft", name), block);
        BY_STATE_ID.add(block.m_49966_());
        return block;
    }

    private static void tag(TagKey<Block> tag, Block... blocks) {
        TAGS.put(tag, Set.of(blocks));
    }

    /**
     * Fences, walls and the sculk blocks use this bare class here, so they carry the waterlogging
     * marker without their own game behaviour.
     */
    private static class Waterloggable extends Block implements SimpleWaterloggedBlock {
        Waterloggable(Properties p) {
            super(p);
        }
    }

    private static class GrassBlock extends Block implements BonemealableBlock {
        GrassBlock(Properties p) {
            super(p);
        }

        @Override
        public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
            return level.m_8055_(pos.m_7494_()).m_60795_();
        }

        @Override
        public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
            return true;
        }

        @Override
        public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            attempts:
            for (int i = 0; i < 128; i++) {
                BlockPos p = pos.m_7494_();
                for (int j = 0; j < i / 16; j++) {
                    p = p.m_7918_(random.nextInt(3) - 1, (random.nextInt(3) - 1) * random.nextInt(3) / 2, random.nextInt(3) - 1);
                    if (level.m_8055_(p.m_7495_()).m_60734_() != this) continue attempts;
                }
                // Each free spot gets plain grass here; the game places a flower from the biome in
                // some of them instead.
                if (level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).m_60734_() == this) level.setBlock(p, GRASS.m_49966_(), 3);
            }
        }
    }
}
