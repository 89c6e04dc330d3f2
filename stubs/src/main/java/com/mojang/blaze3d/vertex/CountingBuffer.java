// Stand-in render buffer: draws nothing, counts every finished vertex in one global counter.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix4f;

public final class CountingBuffer implements VertexConsumer, MultiBufferSource {
    public static final CountingBuffer INSTANCE = new CountingBuffer();
    public static long vertices;

    private CountingBuffer() {
    }

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        return this;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices++;
    }
}
