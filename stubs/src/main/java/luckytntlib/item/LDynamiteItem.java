// Replacement for luckytntlib's LDynamiteItem: throws its explosive projectile from the eye along the look.
package luckytntlib.item;

import luckytntlib.entity.LExplosiveProjectile;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public class LDynamiteItem extends Item {

    private final RegistryObject<? extends EntityType<? extends LExplosiveProjectile>> dynamite;

    public LDynamiteItem(Item.Properties properties, RegistryObject<? extends EntityType<? extends LExplosiveProjectile>> dynamite) {
        super(properties);
        this.dynamite = dynamite;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) shoot(level, player);
        if (!player.m_7500_()) stack.m_41774_(1);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, stack);
    }

    protected void shoot(Level level, LivingEntity thrower) {
        LExplosiveProjectile projectile = dynamite.get().m_20615_(level);
        projectile.m_146884_(thrower.m_20182_().m_82520_(0, thrower.m_20192_(), 0));
        projectile.m_20256_(thrower.m_20154_().m_82490_(2));
        projectile.setOwner(thrower);
        level.m_7967_(projectile);
    }
}
