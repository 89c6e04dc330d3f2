/*
 * Client-to-server request that fires the EnderStaff. On the server's work queue, the handler
 * requires the named entity to be the sender itself, holding an EnderStaff and passing the m_5833_
 * check, and then applies a 20-tick cooldown kept in persistent data. A shot raycasts along the
 * look vector and hands the hit to EnderStaff.bringBlocks. It then collects entities near each
 * step of the ray, shows dust particles to every player, and pushes the collected entities along
 * the look direction.
 */
package com.pririlia.networking;

import com.pririlia.item.EnderStaff;

import java.util.HashSet;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

/**
 * Sent from client to server and carries one entity id. The sender acts only when the id is its
 * own.
 */
public class PlayerAttackPacket {
	
	/**
	 * Id the client sends as its own; it is compared against the sender on the server.
	 */
	public final int entityId;
	
	public PlayerAttackPacket(int entityId) {
		this.entityId = entityId;
	}
	
	/**
	 * Reads the single int written by encode, so both must keep the same width and order.
	 */
	public PlayerAttackPacket(FriendlyByteBuf buffer) {
		this.entityId = buffer.readInt();
	}
	
	public void encode(FriendlyByteBuf buffer) {
		buffer.writeInt(this.entityId);
	}
	
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer player = ctx.get().getSender();
			if(player != null) {
				ServerLevel world = (ServerLevel) player.m_9236_();
				Entity e = world.m_6815_(entityId);
				
				// Nothing happens unless the id resolves to the sender holding an EnderStaff.
				if(e instanceof ServerPlayer victim && victim == player) {
					if(victim.m_21205_().m_41720_() instanceof EnderStaff && !victim.m_5833_()) {
						CompoundTag compound = victim.getPersistentData();
						
						long enderStaffTime = compound.m_128454_("enderStaffTime");
						
						// Cooldown of 20 game ticks: with a stored time of 100, the staff fires
						// again only once the game time passes 120.
						if(enderStaffTime < world.m_46467_() - 20) {
							compound.m_128356_("enderStaffTime", world.m_46467_());
							Vec3 lookVec = victim.m_20154_();
							
							Vec3 pos = EnderStaff.raycast(world, (float)lookVec.f_82479_, (float)lookVec.f_82480_, (float)lookVec.f_82481_, victim);
							
							EnderStaff.bringBlocks(victim, pos);
							
							// A set, so an entity found from several ray steps is pushed only
							// once.
							HashSet<Entity> list = new HashSet<>();
							// One step per unit of range: step i scales the look vector by i from
							// the player's position and gathers entities in a box of 8 around that
							// block.
							for(int i = 0; i < EnderStaff.getRange() ; i++) {
								BlockPos blockPos = BlockPos.m_274446_(lookVec.m_82490_(i).m_82549_(victim.m_20182_()));
								list.addAll(EnderStaff.getEntitiesInBox(world, blockPos, victim, 8));
								// About 60% of steps emit particles, and each emitting step sends
								// two dust colours to every player in the level.
								if(Math.random() < 0.6) {
									for(ServerPlayer player2 : world.m_6907_())
									{
										world.m_8624_(player2, new DustParticleOptions(new Vector3f(0, 0, 0), 10f), true, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), 1, 4.0, 4.0, 4.0, 4.0e-2);
										world.m_8624_(player2, new DustParticleOptions(new Vector3f(0.6f, 0, 0.7f), 10f), true, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), 1, 4.0, 4.0, 4.0, 4.0e-2);
									}
								}
							}
							
							double power = 5.0;
							for(Entity e2 : list)
							{
								// Each collected entity gets the look vector scaled by 5 added
								// through this call, then has f_19864_ set.
								e2.m_246865_(lookVec.m_82490_(power));
								e2.f_19864_ = true;
							}
						}
					}
				}
			}
		});
		
		// The packet is marked handled at once, while the queued work runs later on the main
		// thread.
		ctx.get().setPacketHandled(true);
	}
	
	
}
