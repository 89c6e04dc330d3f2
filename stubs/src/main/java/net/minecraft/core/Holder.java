// Stand-in for Minecraft's Holder: a direct reference to a value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }
}
