// Stand-in for Minecraft's ModelPart: a pose offset, its cubes and named children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

public class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    private final List<Cube> f_104212_;
    private final Map<String, ModelPart> f_104213_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        f_104212_ = cubes;
        f_104213_ = children;
    }

    public static class Cube {
        public final float f_104335_;
        public final float f_104336_;
        public final float f_104337_;
        public final float f_104338_;
        public final float f_104339_;
        public final float f_104340_;

        /**
         * Takes the bounds directly; Minecraft's Cube builds them from origin, size and growth,
         * with texture faces.
         */
        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            f_104335_ = minX;
            f_104336_ = minY;
            f_104337_ = minZ;
            f_104338_ = maxX;
            f_104339_ = maxY;
            f_104340_ = maxZ;
        }
    }
}
