// Stand-in for the host's CameraRenderState: where the camera is and what it sees.
package net.minecraft.client.renderer.state.level;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.Vec3;

public class CameraRenderState {

    public Vec3 pos = Vec3.ZERO;
    public Frustum cullFrustum;
}
