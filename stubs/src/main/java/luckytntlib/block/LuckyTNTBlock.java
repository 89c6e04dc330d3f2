// Replacement for luckytntlib's LuckyTNTBlock: sets off a random other TNT block from its live list.
package luckytntlib.block;

import java.util.List;
import luckytntlib.entity.PrimedLTNT;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegistryObject;

public class LuckyTNTBlock extends LTNTBlock {

    private final List<RegistryObject<LTNTBlock>> tnts;

    public LuckyTNTBlock(BlockBehaviour.Properties properties, List<RegistryObject<LTNTBlock>> tnts) {
        super(properties, null, false);
        this.tnts = tnts;
    }

    @Override
    public PrimedLTNT explode(Level level, boolean exploded, double x, double y, double z, LivingEntity igniter) {
        List<LTNTBlock> others = tnts.stream().<LTNTBlock>map(RegistryObject::get).filter(block -> block != this).toList();
        return others.get((int) (Math.random() * others.size())).explode(level, exploded, x, y, z, igniter);
    }
}
