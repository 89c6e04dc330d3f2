// Stand-in for Minecraft's LightningBolt: on its first tick it lights the block it hits and burns and hurts entities nearby, then fades.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private int life = 2;
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20879_(ServerPlayer p) {
        cause = p;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = m_9236_();
        if (life == 2 && !level.f_46443_) {
            BlockPos pos = m_20097_();
            // Fire is placed whenever the hit block is air, without the game's checks on the
            // fire-tick rule, difficulty and whether fire can stand there.
            if (level.m_8055_(pos).m_60795_()) level.m_46597_(pos, Blocks.f_50083_.m_49966_());
            double x = m_20185_(), y = m_20186_(), z = m_20189_();
            for (Entity e : level.m_45933_(this, new AABB(x - 3, y - 3, z - 3, x + 3, y + 9, z + 3))) {
                e.m_7311_(Math.max(e.m_20094_(), 160));
                e.m_6469_(damageSource("lightningBolt", null, cause), 5);
            }
        }
        if (--life < 0) m_146870_();
    }
}
