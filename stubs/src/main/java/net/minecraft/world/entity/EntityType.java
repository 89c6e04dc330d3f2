// Stand-in for Minecraft's EntityType: box size, fire immunity and the factory that builds the registered class.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Only this one tag and these three ids are known here, so m_204039_ answers false for every
     * other tag, unlike the game, where tags are filled from data.
     */
    private static final Map<TagKey<EntityType<?>>, Set<String>> TAGS = Map.of(
            EntityTypeTags.f_144295_, Set.of("minecraft:strider", "minecraft:blaze", "minecraft:magma_cube"));

    public static final EntityType<Bee> f_20550_ = register("bee", Builder.m_20704_(Bee::new, MobCategory.CREATURE).m_20699_(0.7F, 0.6F));
    public static final EntityType<Creeper> f_20558_ = register("creeper", Builder.m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final EntityType<EnderMan> f_20566_ = register("enderman", Builder.m_20704_(EnderMan::new, MobCategory.MONSTER).m_20699_(0.6F, 2.9F));
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", Builder.m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F));
    public static final EntityType<Hoglin> f_20456_ = register("hoglin", Builder.m_20704_(Hoglin::new, MobCategory.MONSTER).m_20699_(1.3965F, 1.4F));
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", Builder.m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", Builder.m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0, 0));
    public static final EntityType<Piglin> f_20511_ = register("piglin", Builder.m_20704_(Piglin::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<PiglinBrute> f_20512_ = register("piglin_brute", Builder.m_20704_(PiglinBrute::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<PrimedTnt> TNT = register("tnt", Builder.<PrimedTnt>m_20704_(PrimedTnt::new, MobCategory.MISC).m_20719_().m_20699_(0.98F, 0.98F));
    public static final EntityType<Rabbit> f_20517_ = register("rabbit", Builder.m_20704_(Rabbit::new, MobCategory.CREATURE).m_20699_(0.4F, 0.5F));
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Builder.m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<Slime> f_20526_ = register("slime", Builder.m_20704_(Slime::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<Turtle> f_20490_ = register("turtle", Builder.m_20704_(Turtle::new, MobCategory.CREATURE).m_20699_(1.2F, 0.4F));
    public static final EntityType<Warden> f_217015_ = register("warden", Builder.m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20719_());
    public static final EntityType<WitherSkeleton> f_20497_ = register("wither_skeleton", Builder.m_20704_(WitherSkeleton::new, MobCategory.MONSTER).m_20719_().m_20699_(0.7F, 2.4F));
    public static final EntityType<Zoglin> f_20500_ = register("zoglin", Builder.m_20704_(Zoglin::new, MobCategory.MONSTER).m_20699_(1.3965F, 1.4F));
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));

    private final EntityFactory<T> factory;
    final float width, height;
    final boolean fireImmune;

    private EntityType(EntityFactory<T> factory, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return TAGS.getOrDefault(tag, Set.of()).contains(String.valueOf(m_20613_(this)));
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public static ResourceLocation m_20613_(EntityType<?> t) {
        return BuiltInRegistries.ENTITY_TYPE.m_7981_(t);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here, unlike the game, which keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, fireImmune);
        }
    }
}
