// Stand-in for Minecraft's CreativeModeTab (with Forge's builder ordering): a titled tab whose items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        this.title = b.title;
        this.icon = b.icon;
        this.generator = b.generator;
    }

    public static CreativeModeTab.Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public ItemStack getIconItem() {
        return icon.get();
    }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(true), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public CreativeModeTab.Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator gen) {
            this.generator = gen;
            return this;
        }

        /**
         * Both ordering methods ignore their ids in this stub; Forge uses them to sort this tab
         * after the tabs named before it and ahead of those named after it.
         */
        public CreativeModeTab.Builder withTabsBefore(ResourceLocation... ids) {
            return this;
        }

        public CreativeModeTab.Builder withTabsAfter(ResourceLocation... ids) {
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    public interface DisplayItemsGenerator {
        void m_257865_(CreativeModeTab.ItemDisplayParameters params, CreativeModeTab.Output out);
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }
}
