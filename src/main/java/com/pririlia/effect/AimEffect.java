/*
 * A mob effect that, while its holder is a server player holding an LDynamiteItem in the main
 * hand, previews a throw with particles. Each application turns the player's two angles into a
 * unit direction and starts a SimulatedDynamite at the player's position raised by m_20192_,
 * moving at speed 2. It then steps the simulation until it dies or its step limit runs out. Gray
 * dust marks the path, and a burst of large white dust marks where the simulation stopped. The
 * last override returns true for every duration and amplifier.
 */
package com.pririlia.effect;

import luckytntlib.item.LDynamiteItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class AimEffect extends MobEffect {

    public AimEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public Component m_19482_() {
        return Component.m_237115_("effect.aim_effect");
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if(pLivingEntity.m_9236_() instanceof ServerLevel level) {
            if(pLivingEntity instanceof ServerPlayer player && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof LDynamiteItem) {

                double alpha = (double)player.m_146909_();
                double beta = (double)player.m_146908_();

                // Angles are in degrees; alpha = 0 and beta = 0 give (0, 0, 1), and alpha = 90
                // gives (0, -1, 0). The squared parts sum to cos²alpha + sin²alpha = 1, so speed
                // alone sets the length.
                double f = -Math.sin(beta * ((float)Math.PI / 180F)) * Math.cos(alpha * ((float)Math.PI / 180F));
                double f1 = -Math.sin(alpha * ((float)Math.PI / 180F));
                double f2 = Math.cos(beta * ((float)Math.PI / 180F)) * Math.cos(alpha * ((float)Math.PI / 180F));
                double speed = 2D;

                SimulatedDynamite dynamite = new SimulatedDynamite(player.m_20182_().m_82520_(0D, player.m_20192_(), 0D), level, new Vec3(f*speed, f1*speed, f2*speed));

                // The first three steps emit nothing, so the trail starts a short way out from the
                // starting point.
                for(int i = 0; i < 3 && !dynamite.isDead(); i++)
                    dynamite.tick();

                // Each particle follows two steps, giving at most 50 trail particles over at most
                // 103 steps in all; both loops stop early once the simulation dies.
                for(int i = 0; i < 50 && !dynamite.isDead(); i++) {
                    dynamite.tick();
                    dynamite.tick();

                    level.m_8624_(player, new DustParticleOptions(new Vector3f(0.5f, 0.5f, 0.5f), 1.2f), true, dynamite.x, dynamite.y, dynamite.z, 1, 0D, 0D, 0D, 2.4D);
                }

                // Drawn even when the simulation never died, so the marker then sits wherever the
                // step limit left it; it is drawn even if the simulation died within the first
                // three steps.
                level.m_8624_(player, new DustParticleOptions(new Vector3f(1f, 1f, 1f), 10f), true, dynamite.x, dynamite.y, dynamite.z, 10, 0.5D, 0.5D, 0.5D, 2.4D);
            }

        }
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }

    public static class SimulatedDynamite {

        double x;
        double y;
        double z;

        ServerLevel level;

        Vec3 movement;

        private boolean isDead;

        SimulatedDynamite(Vec3 position, ServerLevel level, Vec3 movement) {
            this.x = position.m_7096_();
            this.y = position.m_7098_();
            this.z = position.m_7094_();

            this.level = level;
            this.movement = movement;
            this.isDead = false;
        }

        /**
         * Death is checked at every sub-position; a surviving tick then applies drag with f =
         * 0.99, or waterInertia() when the last state read belongs to Blocks.f_49990_, and lowers
         * the y part of movement by 0.05.
         */
        public void tick() {

            // Moves in quarter steps and reads the block at each sub-position, so a wall thinner
            // than one tick's movement still stops it.
            int steps = 4;
            BlockState state = level.m_8055_(BlockPos.m_274561_(x, y, z));

            for(int i = 0; i < steps; i++) {
                x += movement.f_82479_ / steps;
                y += movement.f_82480_ / steps;
                z += movement.f_82481_ / steps;
                state = level.m_8055_(BlockPos.m_274561_(x, y, z));

                if(state.m_60815_() || !state.m_60795_()) {
                    this.kill();
                    return;
                }
            }
            float f = 0.99F;

            if(state.m_60734_().equals(Blocks.f_49990_))
                f = waterInertia();

            this.movement = this.movement.m_82490_(f).m_82520_(0D, -0.05D, 0D);
        }

        public void kill() {
            this.isDead = true;
        }

        public boolean isDead() {
            return this.isDead;
        }

        /**
         * A fixed factor used in place of 0.99 when the block test in tick matches.
         */
        public static float waterInertia() {
            return 0.6f;
        }
    }

}
