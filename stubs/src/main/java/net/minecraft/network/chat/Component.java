// Stand-in for Minecraft's Component: text that is either literal or a translation key, rendered by the host.
package net.minecraft.network.chat;

import java.util.function.Function;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    String getString(Function<String, String> lang);
}
