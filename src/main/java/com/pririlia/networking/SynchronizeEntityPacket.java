/*
 * Server-to-client message carrying an entity id, tick count, three m values, a position, event
 * ticks and a block value; on the client the handler passes them all to
 * ClientAccess.synchronizeEntity.
 */
package com.pririlia.networking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SynchronizeEntityPacket {
	
	public final int id, tickCount;
	public final int eventTicks;
	public final double mx, my, mz;
	public final double x, y, z;
	public final int block;
	
	public SynchronizeEntityPacket(int id, int tickCount, double mx, double my, double mz, double x, double y, double z, int eventTicks, int block) {
		this.id = id;
		this.tickCount = tickCount;
		this.mx = mx;
		this.my = my;
		this.mz = mz;
		this.x = x;
		this.y = y;
		this.z = z;
		this.eventTicks = eventTicks;
		this.block = block;
	}
	
	/**
	 * Reads mirror encode exactly (two ints, six doubles, two ints, 64 bytes in all), so any
	 * change to one must be made to the other.
	 */
	public SynchronizeEntityPacket(FriendlyByteBuf buffer) {
		this.id = buffer.readInt();
		this.tickCount = buffer.readInt();
		this.mx = buffer.readDouble();
		this.my = buffer.readDouble();
		this.mz = buffer.readDouble();
		this.x = buffer.readDouble();
		this.y = buffer.readDouble();
		this.z = buffer.readDouble();
		this.eventTicks = buffer.readInt();
		this.block = buffer.readInt();
	}
	
	public void encode(FriendlyByteBuf buffer) {
		buffer.writeInt(this.id);
		buffer.writeInt(this.tickCount);
		buffer.writeDouble(this.mx);
		buffer.writeDouble(this.my);
		buffer.writeDouble(this.mz);
		buffer.writeDouble(this.x);
		buffer.writeDouble(this.y);
		buffer.writeDouble(this.z);
		buffer.writeInt(this.eventTicks);
		buffer.writeInt(this.block);		
	}
	
	@SuppressWarnings("deprecation")
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		// unsafeRunWhenOn runs the inner supplier only on the client dist, so ClientAccess is
		// never reached on a dedicated server.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAccess.synchronizeEntity(id, tickCount, mx, my, mz, x, y, z, this.eventTicks, this.block)));
		ctx.get().setPacketHandled(true);
		
	}
		
	
	
}
