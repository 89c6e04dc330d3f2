// Stand-in for Forge's PacketDistributor: the targets this mod uses (every client, or the clients in one dimension).
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((arg, player) -> true);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>((arg, player) -> player.m_9236_().m_46472_().equals(arg.get()));

    private final BiPredicate<Supplier<T>, ServerPlayer> to;

    private PacketDistributor(BiPredicate<Supplier<T>, ServerPlayer> to) {
        this.to = to;
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public PacketTarget with(Supplier<T> arg) {
        return new PacketTarget(player -> to.test(arg, player));
    }

    /**
     * Only filters players for SimpleChannel, whereas Forge's PacketTarget sends the packet
     * itself.
     */
    public static class PacketTarget {
        public final Predicate<ServerPlayer> to;

        PacketTarget(Predicate<ServerPlayer> to) {
            this.to = to;
        }
    }
}
