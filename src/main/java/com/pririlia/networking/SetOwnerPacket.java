/*
 * Pairs a TNT entity id with an owner id and delivers them to ClientAccess.setOwnerForTNT on the
 * client. encode and the buffer constructor keep the same int order.
 */
package com.pririlia.networking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client owner of a primed TNT, so the client knows who steers it.
 */
public class SetOwnerPacket {

	public final int entityId, ownerId;

	public SetOwnerPacket(int entityId, int ownerId) {
		this.entityId = entityId;
		this.ownerId = ownerId;
	}

	public SetOwnerPacket(FriendlyByteBuf buffer) {
		// Both fields are plain ints, so reversing this order would silently swap entity and
		// owner.
		this.entityId = buffer.readInt();
		this.ownerId = buffer.readInt();
	}

	public void encode(FriendlyByteBuf buffer) {
		buffer.writeInt(this.entityId);
		buffer.writeInt(this.ownerId);
	}

	@SuppressWarnings("deprecation")
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		// Runs on the main thread, client side only.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAccess.setOwnerForTNT(entityId, ownerId)));
		ctx.get().setPacketHandled(true);
	}
}
