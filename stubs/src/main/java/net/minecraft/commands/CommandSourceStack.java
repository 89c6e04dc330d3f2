// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission, and the feedback it got.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    public final List<Component> feedback = new ArrayList<>();

    /**
     * Level and position are dropped here.
     */
    public CommandSourceStack(Entity entity, ServerLevel level, Vec3 position, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    /**
     * Records every message, ignoring the flag that in Minecraft also informs operators.
     */
    public void m_288197_(Supplier<Component> msg, boolean broadcast) {
        feedback.add(msg.get());
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity m_81373_() {
        return entity;
    }
}
