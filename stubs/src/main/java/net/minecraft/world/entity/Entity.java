// Stand-in for Minecraft's Entity: position, motion, rotation, box, block collision, riding, fire, tags and Forge persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.extensions.IForgeEntity;

public abstract class Entity implements IForgeEntity {
    private static int nextId;

    public float f_19789_;
    public int f_19797_;
    public int f_19802_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public boolean f_19864_;

    private int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    protected float width, height;
    private AABB box;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, noGravity, removed, invulnerable;
    private int fireTicks;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        width = type.width;
        height = type.height;
        m_6034_(0, 0, 0);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int m_19879_() {
        return id;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_8119_() {
        baseTick();
    }

    protected void baseTick() {
        if (!level.f_46443_ && fireTicks > 0) {
            if (type.fireImmune) fireTicks = Math.max(0, fireTicks - 4);
            else if (fireTicks-- % 20 == 0) m_6469_(level.m_269111_().m_269387_(), 1);
        }
        if (y < level.m_141937_() - 64) onBelowWorld();
    }

    protected void onBelowWorld() {
        m_146870_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20097_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_146903_() >> 4, m_146907_() >> 4);
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        box = new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void m_146884_(Vec3 v) {
        m_6034_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    public void m_246847_(double dx, double dy, double dz) {
        m_6021_(x + dx, y + dy, z + dz);
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        m_6034_(x, y, z);
    }

    public AABB m_20191_() {
        return box;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 v) {
        motion = v;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public void m_246865_(Vec3 v) {
        motion = motion.m_82549_(v);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float f) {
        yRot = f;
    }

    public void m_146926_(float f) {
        xRot = f;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20192_() {
        return height * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean b) {
        noGravity = b;
    }

    public boolean m_20096_() {
        return onGround;
    }

    // Moves by v, stopped by blocks with collision (y first, then x and z); sets onGround and fall distance. A NaN move stops, as in the game.
    public void m_6478_(MoverType type, Vec3 v) {
        if (Double.isNaN(v.m_82556_())) {
            motion = Vec3.f_82478_;
            return;
        }
        double[] b = {box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_};
        // Each block with collision stops the box as a whole unit cube, and x always moves before
        // z. The game uses each block's own shape and moves first along the horizontal axis with
        // the larger motion.
        double dy = collide(b, 1, v.f_82480_), dx = collide(b, 0, v.f_82479_), dz = collide(b, 2, v.f_82481_);
        if (dx * dx + dy * dy + dz * dz > 1.0E-7) m_6034_(x + dx, y + dy, z + dz);
        boolean hitX = dx != v.f_82479_, hitY = dy != v.f_82480_, hitZ = dz != v.f_82481_;
        onGround = hitY && v.f_82480_ < 0;
        if (onGround) {
            if (f_19789_ > 0) causeFallDamage(f_19789_);
            f_19789_ = 0;
        } else if (dy < 0) f_19789_ -= (float) dy;
        if (hitX || hitY || hitZ) motion = new Vec3(hitX ? 0 : motion.f_82479_, hitY ? 0 : motion.f_82480_, hitZ ? 0 : motion.f_82481_);
    }

    private double collide(double[] b, int axis, double d) {
        if (d == 0) return 0;
        int[] lo = new int[3], hi = new int[3];
        for (int a = 0; a < 3; a++) {
            lo[a] = (int) Math.floor(b[a] + 1.0E-7);
            hi[a] = (int) Math.floor(b[a + 3] - 1.0E-7);
        }
        lo[axis] = d > 0 ? (int) Math.ceil(b[axis + 3] - 1.0E-7) : (int) Math.floor(b[axis] + d);
        hi[axis] = d > 0 ? (int) Math.floor(b[axis + 3] + d) : (int) Math.floor(b[axis] + 1.0E-7) - 1;
        // Past the loaded chunks and the build height there is nothing to meet.
        int[] loaded = level.loadedBounds();
        lo[0] = Math.max(lo[0], loaded[0] << 4);
        hi[0] = Math.min(hi[0], loaded[1] << 4 | 15);
        lo[1] = Math.max(lo[1], level.m_141937_());
        hi[1] = Math.min(hi[1], level.m_151558_() - 1);
        lo[2] = Math.max(lo[2], loaded[2] << 4);
        hi[2] = Math.min(hi[2], loaded[3] << 4 | 15);
        for (int i = lo[0]; i <= hi[0]; i++)
            for (int j = lo[1]; j <= hi[1]; j++)
                for (int k = lo[2]; k <= hi[2]; k++) {
                    BlockPos pos = new BlockPos(i, j, k);
                    if (!level.collisionState(pos).hasCollision()) continue;
                    int p = axis == 0 ? i : axis == 1 ? j : k;
                    d = d > 0 ? Math.min(d, p - b[axis + 3]) : Math.max(d, p + 1 - b[axis]);
                }
        b[axis] += d;
        b[axis + 3] += d;
        return d;
    }

    protected void causeFallDamage(float distance) {
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        stopRiding();
        for (Entity p : List.copyOf(passengers)) p.stopRiding();
    }

    public void m_6074_() {
        m_146870_();
    }

    public boolean m_6469_(DamageSource src, float amount) {
        if (!m_6673_(src)) m_5834_();
        return false;
    }

    /**
     * The source is ignored here. In the game, damage tagged as bypassing invulnerability, or
     * damage from a creative-mode player, still hurts an invulnerable entity.
     */
    public boolean m_6673_(DamageSource src) {
        return removed || invulnerable;
    }

    public void m_20331_(boolean b) {
        invulnerable = b;
    }

    protected void m_5834_() {
        f_19864_ = true;
    }

    protected static DamageSource damageSource(String msgId, Entity direct, Entity causing) {
        return new DamageSource(Holder.m_205709_(new DamageType(msgId, 0.1F)), direct, causing);
    }

    public int m_20094_() {
        return fireTicks;
    }

    public void m_7311_(int ticks) {
        fireTicks = ticks;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    @Override
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public Entity m_20202_() {
        return vehicle;
    }

    /**
     * Only the entity itself or its current vehicle is refused here. The game also refuses a
     * vehicle that is already riding this entity, directly or further down, and one that cannot
     * take this passenger.
     */
    public boolean m_20329_(Entity v) {
        if (v == this || v == vehicle) return false;
        stopRiding();
        vehicle = v;
        v.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 v) {
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public double m_20280_(Entity e) {
        return m_20275_(e.x, e.y, e.z);
    }

    public float m_20270_(Entity e) {
        return (float) Math.sqrt(m_20280_(e));
    }

    public Component m_5446_() {
        ResourceLocation key = EntityType.m_20613_(type);
        return Component.m_237115_("entity." + key.namespace() + "." + key.path());
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_6457_(ServerPlayer p) {
    }

    public void m_6452_(ServerPlayer p) {
    }
}
