// Stand-in for Forge's OnlyIn marker annotation.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
