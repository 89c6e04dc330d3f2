// Stand-in for Minecraft's UseOnContext: the type of an item-use context (blocks here ignore its contents).
package net.minecraft.world.item.context;

public class UseOnContext {
}
