package com.pririlia.unluckytntmod.util;

import com.pririlia.entity.GasExplosion;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

/**
 * Static helpers shared by the effects: block positions from doubles (floored, as the removed
 * double constructors of BlockPos did), direct chunk-section block access, the smoothing kernel,
 * the mod's damage sources and the last step of start-up registration.
 */
public class Builds {

    /**
     * 5 x 5 binomial smoothing kernel read row by row; the weights are (1 4 6 4 1) x (1 4 6 4 1)
     * / 256, so they sum to exactly 1.
     */
    public static final List<Double> convolutionArray = new ArrayList<>();

    static {
        // The fourth row of Pascal's triangle sums to 16, so its outer product with itself sums to
        // 256. The centre weight is 36/256, an edge middle 24/256 and a corner 1/256.
        int[] row = {1, 4, 6, 4, 1};
        for (int a : row)
            for (int b : row)
                convolutionArray.add(a * b / 256.0);
    }

    /**
     * Reading a field of each registry class runs its static initialiser, which queues all its
     * entries on the deferred registers before the registry events fire.
     */
    public static void register() {
        // The list itself is discarded; the point is to read one field in each of the three
        // registry classes.
        List.of(EntityRegistry.ULTIMATE_TNT, BlockRegistry.ULTIMATE_TNT, ItemRegistry.DYNAMITE_10x);
    }

    public static BlockPos newBlockPos(double x, double y, double z) {
        return BlockPos.m_274561_(x, y, z);
    }

    public static BlockPos newBlockPos(Vec3 v) {
        return BlockPos.m_274446_(v);
    }

    /**
     * This adds to the integer corner of pos before flooring. With pos x 3, dx 0.5 stays at x 3
     * and dx -0.5 goes to x 2.
     */
    public static BlockPos offset(BlockPos pos, double dx, double dy, double dz) {
        return BlockPos.m_274561_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
    }

    /**
     * Reads the state straight from the chunk section, like AsteroidEffect.getBlockFast but for
     * any Level.
     */
    public static BlockState getBlockFast(Level level, BlockPos pos) {
        // A y rejected by this check never reaches a chunk section; it reads as that block's
        // default state.
        if (level.m_151562_(pos.m_123342_())) return Blocks.f_50016_.m_49966_();
        // & 15 keeps the low four bits, the offset inside the 16-block section, and this also
        // holds for negative values. For example, x -1 gives 15 and x -14 gives 2.
        return section(level, pos).m_63019_().m_63087_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }

    public static void breakBlockFast(Level level, BlockPos pos) {
        SectionPos sectionPos = SectionPos.m_123199_(pos);
        level.m_6325_(sectionPos.m_123170_(), sectionPos.m_123222_()).m_8092_(true);
        replaceBlockFast(level, pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Writes the state straight into the section: no lighting, neighbour or block entity updates.
     * On the server the change is still sent to the clients.
     */
    public static void replaceBlockFast(Level level, BlockPos pos, BlockState state) {
        section(level, pos).m_63019_().m_156470_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
        // Client levels skip this step, so there the write stays local.
        if (level instanceof ServerLevel serverLevel) serverLevel.m_7726_().m_8450_(pos);
    }

    static LevelChunkSection section(Level level, BlockPos pos) {
        SectionPos sectionPos = SectionPos.m_123199_(pos);
        LevelChunk chunk = level.m_6325_(sectionPos.m_123170_(), sectionPos.m_123222_());
        return chunk.m_183278_(level.m_151566_(sectionPos.m_123206_()));
    }

    /**
     * The damage types are direct holders, so they need no data file; each msgId has its
     * death.attack lang key.
     */
    static DamageSource damage(String name, Entity direct, Entity attacker) {
        // Each call makes a new holder and type, so two sources with the same name never share a
        // type object. The msgId is, for example, "pririlia.gas", and 0.1f is the exhaustion the
        // type adds.
        return new DamageSource(Holder.m_205709_(new DamageType("pririlia." + name, 0.1f)), direct, attacker);
    }

    public static DamageSource getNuclearExplosionDamage(Level level, LivingEntity owner) {
        // There is no direct entity, so only the owner is credited; the blast variant below does
        // the same.
        return damage("nuclear_explosion", null, owner);
    }

    public static DamageSource getNuclearBlastDamage(Level level, LivingEntity owner) {
        return damage("nuclear_blast", null, owner);
    }

    public static DamageSource getProjectileDamage(Level level, LivingEntity owner, Entity projectile) {
        return damage("demon_projectile", projectile, owner);
    }

    public static DamageSource getShockwaveDamage(Level level, Entity demon) {
        // The demon is both the direct entity and the attacker for the shockwave, devour and dash
        // sources.
        return damage("shockwave", demon, demon);
    }

    public static DamageSource getDevourDamage(Level level, Entity demon) {
        return damage("devour", demon, demon);
    }

    public static DamageSource getDashDamage(Level level, Entity demon) {
        return damage("dash", demon, demon);
    }

    public static DamageSource getGasDamage(Level level, GasExplosion explosion) {
        return damage("gas", explosion, explosion.owner());
    }

    /**
     * entity is the one being hurt; a tauon has no owner to credit.
     */
    public static DamageSource getTauonDamage(Level level, Entity entity) {
        return damage("tauon", null, null);
    }
}
