// Stand-in for the host's ModelFeatureRenderer: holds the block-breaking overlay type.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {

    private ModelFeatureRenderer() {}

    /** The breaking-progress overlay on a block; the stand-in draws none. */
    public static final class CrumblingOverlay {}
}
