// Stand-in for Minecraft's FriendlyByteBuf: a wrapper over a netty ByteBuf with vanilla's VarInt/VarLong/UTF encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int capacity() {
        return source.capacity();
    }

    public ByteBuf writerIndex(int i) {
        return source.writerIndex(i);
    }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) {
            source.writeByte(v & 127 | 128);
            v >>>= 7;
        }
        source.writeByte(v);
        return this;
    }

    public FriendlyByteBuf m_130103_(long v) {
        while ((v & -128L) != 0L) {
            source.writeByte((int) (v & 127L) | 128);
            v >>>= 7;
        }
        source.writeByte((int) v);
        return this;
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            v |= (b & 127) << shift;
            if ((b & 128) == 0) return v;
            if (shift >= 28) throw new RuntimeException("VarInt too big");
        }
    }

    public long m_130258_() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            v |= (long) (b & 127) << shift;
            if ((b & 128) == 0) return v;
            if (shift >= 63) throw new RuntimeException("VarLong too big");
        }
    }

    /**
     * Writes the UTF-8 byte count as a VarInt and then the bytes; unlike Minecraft, no
     * 32767-character limit is checked, so over-long strings are written.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /**
     * Takes whatever length the VarInt gives, with no maximum, where Minecraft's readUtf rejects
     * over-long lengths.
     */
    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public byte readByte() {
        return source.readByte();
    }

    public short readShort() {
        return source.readShort();
    }

    public double readDouble() {
        return source.readDouble();
    }

    public float readFloat() {
        return source.readFloat();
    }

    public int readInt() {
        return source.readInt();
    }

    public long readLong() {
        return source.readLong();
    }

    public ByteBuf writeDouble(double v) {
        return source.writeDouble(v);
    }

    public ByteBuf writeFloat(float v) {
        return source.writeFloat(v);
    }

    public ByteBuf writeInt(int v) {
        return source.writeInt(v);
    }

    public ByteBuf writeLong(long v) {
        return source.writeLong(v);
    }
}
