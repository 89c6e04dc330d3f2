/*
 * Creates the mod's single network channel and registers seven packet types on it. Each
 * registration gives an encoder, a decoding constructor, a handler and the one direction the
 * packet may travel. Ids are handed out in call order, so both sides must run register in the same
 * sequence for ids to match.
 */
package com.pririlia.networking;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PririLiaNetworking {
	/**
	 * A connection is accepted only when the remote side reports exactly this string to both
	 * predicates.
	 */
	private static final String PROTOCOL_VERSION = "1";

	public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("pririlia", "main"), () -> PROTOCOL_VERSION, version -> PROTOCOL_VERSION.equals(version), 
			version -> PROTOCOL_VERSION.equals(version)
			);

	public static void register() {
		// Sequential ids from 0, so inserting a registration in the middle renumbers every later
		// packet.
		int id = 0;
		
		INSTANCE.registerMessage(id++, PersistentDataModifyPacket.class,
				PersistentDataModifyPacket::encode,
				PersistentDataModifyPacket::new,
				PersistentDataModifyPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		
		INSTANCE.registerMessage(id++, ChunkDeletionPacket.class, 
				ChunkDeletionPacket::encode, 
				ChunkDeletionPacket::new, 
				ChunkDeletionPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		
		INSTANCE.registerMessage(id++, UpdateChunkSectionPacket.class,
				UpdateChunkSectionPacket::encode, 
				UpdateChunkSectionPacket::new, 
				UpdateChunkSectionPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		
		INSTANCE.registerMessage(id++, SynchronizeEntityPacket.class, 
				SynchronizeEntityPacket::encode, 
				SynchronizeEntityPacket::new, 
				SynchronizeEntityPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		
		// This one and the next are the only client-to-server packets, and their handlers check
		// the sender before acting.
		INSTANCE.registerMessage(id++, PlayerAttackPacket.class, 
				PlayerAttackPacket::encode, 
				PlayerAttackPacket::new, 
				PlayerAttackPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_SERVER));
		
		INSTANCE.registerMessage(id++, SynchronizeRotationPacket.class, 
				SynchronizeRotationPacket::encode, 
				SynchronizeRotationPacket::new, 
				SynchronizeRotationPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_SERVER));
		
		INSTANCE.registerMessage(id++, SetOwnerPacket.class, 
				SetOwnerPacket::encode, 
				SetOwnerPacket::new, 
				SetOwnerPacket::handle, 
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

}
