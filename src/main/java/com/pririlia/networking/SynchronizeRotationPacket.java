/*
 * Client-to-server message that stores two rotation values on an entity. The server accepts them
 * only when the entity implements IExplosiveEntity and its owner is the sender. It then writes
 * them as floats into persistent data under rotationX and rotationY.
 */
package com.pririlia.networking;

import java.util.function.Supplier;

import luckytntlib.util.IExplosiveEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class SynchronizeRotationPacket {

	public final int id;
	/**
	 * Sent as doubles but narrowed to float when stored.
	 */
	public final double rX, rY;
	
	public SynchronizeRotationPacket(int id, double rX, double rY) {
		this.id = id;
		this.rX = rX;
		this.rY = rY;
	}
	
	public SynchronizeRotationPacket(FriendlyByteBuf buffer) {
		this.id = buffer.readInt();
		this.rX = buffer.readDouble();
		this.rY = buffer.readDouble();
	}
	
	public void encode(FriendlyByteBuf buffer) {
		buffer.writeInt(this.id);
		buffer.writeDouble(this.rX);
		buffer.writeDouble(this.rY);
	}
	
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer player = ctx.get().getSender();
			if(player != null) {
				ServerLevel world = (ServerLevel) player.m_9236_();
				Entity e = world.m_6815_(this.id);
				
				// Any entity that is not an IExplosiveEntity, including a missing one, yields null
				// and is ignored.
				IExplosiveEntity entity = e instanceof IExplosiveEntity explosive ? explosive : null;
				
				// Reference comparison: the owner must be this very player object.
				if(entity != null && (entity.owner() == player)) {
					CompoundTag compound = e.getPersistentData();
					compound.m_128350_("rotationX", (float) this.rX);
					compound.m_128350_("rotationY", (float) this.rY);
				}
			}
		});
		
		ctx.get().setPacketHandled(true);
	}
	
}
