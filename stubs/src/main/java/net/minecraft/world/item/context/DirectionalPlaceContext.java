// Stand-in for Minecraft's DirectionalPlaceContext: a placement at a position with no player.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DirectionalPlaceContext extends BlockPlaceContext {
    /**
     * Arguments are dropped; Minecraft keeps them.
     */
    public DirectionalPlaceContext(Level level, BlockPos pos, Direction dir, ItemStack stack, Direction face) {
    }
}
