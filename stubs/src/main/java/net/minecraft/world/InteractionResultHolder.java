// Stand-in for Minecraft's InteractionResultHolder: a result together with the object it concerns.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * Arguments are dropped, unlike Minecraft, which keeps both.
     */
    public InteractionResultHolder(InteractionResult r, T obj) {
    }

    public static <T> InteractionResultHolder<T> m_19098_(T obj) {
        return new InteractionResultHolder<>(InteractionResult.PASS, obj);
    }
}
