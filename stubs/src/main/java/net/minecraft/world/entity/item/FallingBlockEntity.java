// Stand-in for Minecraft's FallingBlockEntity: a block that falls, places itself where it lands (or drops) and may hurt what it lands on.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public int f_31942_;
    public boolean f_31943_ = true;
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.FALLING_BLOCK, level);
        blockState = state;
        m_6034_(x, y, z);
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        e.blockState = state;
        e.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // Always leaves air at the start position in this stub, unlike Minecraft, which leaves the
        // block of the state's fluid, so a waterlogged block leaves water behind.
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        level.m_7967_(e);
        return e;
    }

    public void m_149656_(float dmgPerDistance, int maxDamage) {
        hurtEntities = true;
        fallDamagePerDistance = dmgPerDistance;
        fallDamageMax = maxDamage;
    }

    @Override
    public void m_8119_() {
        if (blockState.m_60795_()) {
            m_146870_();
            return;
        }
        f_31942_++;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        Level level = m_9236_();
        if (!level.f_46443_) {
            BlockPos pos = m_20097_();
            if (!m_20096_()) {
                if (f_31942_ > 100 && (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) || f_31942_ > 600) drop();
            } else {
                m_20256_(m_20184_().m_82542_(0.7, -0.5, 0.7));
                // Places the block wherever the landing spot can be replaced, with no check that
                // it can survive there or that the space below is not free; Minecraft needs both
                // before placing.
                if (level.m_8055_(pos).m_60629_(new DirectionalPlaceContext(level, pos, Direction.DOWN, ItemStack.f_41583_, Direction.UP)) && level.m_46597_(pos, blockState)) m_146870_();
                else drop();
            }
        }
        m_20256_(m_20184_().m_82490_(0.98));
    }

    private void drop() {
        m_146870_();
        ItemStack stack = new ItemStack(blockState.m_60734_());
        if (f_31943_ && !stack.m_41619_()) m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
    }

    @Override
    protected void causeFallDamage(float distance) {
        int i = (int) Math.ceil(distance - 1);
        if (!hurtEntities || i <= 0) return;
        float damage = Math.min((float) Math.floor(i * fallDamagePerDistance), fallDamageMax);
        for (Entity e : m_9236_().m_45933_(this, m_20191_())) e.m_6469_(damageSource("fallingBlock", this, this), damage);
    }
}
