// Stand-in for Minecraft's PalettedContainer: 16x16x16 values stored as palette indices, with a count per palette entry.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class PalettedContainer<T> {
    public interface CountConsumer<T> {
        void m_63144_(T value, int count);
    }

    private final List<T> palette = new ArrayList<>();
    private int[] counts;
    private short[] data;

    public PalettedContainer(T value) {
        fill(value);
    }

    public void fill(T value) {
        palette.clear();
        palette.add(value);
        counts = new int[]{4096};
        data = null;
    }

    public void copyFrom(PalettedContainer<T> other) {
        palette.clear();
        palette.addAll(other.palette);
        counts = other.counts.clone();
        data = other.data == null ? null : other.data.clone();
    }

    public T m_63087_(int x, int y, int z) {
        return palette.get(data == null ? 0 : data[index(x, y, z)]);
    }

    public void m_156470_(int x, int y, int z, T v) {
        m_63127_(x, y, z, v);
    }

    /**
     * Takes no lock here, unlike Minecraft, which throws when threads access a container at once.
     */
    public T m_63127_(int x, int y, int z, T v) {
        int i = index(x, y, z), old = data == null ? 0 : data[i];
        T prev = palette.get(old);
        if (prev == v) return prev;
        int n = paletteIndex(v);
        if (data == null) data = new short[4096];
        data[i] = (short) n;
        counts[old]--;
        counts[n]++;
        return prev;
    }

    public void m_63099_(CountConsumer<T> c) {
        for (int i = 0; i < palette.size(); i++) if (counts[i] > 0) c.m_63144_(palette.get(i), counts[i]);
    }

    public boolean has(Predicate<T> test) {
        for (int i = 0; i < palette.size(); i++) if (counts[i] > 0 && test.test(palette.get(i))) return true;
        return false;
    }

    /**
     * Refills a palette slot whose count reached zero, while Minecraft never frees a palette entry
     * in place.
     */
    private int paletteIndex(T v) {
        int free = -1;
        for (int i = 0; i < palette.size(); i++) {
            if (palette.get(i) == v) return i;
            if (free < 0 && counts[i] == 0) free = i;
        }
        if (free >= 0) {
            palette.set(free, v);
            return free;
        }
        palette.add(v);
        if (counts.length < palette.size()) counts = Arrays.copyOf(counts, counts.length * 2);
        return palette.size() - 1;
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }
}
