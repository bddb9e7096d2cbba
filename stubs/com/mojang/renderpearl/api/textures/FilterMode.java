// Stand-in for the host's FilterMode: how a texture is sampled when scaled.
package com.mojang.renderpearl.api.textures;

public enum FilterMode {
    NEAREST, LINEAR
}
