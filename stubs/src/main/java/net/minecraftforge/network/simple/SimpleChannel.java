// Stand-in for Forge's SimpleChannel: messages are encoded to a buffer when sent, decoded and handled when the host delivers them (to the client if its player is in their target).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final Map<Class<?>, Integer> handled = new LinkedHashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final List<FriendlyByteBuf> toClient = new ArrayList<>();
    private final List<PacketDistributor.PacketTarget> targets = new ArrayList<>();
    private final List<FriendlyByteBuf> toServer = new ArrayList<>();

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    /**
     * Ignores the direction, which Forge uses to refuse a message that arrives on the wrong side.
     */
    public <MSG> void registerMessage(int id, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> dir) {
        Message<MSG> message = new Message<>(id, type, encoder, decoder, handler);
        byClass.put(type, message);
        byId.put(id, message);
    }

    /**
     * Queues the message until the host delivers it, where Forge sends it at once.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG msg) {
        toClient.add(encode(msg));
        targets.add(target);
    }

    public <MSG> void sendToServer(MSG msg) {
        toServer.add(encode(msg));
    }

    public void deliverToClient(ServerPlayer receiver) {
        for (int i = toClient.size() - 1; i >= 0; i--) if (!targets.get(i).to.test(receiver)) toClient.remove(i);
        targets.clear();
        deliver(toClient, null);
    }

    public void deliverToServer(ServerPlayer sender) {
        deliver(toServer, sender);
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG msg) {
        Message<MSG> message = (Message<MSG>) byClass.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(message.id);
        message.encoder.accept(msg, buf);
        return buf;
    }

    private void deliver(List<FriendlyByteBuf> queue, ServerPlayer sender) {
        List<FriendlyByteBuf> batch = new ArrayList<>(queue);
        queue.clear();
        for (FriendlyByteBuf buf : batch) handle(byId.get(buf.m_130242_()), buf, sender);
    }

    private <MSG> void handle(Message<MSG> message, FriendlyByteBuf buf, ServerPlayer sender) {
        MSG msg = message.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        message.handler.accept(msg, () -> ctx);
        // Counts handled messages for the host, which Forge does not track.
        if (ctx.getPacketHandled()) handled.merge(message.type, 1, Integer::sum);
    }
}
