// Stand-in for Minecraft's DamageSource: a damage type with its direct and causing entities; tags are plain msgId sets.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    /**
     * Tags missing from this map, such as no_anger and bypasses_cooldown, match no source, where
     * Minecraft reads tag membership from data.
     */
    private static final Map<TagKey<DamageType>, Set<String>> TAGS = Map.of(
            DamageTypeTags.f_268745_, Set.of("inFire", "onFire", "lava", "hotFloor", "fireball"),
            DamageTypeTags.f_268415_, Set.of("explosion", "explosion.player", "fireworks", "badRespawnPoint"),
            DamageTypeTags.f_268419_, Set.of("freeze"),
            DamageTypeTags.f_268524_, Set.of("arrow", "trident", "fireball", "witherSkull", "thrown"),
            DamageTypeTags.f_268627_, Set.of("anvil", "fallingBlock", "fallingStalactite"),
            DamageTypeTags.f_268467_, Set.of("drown"));

    private final Holder<DamageType> type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return TAGS.getOrDefault(tag, Set.of()).contains(type.value().msgId());
    }

    public Entity m_7639_() {
        return causing;
    }

    public Entity m_7640_() {
        return direct;
    }
}
