// Stand-in for Minecraft's ItemParticleOption: item-break bits, sent as the item's registry id.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    public static final Deserializer<ItemParticleOption> DESERIALIZER = new Deserializer<>() {
        @Override
        public ItemParticleOption m_5739_(ParticleType<ItemParticleOption> type, StringReader reader) {
            // Ignores the command text, giving an empty stack; Minecraft parses an item there.
            return new ItemParticleOption(type, ItemStack.f_41583_);
        }

        @Override
        public ItemParticleOption m_6507_(ParticleType<ItemParticleOption> type, FriendlyByteBuf buf) {
            StringBuilder id = new StringBuilder();
            for (int n = buf.m_130242_(); n > 0; n--) id.append((char) buf.m_130242_());
            return new ItemParticleOption(type, new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(id.toString()))));
        }
    };
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack stack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() {
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        // Sends only the id, a varint per char after its length; Minecraft sends the full stack
        // with count and tag.
        String id = BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()).toString();
        buf.m_130130_(id.length());
        id.chars().forEach(buf::m_130130_);
    }

    @Override
    public String m_5942_() {
        return BuiltInRegistries.f_257034_.m_7981_(type) + " " + BuiltInRegistries.ITEM.m_7981_(stack.m_41720_());
    }
}
