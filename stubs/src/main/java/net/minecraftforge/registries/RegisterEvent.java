// Stand-in for Forge's RegisterEvent: fired once per registry; registrations for other registries are ignored.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    final MappedRegistry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> key, MappedRegistry<?> registry) {
        this.key = key;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (!key.equals(this.key)) return;
        MappedRegistry<T> target = (MappedRegistry<T>) registry;
        // a duplicate key is logged and the first entry kept
        if (target.get(name) != null) System.err.println("Adding duplicate key '" + name + "' to registry " + key);
        else target.register(name, value.get());
    }
}
