// Stand-in for Minecraft's CompoundTag: named values in a map; numeric getters convert like vanilla's NumericTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128347_(String k, double v) {
        values.put(k, v);
    }

    public void m_128350_(String k, float v) {
        values.put(k, v);
    }

    public void m_128356_(String k, long v) {
        values.put(k, v);
    }

    public void m_128359_(String k, String v) {
        values.put(k, v);
    }

    public void m_128379_(String k, boolean v) {
        values.put(k, (byte) (v ? 1 : 0));
    }

    public void m_128405_(String k, int v) {
        values.put(k, v);
    }

    public boolean m_128441_(String k) {
        return values.containsKey(k);
    }

    private Number number(String k) {
        return values.get(k) instanceof Number n ? n : 0;
    }

    public int m_128451_(String k) {
        return number(k).intValue();
    }

    public long m_128454_(String k) {
        return number(k).longValue();
    }

    public float m_128457_(String k) {
        return number(k).floatValue();
    }

    public double m_128459_(String k) {
        return number(k).doubleValue();
    }

    public String m_128461_(String k) {
        return values.get(k) instanceof String s ? s : "";
    }

    public boolean m_128471_(String k) {
        return number(k).byteValue() != 0;
    }
}
