// Stand-in for the host's VertexConsumer: records each vertex's transformed position, colour, uv, overlay, light and normal.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {

    public static final class Vertex {
        public float x, y, z, red, green, blue, alpha, u, v, nx, ny, nz;
        public int overlay, light;
    }

    /**
     * Unlike the host's VertexConsumer, an interface that writes into a render buffer, this stub
     * keeps every vertex in a public list that can be read back afterwards.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        return vertices.get(vertices.size() - 1);
    }

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex(pose.pose(), x, y, z);
    }

    public VertexConsumer addVertex(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
        Vertex vertex = new Vertex();
        vertex.x = at.x;
        vertex.y = at.y;
        vertex.z = at.z;
        vertices.add(vertex);
        return this;
    }

    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        Vertex vertex = current();
        vertex.red = red;
        vertex.green = green;
        vertex.blue = blue;
        vertex.alpha = alpha;
        return this;
    }

    public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    public VertexConsumer setOverlay(int overlay) {
        current().overlay = overlay;
        return this;
    }

    public VertexConsumer setLight(int light) {
        current().light = light;
        return this;
    }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f normal = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        current().nx = normal.x;
        current().ny = normal.y;
        current().nz = normal.z;
        return this;
    }
}
