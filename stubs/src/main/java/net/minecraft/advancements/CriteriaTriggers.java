// Stand-in for Minecraft's CriteriaTriggers: only the trigger this mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.PlayerHurtEntityTrigger;

public class CriteriaTriggers {
    public static final PlayerHurtEntityTrigger f_10573_ = new PlayerHurtEntityTrigger();
}
