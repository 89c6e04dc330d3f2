/*
 * Moves one ChunkPos from server to client: encode writes its two ints, the buffer constructor
 * rebuilds the position from them, and handle passes it to ClientAccess.deleteChunk.
 */
package com.pririlia.networking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client order to empty every section of one chunk.
 */
public class ChunkDeletionPacket {

	public final ChunkPos pos;

	public ChunkDeletionPacket(ChunkPos pos) {
		this.pos = pos;
	}

	public ChunkDeletionPacket(FriendlyByteBuf buffer) {
		// Reads the ints in the same order encode writes them, f_45578_ then f_45579_.
		this.pos = new ChunkPos(buffer.readInt(), buffer.readInt());
	}

	public void encode(FriendlyByteBuf buffer) {
		buffer.writeInt(this.pos.f_45578_);
		buffer.writeInt(this.pos.f_45579_);
	}

	@SuppressWarnings("deprecation")
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		// enqueueWork moves the call onto the main thread. unsafeRunWhenOn unwraps the nested
		// lambda only when the side is Dist.CLIENT, so a dedicated server never touches
		// ClientAccess.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAccess.deleteChunk(pos)));
		ctx.get().setPacketHandled(true);
	}
}
