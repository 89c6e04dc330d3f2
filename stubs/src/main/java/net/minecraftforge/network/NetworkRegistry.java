// Stand-in for Forge's NetworkRegistry: makes channels and lists them for the host to deliver.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        // Name, version and both predicates are ignored, unlike Forge.
        SimpleChannel channel = new SimpleChannel();
        CHANNELS.add(channel);
        return channel;
    }
}
