// Stand-in for Minecraft's ExtraCodecs: only the vector codec this mod names.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import org.joml.Vector3f;

public class ExtraCodecs {
    public static final Codec<Vector3f> f_252432_ = new Codec<>() {
    };
}
