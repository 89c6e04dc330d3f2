/*
 * Server-to-client message that lists packed positions inside one chunk section; on the client
 * they go to ClientAccess.updateClientChunkSection. Each position travels as a wider integer and
 * is masked back to its low 12 bits on decode, which matches the x, z and y layout decodeBlockPos
 * reads.
 */
package com.pririlia.networking;

import it.unimi.dsi.fastutil.shorts.ShortIterator;
import it.unimi.dsi.fastutil.shorts.ShortSet;

import java.util.function.Supplier;

import net.minecraft.core.SectionPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class UpdateChunkSectionPacket {
	  private final SectionPos sectionPos;
	  private final short[] positions;
	  
	  public UpdateChunkSectionPacket(SectionPos sectionPos, ShortSet set) {
	    this.sectionPos = sectionPos;
	    // The array is sized from the set so the iterator fills it exactly, and set semantics mean
	    // each position appears once.
	    this.positions = new short[set.size()];
	    int j = 0;
	    for (ShortIterator iterator = set.iterator(); iterator.hasNext(); ) {
	      this.positions[j] = iterator.next().shortValue();
	      j++;
	    } 
	  }
	  
	  public UpdateChunkSectionPacket(FriendlyByteBuf byteBuf) {
	    byteBuf.writerIndex(byteBuf.capacity());
	    this.sectionPos = SectionPos.m_123184_(byteBuf.readLong());
	    int i = byteBuf.m_130242_();
	    this.positions = new short[i];
	    for (int j = 0; j < i; j++) {
	      long k = byteBuf.m_130258_();
	      // Only the low 12 bits are kept; a value of 0x12A5 becomes 0x2A5.
	      this.positions[j] = (short)(int)(k & 0xFFFL);
	    } 
	  }
	  
	  public void encode(FriendlyByteBuf byteBuf) {
	    // Decode reads in this same order: section long, count, then each position.
	    byteBuf.writeLong(this.sectionPos.m_123252_());
	    byteBuf.m_130130_(this.positions.length);
	    for (int i = 0; i < this.positions.length; i++) {
	      byteBuf.m_130103_(this.positions[i]);
	    } 
	  }
	  
	  @SuppressWarnings("deprecation")
	public void handle(Supplier<NetworkEvent.Context> ctx) {
	    // Two section coordinates build the ChunkPos and a third is passed as sectionHeight; the
	    // update runs only on the client dist.
	    ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()-> () -> ClientAccess.updateClientChunkSection(new ChunkPos(this.sectionPos.m_123170_(), this.sectionPos.m_123222_()), this.sectionPos.m_123206_(), this.positions)));
	    ctx.get().setPacketHandled(true);
	  }
}
