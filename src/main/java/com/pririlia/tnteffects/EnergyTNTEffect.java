/*
 * serverExplosion visits a 41 by 41 grid of chunks centred on the entity's chunk (±size/16 = ±20).
 * For each one, shapeChunkSpherically edits the PalettedContainer of every section that m_188008_
 * does not skip, in place. The indices of blocks that were not air before are gathered per section
 * into a ShortSet and sent out as an UpdateChunkSectionPacket. deleteChunk is a separate path that
 * rewrites a whole chunk from a zero-filled buffer and announces it with a ChunkDeletionPacket.
 */
package com.pririlia.tnteffects;

import com.pririlia.networking.ChunkDeletionPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.networking.UpdateChunkSectionPacket;
import com.pririlia.registry.BlockRegistry;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.shorts.ShortOpenHashSet;
import it.unimi.dsi.fastutil.shorts.ShortSet;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Clears a sphere of radius getSize around the entity by writing air directly into section
 * storage, then sends the changed indices to every client in its dimension.
 */
public class EnergyTNTEffect extends PrimedTNTEffect
{

    /**
     * Fixed once at construction from getSize (320); the chunk range and every radius check read
     * this field, not getSize.
     */
    int size = this.getSize();

    public void serverExplosion(IExplosiveEntity explosiveEntity)
    {
        ServerLevel level = (ServerLevel)explosiveEntity.getLevel();

        ChunkPos pos = ((Entity)explosiveEntity).m_146902_();

        // 320/16 = 20, so i and j each run from −20 to 20, a square of chunks whose half-width is
        // the radius in chunks.
        for(int i = -this.size / 16; i <= size / 16; i++)
        {
            for(int j = -this.size / 16; j <= size / 16; j++)
            {
                ChunkPos chunkPos = new ChunkPos(pos.f_45578_ + i, pos.f_45579_ + j);
                LevelChunk chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
                chunk.m_62913_(true);

                chunk.m_187957_();

                // The sphere centre is the entity's block position from m_20097_; the chunk loop
                // only decides which chunks are visited.
                this.shapeChunkSpherically((ServerLevel)explosiveEntity.getLevel(), chunkPos, ((Entity)explosiveEntity).m_20097_());

                chunk.m_8092_(true);
            }
        }
        level.m_8643_(null, true, false);

    }

    public void deleteChunk(ServerLevel level, ChunkPos pos)
    {
        // Holds 16·16·16 = 4096 zero values written by m_130130_, one per block of a section;
        // every section of the chunk then reads from this same buffer through m_63004_.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        for(int i = 0; i < 16 * 16 * 16; i++)
        {
            buf.m_130130_(0);
        }
        LevelChunk chunk = level.m_7726_().m_62227_(pos.f_45578_, pos.f_45579_, true);
        for(LevelChunkSection section : chunk.m_7103_())
        {
            section.m_63004_(buf);
        }
        PririLiaNetworking.INSTANCE.send(PacketDistributor.DIMENSION.with(() -> level.m_46472_()), new ChunkDeletionPacket(pos));
    }

    public void shapeChunkSpherically(ServerLevel level, ChunkPos pos, BlockPos center)
    {
        // m_8602_ is called with true here and with false after all sections, bracketing the whole
        // edit.
        level.m_8602_(pos.f_45578_, pos.f_45579_, true);
        LevelChunk chunk = level.m_6325_(pos.f_45578_, pos.f_45579_);
        chunk.m_62913_(true);
        int height = level.m_141937_();//sections should always be defined nicely with the min build height so this works
        // Sections are visited bottom-up. height holds each section's lowest world y and grows by
        // 16 at the end of every iteration, skipped sections included.
        for(LevelChunkSection chunkSection : chunk.m_7103_())
        {
            if(!chunkSection.m_188008_())
            {
                PalettedContainer<BlockState> palettedContainer = chunkSection.m_63019_();
                ShortSet set = new ShortOpenHashSet();
                for(int i = 0; i < 16; i++)
                {
                    for(int k = 0; k < 16; k++)
                    {
                        // dx and dz are world-space offsets of this column from the centre, so the
                        // radius test works in block coordinates rather than chunk-local ones.
                        int dx = pos.m_151382_(i) - center.m_123341_();
                        int dz = pos.m_151391_(k) - center.m_123343_();
                        int dyMaxSquare = this.size * this.size - dx * dx - dz * dz;
                        if(dyMaxSquare <= 0) continue;//this column lies outside the sphere
                        for(int j = 0; j < 16; j++)
                        {
                            int dy = height + j - center.m_123342_();
                            // A block is cleared when dy² is strictly below the column's remaining
                            // r² − dx² − dz². Example: in the centre column with r = 320,
                            // dyMaxSquare is 102400, so dy up to ±319 qualifies and ±320 does not.
                            if(-dyMaxSquare < dy * dy && dy * dy < dyMaxSquare)
                            {
                                BlockState state = palettedContainer.m_63127_(i, j, k, Blocks.f_50016_.m_49966_());//set block to air and get the previous state
                                // Only blocks whose previous state has m_60795_ false are
                                // recorded, so a section where nothing changed sends no packet.
                                if(!state.m_60795_()) set.add((short)getIndex(i, j, k));
                            }
                        }
                    }
                }
                // The section coordinate is height/16, offset by the chunk's m_151560_.
                SectionPos sectionPos = SectionPos.m_123196_(pos, (height / 16) - chunk.m_151560_());
                // Sends one packet per changed section, to every player in this dimension.
                if(!set.isEmpty()) PririLiaNetworking.INSTANCE.send(PacketDistributor.DIMENSION.with(() -> level.m_46472_()), new UpdateChunkSectionPacket(sectionPos, set));
            }
            height += 16;
        }
        level.m_8602_(pos.f_45578_, pos.f_45579_, false);
    }

    public static int getIndex(int x, int y, int z)//index of a block within a 16x16x16 section
    {
        // Packs x into bits 0–3, z into bits 4–7 and y into bits 8–11, so results stay within
        // 0..4095 and fit in a short. For example, getIndex(3, 5, 2) = (5·16 + 2)·16 + 3 = 1315.
        return (y << 4 | z) << 4 | x;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity explosiveEntity)
    {
        return 200;
    }

    public Block getBlock()
    {
        return BlockRegistry.ENERGY_TNT.get();
    }

    public int getSize()
    {
        return 320;
    }
}
