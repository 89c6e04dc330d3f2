/*
 * Spawns a set number of rabbits at the explosive, each with a random velocity, the EVIL variant
 * and the m_20331_ flag set, and mounts a fresh RABBIT_EXPLOSION explosive on each one. Those
 * riders get fuses of 200 to 399 ticks, so they go off long after this effect's own 90-tick fuse.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class RabbitTNTEffect extends PrimedTNTEffect {
	/**
	 * Rabbits per explosion; zero or less spawns none.
	 */
	int count;

	public RabbitTNTEffect(int count) {
		this.count = count;
	}

	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		for (int i = 0; i < count; i++) {
			Rabbit rabbit = new Rabbit(EntityType.f_20517_, entity.getLevel());

			rabbit.m_6034_(entity.x(), entity.y(), entity.z());
			// Horizontal speed lies in [-1.5, 1.5) and vertical in [-0.5, 0.5).
			rabbit.m_20334_((Math.random() - 0.5) * 3, Math.random() - 0.5, (Math.random() - 0.5) * 3);
			rabbit.m_28464_(Rabbit.Variant.EVIL);
			rabbit.m_20331_(true);

			level.m_7967_(rabbit);

			// Each rabbit carries its own explosive riding on it
			PrimedLTNT rabbitTNT = EntityRegistry.RABBIT_EXPLOSION.get().m_20615_(level);
			// If the explosive cannot be created, the rabbit stays in the level unridden.
			if (rabbitTNT == null)
				continue;
			rabbitTNT.setOwner(entity.owner());
			rabbitTNT.m_146884_(entity.getPos());
			rabbitTNT.m_32085_((int) (Math.random() * 200 + 200));
			rabbitTNT.m_20334_((Math.random() - 0.5) * 2, (Math.random() - 0.5) * 2, (Math.random() - 0.5) * 2);
			level.m_7967_(rabbitTNT);
			// Both entities are already added to the level before the ride starts.
			rabbitTNT.m_20329_(rabbit);
		}
	}

	public Item getItem() {
		return ItemRegistry.RABBIT_DYNAMITE.get();
	}

	public Block getBlock() {
		return BlockRegistry.RABBIT_TNT.get();
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 90;
	}
}
