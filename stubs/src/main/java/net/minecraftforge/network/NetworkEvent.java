// Stand-in for Forge's NetworkEvent: the receiving side's context handed to a message handler.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * Runs the work at once; Forge queues it on the receiving side's main thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable r) {
            r.run();
            return CompletableFuture.completedFuture(null);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean b) {
            packetHandled = b;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
