// Stand-in for the host's GpuSampler: a texture sampler with its filter, clamped to the edge.
package com.mojang.renderpearl.api.textures;

public record GpuSampler(FilterMode filter) {}
