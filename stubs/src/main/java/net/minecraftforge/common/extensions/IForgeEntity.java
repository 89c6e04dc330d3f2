// Stand-in for Forge's IForgeEntity: the persistent-data accessor Entity implements.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IForgeEntity {
    CompoundTag getPersistentData();
}
