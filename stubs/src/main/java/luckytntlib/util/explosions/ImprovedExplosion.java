// Replacement for luckytntlib's ImprovedExplosion: ray-cast block explosions of any size and the entity push/hurt pass.
package luckytntlib.util.explosions;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ImprovedExplosion extends Explosion {

    private static final Map<Level, ImprovedExplosion> DUMMIES = new WeakHashMap<>();
    private static final double STEP = 0.5;

    public final float size;
    private final Level level;
    private final Vec3 pos;

    public ImprovedExplosion(Level level, Entity exploder, Vec3 pos, float size) {
        this(level, exploder, pos.f_82479_, pos.f_82480_, pos.f_82481_, size);
    }

    public ImprovedExplosion(Level level, Vec3 pos, float size) {
        this(level, null, pos, size);
    }

    public ImprovedExplosion(Level level, Entity exploder, double x, double y, double z, float size) {
        super(level, exploder, x, y, z, size, false, Explosion.BlockInteraction.DESTROY);
        this.level = level;
        this.pos = new Vec3(x, y, z);
        this.size = size;
    }

    public static ImprovedExplosion dummyExplosion(Level level) {
        return DUMMIES.computeIfAbsent(level, l -> new ImprovedExplosion(l, Vec3.f_82478_, 0));
    }

    @Override
    public LivingEntity m_252906_() {
        return getDirectSourceEntity() instanceof IExplosiveEntity explosive ? explosive.owner() : super.m_252906_();
    }

    public void doBlockExplosion() {
        doBlockExplosion(1, 1, 1, 1, false, null);
    }

    public void doBlockExplosion(IForEachBlockExplosionEffect effect) {
        doBlockExplosion(1, 1, 1, 1, false, effect);
    }

    // The last flag would drop items; this world drops none.
    public void doBlockExplosion(float xzStrength, float yStrength, float resistanceImpact, float randomVecLength, boolean fire, boolean dropItems) {
        doBlockExplosion(xzStrength, yStrength, resistanceImpact, randomVecLength, fire, null);
    }

    // Vanilla's rays: each loses power per step and per resisting block, breaking those it enters with over 0.3 x resistance.
    public void doBlockExplosion(float xz, float yS, float resistanceImpact, float randomVecLength, boolean fire, IForEachBlockExplosionEffect effect) {
        int n = Math.max(16, (int) Math.ceil(size * Math.max(xz, yS) * (1 + 0.3 * randomVecLength)));
        int bottom = level.m_141937_(), top = level.m_151558_();
        LongOpenHashSet seen = new LongOpenHashSet();
        List<BlockPos> hit = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                boolean edge = i == 0 || i == n - 1 || j == 0 || j == n - 1;
                for (int k = 0; k < n; k += edge ? 1 : n - 1) {
                    double dx = i * 2.0 / (n - 1) - 1, dy = j * 2.0 / (n - 1) - 1, dz = k * 2.0 / (n - 1) - 1;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz) / STEP;
                    dx = dx / len * xz;
                    dy = dy / len * yS;
                    dz = dz / len * xz;
                    double power = size * (1 + (Math.random() - 0.5) * 0.6 * randomVecLength);
                    double x = pos.f_82479_, y = pos.f_82480_, z = pos.f_82481_;
                    long last = Long.MIN_VALUE;
                    for (; power > 0; power -= STEP, x += dx, y += dy, z += dz) {
                        int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
                        if (by < bottom || by >= top) break;
                        long key = ((long) bx & 0x3FFFFFFL) << 38 | ((long) bz & 0x3FFFFFFL) << 12 | (by & 0xFFFL);
                        if (key == last) continue;
                        last = key;
                        BlockPos p = new BlockPos(bx, by, bz);
                        BlockState state = level.m_8055_(p);
                        if (state.m_60795_()) continue;
                        double resistance = state.getExplosionResistance(level, p, this) * resistanceImpact;
                        if (power > resistance * 0.3 && seen.add(key)) hit.add(p);
                        power -= resistance;
                    }
                }
            }
        }
        for (BlockPos p : hit) {
            BlockState state = level.m_8055_(p);
            if (state.m_60795_()) continue;
            if (effect == null) state.onBlockExploded(level, p, this);
            else effect.doBlockExplosion(level, p, state, p.m_252807_().m_82554_(pos));
        }
        if (fire) {
            for (BlockPos p : hit) {
                if (Math.random() < 1 / 3.0 && level.m_8055_(p).m_60795_() && !level.m_8055_(p.m_7495_()).m_60795_()) level.m_46597_(p, Blocks.f_50083_.m_49966_());
            }
        }
    }

    public void doEntityExplosion(float strength, boolean damage) {
        if (strength <= 0) return;
        double radius = strength * 2;
        for (Entity e : level.m_45933_(getDirectSourceEntity(), AABB.m_165882_(pos, radius * 2 + 2, radius * 2 + 2, radius * 2 + 2))) {
            double distance = e.m_20182_().m_82554_(pos) / radius;
            Vec3 away = new Vec3(e.m_20185_() - pos.f_82479_, e.m_20188_() - pos.f_82480_, e.m_20189_() - pos.f_82481_);
            double length = away.m_82553_();
            if (distance > 1 || length == 0) continue;
            double impact = (1 - distance) * m_46064_(pos, e);
            if (damage) e.m_6469_(level.m_269111_().m_269093_(this), (float) ((impact * impact + impact) / 2 * 7 * radius + 1));
            double knockback = e instanceof LivingEntity living ? ProtectionEnchantment.m_45135_(living, impact) : impact;
            e.m_20256_(e.m_20184_().m_82549_(away.m_82490_(knockback / length)));
            e.f_19864_ = true;
        }
    }

    public void doEntityExplosion(IForEachEntityExplosionEffect effect) {
        double range = (2 * size + 1) * 2;
        for (Entity e : level.m_45933_(getDirectSourceEntity(), AABB.m_165882_(pos, range, range, range))) {
            effect.doEntityExplosion(e, e.m_20182_().m_82554_(pos));
        }
    }
}
