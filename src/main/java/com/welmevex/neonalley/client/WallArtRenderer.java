/*
 * Draws wall art block entities in two phases. extractRenderState copies the design, facing and a
 * position hash into a State, and submit later reads only that State to emit one textured quad.
 * The quad is centred on the block, turned to the facing, set just inside the back face and sized
 * from the design's pixel dimensions. The enlarged bounding box and off-screen rendering let
 * designs larger than one block keep drawing.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.art.ArtDesign;
import com.welmevex.neonalley.art.WallArtBlock;
import com.welmevex.neonalley.art.WallArtBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a wall art block's design as a single textured quad, sized from the design and
 * turned to the block's facing.
 */
public class WallArtRenderer implements BlockEntityRenderer<WallArtBlockEntity, WallArtRenderer.State> {

    /** Render state filled in by {@code extractRenderState}. */
    public static class State extends BlockEntityRenderState {
        /**
         * Null means nothing is drawn; submit checks this before anything else.
         */
        public ArtDesign design;
        /**
         * Only updated when a design is present, otherwise it keeps its current value.
         */
        public Direction facing = Direction.NORTH;
        /**
         * Block position hash, used only to choose the depth stagger band.
         */
        public int hash;
    }

    public WallArtRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public State createRenderState() {
        return new State();
    }

    public int getViewDistance() {
        return 96;
    }

    @Override
    public AABB getRenderBoundingBox(WallArtBlockEntity blockEntity) {
        // Inflating the unit box by 2.5 on every side gives a 6-block cube centred on the block,
        // enough for a quad up to 96 pixels wide.
        return new AABB(blockEntity.getBlockPos()).inflate(2.5);
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public void extractRenderState(
            WallArtBlockEntity blockEntity,
            State state,
            float partialTick,
            Vec3 cameraPos,
            ModelFeatureRenderer.CrumblingOverlay crumbling) {
        // The super call fills the shared fields, including lightCoords, which submit reads.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPos, crumbling);
        BlockState blockState = blockEntity.getBlockState();
        // Only draw while the block is still a wall art block.
        state.design = blockState.getBlock() instanceof WallArtBlock ? blockEntity.design() : null;
        if (state.design != null) {
            // FACING is read only after the instanceof check, because a different block may lack
            // that property.
            state.facing = blockState.getValue(WallArtBlock.FACING);
        }
        // A hash is stored instead of the position, since submit needs only a number to spread
        // depths.
        state.hash = blockEntity.getBlockPos().hashCode();
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        ArtDesign design = state.design;
        if (design == null) {
            return;
        }
        int light = state.lightCoords;
        poseStack.pushPose();
        // Centre on the block, then turn to the block's facing.
        poseStack.translate(0.5, 0.5, 0.5);
        // The rotation is about the vertical axis only, so the quad stays upright.
        poseStack.rotateDegrees(Axis.YP, -state.facing.toYRot());

        // Just inside the block's back face, with a small per-position stagger (and a further
        // nudge for posters) so overlapping pieces don't Z-fight.
        int hashBand = Math.floorMod(state.hash, 7);
        float forward = -0.496f + hashBand * 0.0012f + (design.poster() ? 0.002f : 0f);
        // Half-extents in blocks, at 16 pixels per block.
        float halfW = design.w() / 32f;
        float halfH = design.h() / 32f;

        // entityCutout samples the design's texture and drops pixels below the cutout alpha
        // threshold.
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(design.texture()), (pose, consumer) -> {
            // The corners run counter-clockwise seen from +Z, and v runs 1 at the bottom to 0 at
            // the top, so texture row 0 is drawn along the top edge.
            vertex(consumer, pose, -halfW, -halfH, forward, 0f, 1f, light);
            vertex(consumer, pose, halfW, -halfH, forward, 1f, 1f, light);
            vertex(consumer, pose, halfW, halfH, forward, 1f, 0f, light);
            vertex(consumer, pose, -halfW, halfH, forward, 0f, 0f, light);
        });
        poseStack.popPose();
    }

    private static void vertex(
            VertexConsumer consumer,
            PoseStack.Pose pose,
            float x,
            float y,
            float z,
            float u,
            float v,
            int light) {
        // White colour leaves the texture untinted, and the normal is local +Z transformed by the
        // pose, facing the same way as the quad.
        consumer.addVertex(pose, x, y, z)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0f, 0f, 1f);
    }
}
