// Stand-in for the host's LivingEntity: a creature in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity {

    public abstract Level level();
}
