/*
 * Carries two strings and an entity id. encode writes name, tag and entityId in that order, the
 * buffer constructor reads them back in the same order, and handle gives all three to
 * ClientAccess.setEntityStringTag on the client.
 */
package com.pririlia.networking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client write of one string into an entity's persistent data, for example the block id
 * a custom projectile is drawn as.
 */
public class PersistentDataModifyPacket {

	public final String name, tag;
	public final int entityId;

	public PersistentDataModifyPacket(String name, String tag, int entityId) {
		this.name = name;
		this.tag = tag;
		this.entityId = entityId;
	}

	public PersistentDataModifyPacket(FriendlyByteBuf buffer) {
		// Both strings come through m_130277_, so only their position tells name from tag.
		// Swapping the order here or in encode would swap the two fields without any error.
		this.name = buffer.m_130277_();
		this.tag = buffer.m_130277_();
		this.entityId = buffer.readInt();
	}

	public void encode(FriendlyByteBuf buffer) {
		buffer.m_130070_(this.name);
		buffer.m_130070_(this.tag);
		buffer.writeInt(this.entityId);
	}

	@SuppressWarnings("deprecation")
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		// Queued on the main thread, and run only on Dist.CLIENT.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAccess.setEntityStringTag(name, tag, entityId)));
		ctx.get().setPacketHandled(true);
	}
}
