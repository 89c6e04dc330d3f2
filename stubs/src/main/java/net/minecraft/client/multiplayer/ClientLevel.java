// Stand-in for Minecraft's ClientLevel: the client-side level with its own chunk copy; added particles wait for the host.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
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

    @Override
    public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) {
        addedParticles.add(new AddedParticle(p, x, y, z, dx, dy, dz));
    }
}
