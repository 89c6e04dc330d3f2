/*
 * Lifts itself, clears a cube, builds a stored structure and then turns it into TNT, all on a
 * fixed elapsed-tick timeline from an 80-tick fuse. At tick 29 the server clears a 13×13×13 cube
 * to air. At tick 30 the server places the structure, and every non-air block in the cube becomes
 * a floating falling block. From then on the dynamite is held still. At tick 50 nearby falling
 * blocks are pulled inward, and from tick 64 each falling block within 50 blocks is replaced by
 * primed weak TNT.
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FriendlyDynamiteEffect extends PrimedTNTEffect {

    public int getTicks(IExplosiveEntity tntEntity) {
        // Elapsed ticks against the 80-tick default: a remaining fuse of 50 gives tick 30.
        return getDefaultFuse(tntEntity) - tntEntity.getTNTFuse();
    }

    public boolean airFuse() {
        return true;
    }

    @Override
    public void explosionTick(IExplosiveEntity tntEntity) {
        Entity entity = (Entity) tntEntity;
        // Adds 0.08 of upward velocity every tick, so the dynamite rises until tick 30 zeroes its
        // motion.
        entity.m_20256_(entity.m_20184_().m_82520_(0, 0.08F, 0));

        if (getTicks(tntEntity) == 29 && !tntEntity.getLevel().m_5776_())
            fillAir(tntEntity);

        if (getTicks(tntEntity) == 30) {
            if (!tntEntity.getLevel().m_5776_()) {
                // The structure is placed on the server only, but conversion also runs on the
                // client in the same tick. Conversion must come after placement so that the new
                // blocks are the ones turned into falling blocks.
                placeStructure(tntEntity);
            }
            convertStructure(tntEntity);
        }

        if (getTicks(tntEntity) >= 30)
            entity.m_20334_(0, 0, 0);

        if (getTicks(tntEntity) == 50)
            applyMotion(tntEntity);

        // Runs on every tick from 64 on, so falling blocks that come into range later are
        // converted too.
        if (getTicks(tntEntity) >= 64)
            turnToTNT(tntEntity);
    }

    public void turnToTNT(IExplosiveEntity tntEntity) {
        if (!(tntEntity.getLevel() instanceof ServerLevel level)) return;

        double maxDistance = 50;
        // The box is 100 wide on each axis; the real distance check below cuts it down to a sphere
        // of radius 50.
        for (Entity entity : level.m_45933_(null, AABB.m_165882_(tntEntity.getPos(), maxDistance * 2, maxDistance * 2, maxDistance * 2))) {
            if (entity instanceof FallingBlockEntity block) {
                double x = entity.m_20185_() - tntEntity.x(), y = entity.m_20186_() - tntEntity.y(), z = entity.m_20189_() - tntEntity.z();
                double distance = Math.sqrt(x * x + y * y + z * z);
                if (distance <= maxDistance) {
                    Vec3 motion = block.m_20184_();
                    // The new TNT is placed at the centre of the falling block's block position.
                    PrimedLTNT tnt = (PrimedLTNT) EntityRegistry.WEAK_TNT.get().m_20615_(level);
                    if (tnt == null) continue;
                    tnt.m_146884_(entity.m_20097_().m_252807_());

                    tnt.setOwner(tntEntity.owner());
                    // Horizontal motion is scaled by 1.3, and vertical motion is doubled then
                    // reduced by 3. For example, (−1, 0, 0) becomes (−1.3, −3, 0), which sends the
                    // TNT downward.
                    tnt.m_20334_(motion.f_82479_ * 1.3, motion.f_82480_ * 2 - 3, motion.f_82481_ * 1.3);
                    tnt.m_32085_(40);
                    level.m_7967_(tnt);
                    // The falling block is removed once its TNT is spawned, so each block is
                    // converted only once.
                    block.m_6074_();
                }
            }
        }
    }

    public void fillAir(IExplosiveEntity tntEntity) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();
        int size = 6;
        // size 6 covers offsets −6 to 6, which gives 13 per axis and 2197 positions set to air.
        for (int x = -size; x <= size; x++) {
            for (int y = -size; y <= size; y++) {
                for (int z = -size; z <= size; z++) {
                    level.m_46597_(Builds.newBlockPos(tntEntity.x() + x, tntEntity.y() + y, tntEntity.z() + z), Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    public void applyMotion(IExplosiveEntity tntEntity) {
        Level level = tntEntity.getLevel();

        // A zero-size box around the dynamite, grown by 10 in every direction; the dynamite itself
        // is excluded.
        for (Entity e : level.m_45933_((Entity) tntEntity, new AABB(tntEntity.x(), tntEntity.y(), tntEntity.z(), tntEntity.x(), tntEntity.y(), tntEntity.z()).m_82400_(10))) {
            if (e instanceof FallingBlockEntity block) {
                Vec3 normalVector = block.m_20097_().m_252807_().m_82546_(((Entity) tntEntity).m_20097_().m_252807_());
                // Velocity is the offset from the dynamite to the block, reversed and divided by
                // 5: a block 5 blocks east gets −1 on the x axis, toward the centre.
                e.m_20334_(-normalVector.f_82479_ / 5, -normalVector.f_82480_ / 5, -normalVector.f_82481_ / 5);
            }
        }
    }

    public void placeStructure(IExplosiveEntity tntEntity) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();

        StructureTemplate structure = level.m_215082_().m_230359_(new ResourceLocation("pririlia", "friendly_dynamite"));

        // Both position arguments use the same corner, 5 blocks below and behind the dynamite on
        // each axis, and the final argument 3 is the block-update flags.
        structure.m_230328_(level, Builds.newBlockPos(tntEntity.getPos().m_82520_(-5, -5, -5)), Builds.newBlockPos(tntEntity.getPos().m_82520_(-5, -5, -5)), new StructurePlaceSettings(), tntEntity.getLevel().m_213780_(), 3);
    }

    public void convertStructure(IExplosiveEntity tntEntity) {
        Level level = tntEntity.getLevel();

        int size = 6;
        for (int x = -size; x <= size; x++) {
            for (int y = -size; y <= size; y++) {
                for (int z = -size; z <= size; z++) {
                    BlockPos position = Builds.newBlockPos(tntEntity.x() + x, tntEntity.y() + y, tntEntity.z() + z);
                    BlockState state = level.m_8055_(position);

                    if (!state.m_60795_()) {
                        // Turns the block at this position into a falling block entity. Gravity is
                        // disabled and velocity zeroed so it floats until tick 50. It is synced
                        // both before and after those changes.
                        FallingBlockEntity block = FallingBlockEntity.m_201971_(level, position, state);
                        DemonTNTEffect.syncEntity(block);
                        block.m_20242_(true);
                        block.m_20334_(0, 0, 0);
                        DemonTNTEffect.syncEntity(block);
                    }
                }
            }
        }
    }

    public Item getItem() {
        return ItemRegistry.FRIENDLY_DYNAMITE.get();
    }

    @Override
    public boolean explodesOnImpact() {
        return false;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        // The 80-tick default is the base for every elapsed-tick threshold in explosionTick.
        return 80;
    }
}
