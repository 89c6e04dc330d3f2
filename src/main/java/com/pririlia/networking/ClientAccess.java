/*
 * Client-side handlers that the packet classes call once a message arrives. They resolve entity
 * ids in the current client level and write synced values into that entity's persistent data and
 * fields, or they clear blocks from a loaded chunk. Each method reads the level from the Minecraft
 * instance at call time. Most of them return early when the level or entity is missing.
 * updateClientChunkSection and decodeBlockPos share the static x, y and z fields, so each decode
 * must come right before those values are read.
 */
package com.pririlia.networking;

import com.pririlia.entity.DemonTNT;

import io.netty.buffer.Unpooled;

import luckytntlib.entity.PrimedLTNT;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;

public class ClientAccess {
	
	/**
	 * Stores tag under name in the entity's persistent data; an id with no entity in the client
	 * level is ignored.
	 */
	public static void setEntityStringTag(String name, String tag, int entityId) {
		Minecraft minecraft = Minecraft.m_91087_();
		Entity e = minecraft.f_91073_.m_6815_(entityId);
		
		if(e == null) {
			return;
		}
		
		e.getPersistentData().m_128359_(name, tag);
	}
	
	/**
	 * Missing level or entity makes this a no-op. Otherwise tickCount, eventTicks and block are
	 * mirrored into persistent data, tickCount is copied to the entity field, and the m values are
	 * applied before the x, y, z values.
	 */
	public static void synchronizeEntity(int id, int tickCount, double mx, double my, double mz, double x, double y, double z, int eventTicks, int block) {
		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel world = minecraft.f_91073_;
		
		if(world == null) {
			return;
		}
		
		Entity e = world.m_6815_(id);
		
		if(e == null) {
			return;
		}
		
		CompoundTag compound = e.getPersistentData();
		
		compound.m_128405_("tickCount", tickCount);
		compound.m_128405_("eventTicks", eventTicks);
		compound.m_128405_("block", block);
		
		if(e instanceof DemonTNT demon) {
			// Any non-zero block value turns showBlock on and zero turns it off, so the int serves
			// as a flag here while its full value stays in the tag.
			demon.showBlock = block != 0;
		}
		
		e.f_19797_ = tickCount;
		e.m_20334_(mx, my, mz);
		e.m_6034_(x, y, z);
	}
	
	public static void setOwnerForTNT(int entityId, int ownerId) {
		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel world = minecraft.f_91073_;
		
		if(world == null) return;
		
		// Both ids are cast before the null check, so an id that resolves to an entity of another
		// type throws ClassCastException instead of returning.
		PrimedLTNT tnt = (PrimedLTNT)world.m_6815_(entityId);
		LivingEntity owner = (LivingEntity)world.m_6815_(ownerId);
		
		if(tnt == null || owner == null) return;
		
		tnt.setOwner(owner);
	}
	
	// Empties every section of the chunk by reading zeroed section data into it
	public static void deleteChunk(ChunkPos chunkPos) {
		Minecraft minecraft = Minecraft.m_91087_();
	    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
	    // Writes 4096 zero values into the buffer that the sections below read from in turn.
	    for (int i = 0; i < 4096; i++) buf.m_130130_(0);
	    LevelChunk chunk = minecraft.f_91073_.m_7726_().m_62227_(chunkPos.f_45578_, chunkPos.f_45579_, true);
	    chunk.m_187957_();
	    chunk.m_62952_();
	    for(LevelChunkSection chunksection : chunk.m_7103_())
	      chunksection.m_63004_(buf);
	} 
	
    /**
     * Scratch output of decodeBlockPos, shared by every caller and valid only until the next
     * decode.
     */
    public static short x, y, z;

    /**
     * Clears each listed position in one section to the same Blocks default state by writing to
     * the section's container directly. Only the first position also goes through the level call,
     * with its world y rebuilt from the section index.
     */
    public static void updateClientChunkSection(ChunkPos chunkPos, int sectionHeight, short[] positions) {
      ClientLevel level = Minecraft.m_91087_().f_91073_;
      if (level == null) return;
      LevelChunk chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
      chunk.m_187957_();
      LevelChunkSection chunksection = chunk.m_183278_(sectionHeight);
      PalettedContainer<BlockState> datapaletteblock = chunksection.m_63019_();
      // firstDone limits the level call to the first position; every later one touches only the
      // paletted container.
      boolean firstDone = false;
      for (short s : positions) {
        decodeBlockPos(s);
        if (!firstDone) {
          firstDone = true;
          // World y counts from the bottom section. For example, with the bottom at -64, section 3
          // with local y 5 gives -11.
          level.m_46597_(chunkPos.m_151384_(x, (sectionHeight + chunk.m_151560_()) * 16 + y, z), Blocks.f_50016_.m_49966_());
        } 
        datapaletteblock.m_156470_(x, y, z, Blocks.f_50016_.m_49966_());
      } 	
    }
 
    // Unpacks a section-local position into the static x, y and z fields
    public static void decodeBlockPos(short s) {
      // Bits 0-3 hold x, bits 4-7 hold z and bits 8-11 hold y, each in 0..15; for example 0x2A5
      // gives x 5, z 10 and y 2.
      x = (short)(s & 0xF);
      z = (short)((s & 0xF0) >> 4);
      y = (short)((s & 0xF00) >> 8);
    }
	
	
}
