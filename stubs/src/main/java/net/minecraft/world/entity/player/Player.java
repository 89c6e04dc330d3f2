// Stand-in for Minecraft's Player: a living entity with an inventory of slots (slot 0 is the main hand), an off hand, item cooldowns and a game mode.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    private ItemStack offhand = ItemStack.f_41583_;
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public float m_20192_() {
        // Fixed at the standing height in this stub; Minecraft's player sits lower when crouching,
        // swimming or sleeping.
        return 1.62F;
    }

    public List<ItemStack> inventoryItems() {
        return items;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? items.get(0) : offhand;
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) items.set(0, stack);
        else offhand = stack;
    }

    // As the game's Inventory.add: fills stacks of the same item (main hand, off hand, then the rest), then an empty slot.
    public boolean m_36356_(ItemStack s) {
        int before = s.m_41613_();
        List<ItemStack> order = new ArrayList<>(items);
        order.add(1, offhand);
        for (ItemStack t : order)
            if (!s.m_41619_() && !t.m_41619_() && t.m_41720_() == s.m_41720_() && t.m_41613_() < t.m_41720_().maxStackSize()) {
                int n = Math.min(s.m_41613_(), t.m_41720_().maxStackSize() - t.m_41613_());
                t.grow(n);
                s.m_41774_(n);
            }
        for (int i = 0; i < items.size() && !s.m_41619_(); i++)
            if (items.get(i).m_41619_()) {
                items.set(i, s);
                return true;
            }
        return s.m_41613_() < before;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    protected GameType gameType() {
        return GameType.SURVIVAL;
    }

    public boolean m_7500_() {
        return gameType() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameType() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        // Creative players here are immune to every source, the out-of-world kill included, unlike
        // Minecraft, where that kill still reaches them.
        return super.m_6673_(src) || m_7500_() || m_5833_();
    }
}
