// Stand-in for Minecraft's ClientLevel: the client-side level with its own chunk copy and the server's entities; added particles wait for the host.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public record AddedParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public final List<AddedParticle> addedParticles = new ArrayList<>();
    private final ClientChunkCache chunkSource = new ClientChunkCache();

    public ClientLevel() {
        super(true);
    }

    @Override
    public ClientChunkCache m_7726_() {
        return chunkSource;
    }

    // Entities reach the client level only from the server (addEntity), not through addFreshEntity.
    @Override
    public boolean m_7967_(Entity e) {
        return false;
    }

    public void addEntity(Entity e) {
        super.m_7967_(e);
    }

    public Iterable<Entity> m_104735_() {
        return entities.values().stream().filter(e -> !e.m_213877_()).toList();
    }

    @Override
    public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) {
        // Only recorded here; Minecraft's passes it on to the level renderer, which makes the
        // particle.
        addedParticles.add(new AddedParticle(p, x, y, z, dx, dy, dz));
    }
}
