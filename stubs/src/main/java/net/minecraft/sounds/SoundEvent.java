// Stand-in for Minecraft's SoundEvent: a registered sound (sounds are only recorded, never played).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /**
     * The id is ignored; Minecraft keeps it in the event.
     */
    public static SoundEvent m_262824_(ResourceLocation id) {
        return new SoundEvent();
    }
}
