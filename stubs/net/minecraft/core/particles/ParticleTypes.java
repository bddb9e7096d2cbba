// Stand-in for the host's ParticleTypes: the particle the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {

    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions(Identifier.withDefaultNamespace("electric_spark"));

    private ParticleTypes() {}
}
