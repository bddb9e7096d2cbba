// Stand-in for the host's Frustum: the camera's view volume (joml), testing boxes in world space.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {

    private final FrustumIntersection intersection;
    private final Vec3 camera;

    /** {@code projectionView} maps camera-relative world space to clip space. */
    public Frustum(Matrix4f projectionView, Vec3 camera) {
        this.intersection = new FrustumIntersection(projectionView);
        this.camera = camera;
    }

    public boolean isVisible(AABB box) {
        return intersection.testAab((float) (box.minX() - camera.x), (float) (box.minY() - camera.y), (float) (box.minZ() - camera.z),
                (float) (box.maxX() - camera.x), (float) (box.maxY() - camera.y), (float) (box.maxZ() - camera.z));
    }
}
