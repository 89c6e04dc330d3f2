// Replacement for luckytntlib's LuckyDynamiteItem: throws the projectile of a random other dynamite from its live list.
package luckytntlib.item;

import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public class LuckyDynamiteItem extends LDynamiteItem {

    private final List<RegistryObject<LDynamiteItem>> dynamites;

    public LuckyDynamiteItem(Item.Properties properties, List<RegistryObject<LDynamiteItem>> dynamites) {
        super(properties, null);
        this.dynamites = dynamites;
    }

    @Override
    protected void shoot(Level level, LivingEntity thrower) {
        List<LDynamiteItem> others = dynamites.stream().<LDynamiteItem>map(RegistryObject::get).filter(item -> item != this).toList();
        others.get((int) (Math.random() * others.size())).shoot(level, thrower);
    }
}
