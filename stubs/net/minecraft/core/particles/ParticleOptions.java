// Stand-in for the host's ParticleOptions: a particle type.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record ParticleOptions(Identifier type) {}
