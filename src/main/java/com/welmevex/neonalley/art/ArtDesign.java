/*
 * Describes one wall-art design. Its texture path and translation keys are built from its id and
 * category, and its pixel size is its unit size times TEX_SCALE.
 */
package com.welmevex.neonalley.art;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * One placeable art design. {@code category} names its group, {@code poster}
 * separates poster designs from spray-can designs.
 */
public record ArtDesign(String id, String category, int w, int h, boolean poster) {

    /** Texture pixels per design unit. */
    public static final int TEX_SCALE = 2;

    public Identifier texture() {
        return Identifier.fromNamespaceAndPath("neonalley", "textures/art/" + id + ".png");
    }

    /**
     * A 32 by 16 unit design needs a 64 by 32 pixel texture.
     */
    public int texWidth()  { return w * TEX_SCALE; }
    public int texHeight() { return h * TEX_SCALE; }

    public Component displayName() {
        return Component.translatable("neonalley.art." + id);
    }

    public Component categoryName() {
        return Component.translatable("neonalley.category." + category);
    }
}
