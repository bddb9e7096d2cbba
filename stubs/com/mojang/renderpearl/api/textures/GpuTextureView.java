// Stand-in for the host's GpuTextureView: a loaded texture as the GPU sees it; missing when its file wasn't found.
package com.mojang.renderpearl.api.textures;

import net.minecraft.resources.Identifier;

public record GpuTextureView(Identifier texture, int width, int height, boolean missing) {}
