/*
 * Tests client-side cable rendering by laying cables and capturing frames with
 * GameInput.drawFrame. Vertices come back grouped by render type: CUTOUT holds cable bodies,
 * plugs, bulbs and rope ends, and GLOW holds the emissive flicker. The tests check curve
 * positions, quad winding, culling by view and distance, the timing of glow and sparks, spool tint
 * colour and clearing on logout.
 */
package com.welmevex.neonalley.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.WorldTest;
import com.welmevex.neonalley.cable.Cable;
import com.welmevex.neonalley.cable.CableSpoolItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.GameInput;

class CableRendererTest extends WorldTest {
    /**
     * Vertex positions are relative to this point, so mean() adds it back to compare with world
     * coordinates.
     */
    private static final Vec3 CAMERA = new Vec3(2.5, 68, -10);
    private static final RenderType CUTOUT = RenderTypes.entityCutout(CableRenderer.WHITE);
    private static final RenderType GLOW = RenderTypes.entityTranslucentEmissive(CableRenderer.WHITE);

    /** Strings a cable from the top of a block at {@code a} to the top of one four blocks east. */
    private static Cable lay(ItemStack spool, BlockPos a) {
        GameInput.give(InteractionHand.MAIN_HAND, spool);
        for (BlockPos pos : List.of(a, a.offset(4, 0, 0))) {
            level().setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            GameInput.useOnBlock(InteractionHand.MAIN_HAND, pos, Direction.UP);
        }
        return List.copyOf(ClientCables.all()).get(ClientCables.all().size() - 1);
    }

    private static Vec3 mean(List<Vertex> vertices, int from, int count, int step) {
        // The sum starts at count × CAMERA so that each sampled vertex is shifted back to world
        // space before averaging. It samples count vertices from `from`, step apart.
        Vec3 sum = CAMERA.scale(count);
        for (int i = 0; i < count; i++) {
            Vertex v = vertices.get(from + i * step);
            sum = sum.add(v.x, v.y, v.z);
        }
        return sum.scale(1.0 / count);
    }

    private static void assertNear(Vec3 expected, Vec3 actual) {
        assertTrue(expected.distanceTo(actual) < 1e-4, expected + " vs " + actual);
    }

    @Test
    void drawsEachTypeAlongItsCurve() {
        List<Cable> cables = List.of(lay(new ItemStack(ModRegistry.POWER_CABLE.get()), new BlockPos(0, 64, 0)),
                lay(new ItemStack(ModRegistry.THIN_POWER_CABLE.get()), new BlockPos(0, 66, 0)),
                lay(new ItemStack(ModRegistry.DATA_CABLE.get()), new BlockPos(0, 68, 0)),
                lay(CableSpoolItem.withColour(ModRegistry.FESTOON_LIGHTS.get(), 0x3050E0), new BlockPos(0, 70, 0)),
                lay(new ItemStack(ModRegistry.ROPE.get()), new BlockPos(0, 72, 0)));
        List<Vertex> v = GameInput.drawFrame(CAMERA, 0).buffers.get(CUTOUT).vertices;
        // 1552 is the total of the per-type sizes at 661: 208 + 208 + 464 + 368 + 304.
        assertEquals(1552, v.size());
        int[] strands = {1, 1, 3, 1, 2}, sizes = {208, 208, 464, 368, 304};
        int base = 0;
        for (int c = 0; c < 5; c++) {
            for (int k = 1; k <= 8; k++) {
                Vec3 ring = Vec3.ZERO;
                for (int strand = 0; strand < strands[c]; strand++)
                    ring = ring.add(mean(v, base + strand * 128 + k * 16 - 15, 4, 4));
                assertNear(cables.get(c).at(k / 8.0), ring.scale(1.0 / strands[c]));
            }
            base += sizes[c];
        }
        for (int plug = 0; plug < 2; plug++)
            assertTrue(mean(v, 128 + plug * 40, 1, 1).distanceTo(plug == 0 ? cables.get(0).a() : cables.get(0).b()) < 0.13);
        for (int bulb = 0; bulb < 5; bulb++) {
            // The first 24 vertices of each 48-vertex festoon bulb centre 0.085 below the curve at
            // (bulb + 0.5)/5. The green channel 0x50/255 comes from colour 0x3050E0.
            assertNear(cables.get(3).at((bulb + 0.5) / 5).add(0, -0.085, 0), mean(v, 1032 + bulb * 48, 24, 1));
            assertEquals(0x50 / 255f, v.get(1032 + bulb * 48).green, 1e-6);
        }
        // The last 48 vertices are two 24-vertex blocks centred on the rope's two ends.
        assertNear(cables.get(4).a(), mean(v, 1504, 24, 1));
        assertNear(cables.get(4).b(), mean(v, 1528, 24, 1));
    }

    @Test
    void everyQuadIsWoundToFaceAlongItsNormal() {
        lay(new ItemStack(ModRegistry.POWER_CABLE.get()), new BlockPos(0, 64, 0));
        List<Vertex> v = GameInput.drawFrame(CAMERA, 0).buffers.get(CUTOUT).vertices;
        for (int q = 0; q < v.size(); q += 4) {
            // The cross product (v1 − v0) × (v2 − v0) must point the same way as vertex 0's
            // normal, so every quad faces along its normal.
            Vec3 a = mean(v, q, 1, 1), front = mean(v, q + 1, 1, 1).subtract(a).cross(mean(v, q + 2, 1, 1).subtract(a));
            assertTrue(front.dot(new Vec3(v.get(q).nx, v.get(q).ny, v.get(q).nz)) > 0, "quad at vertex " + q);
        }
    }

    @Test
    void cullsCablesOutOfViewOrRange() {
        // An empty level gives an empty buffer map, not an empty CUTOUT buffer.
        assertTrue(GameInput.drawFrame(CAMERA, 0).buffers.isEmpty());
        lay(new ItemStack(ModRegistry.POWER_CABLE.get()), new BlockPos(0, 64, 0));
        lay(new ItemStack(ModRegistry.POWER_CABLE.get()), new BlockPos(0, 64, -20));
        // With cables at z 0 and z −20 and the camera at z −10, frames at 0 and at 180 each draw
        // only one 208-vertex cable.
        assertEquals(208, GameInput.drawFrame(CAMERA, 0).buffers.get(CUTOUT).vertices.size());
        assertEquals(208, GameInput.drawFrame(CAMERA, 180).buffers.get(CUTOUT).vertices.size());
        // From z −200 both cables are drawn, and from z −250 neither is, so the draw range lies
        // between those distances.
        assertEquals(416, GameInput.drawFrame(new Vec3(2.5, 65, -200), 0).buffers.get(CUTOUT).vertices.size());
        assertTrue(GameInput.drawFrame(new Vec3(2.5, 65, -250), 0).buffers.isEmpty());
    }

    @Test
    void glowsAndSparksOnlyInAFlickerWindow() {
        Cable cable = lay(new ItemStack(ModRegistry.POWER_CABLE.get()), new BlockPos(0, 64, 0));
        List<ClientLevel.Particle> particles = Minecraft.getInstance().level.particles();
        SubmitNodeCollector frame = GameInput.drawFrame(CAMERA, 0);
        // Ticks up to 220 times until a GLOW buffer appears in a frame.
        for (int tick = 0; tick < 220 && !frame.buffers.containsKey(GLOW); tick++) {
            GameInput.tick();
            frame = GameInput.drawFrame(CAMERA, 0);
        }
        List<Vertex> glow = frame.buffers.get(GLOW).vertices;
        // The glow's first 16 vertices centre within 0.1 of one cable end, and the first flicker
        // adds 3 to 5 particles.
        assertEquals(0.55f, glow.get(0).alpha, 1e-6);
        Vec3 core = mean(glow, 0, 16, 1);
        assertTrue(Math.min(core.distanceTo(cable.a()), core.distanceTo(cable.b())) < 0.1);
        assertTrue(particles.size() >= 3 && particles.size() <= 5);
        int endTicks = 0, bursts = 1;
        while (frame.buffers.containsKey(GLOW) && endTicks < 50) {
            // Each tick adds one unit per 48 glow vertices in the frame.
            endTicks += frame.buffers.get(GLOW).vertices.size() / 48;
            int before = particles.size();
            // An extra frame drawn without a tick must not add particles, so sparks come only from
            // ticks. A tick that adds particles counts as a new burst.
            GameInput.drawFrame(CAMERA, 0);
            assertEquals(before, particles.size());
            GameInput.tick();
            frame = GameInput.drawFrame(CAMERA, 0);
            bursts += particles.size() > before ? 1 : 0;
        }
        // Each burst glows for 11 units in all; for example, one burst gives 11.
        assertEquals(11 * bursts, endTicks);
    }

    @Test
    void festoonSpoolsTintInTheirColour() {
        // A festoon spool without a colour tints 0xFFFFD98A, and a coloured one tints with its own
        // colour at full alpha.
        assertEquals(0xFFFFD98A, ItemTintSources.tint(new ItemStack(ModRegistry.FESTOON_LIGHTS.get()), 0));
        assertEquals(0xFF3050E0, ItemTintSources.tint(CableSpoolItem.withColour(ModRegistry.FESTOON_LIGHTS.get(), 0x3050E0), 0));
    }

    @Test
    void loggingOutClearsTheClientsCables() {
        lay(new ItemStack(ModRegistry.ROPE.get()), new BlockPos(0, 64, 0));
        assertEquals(1, ClientCables.all().size());
        // Logging out empties the client's cable store.
        GameInput.logOut();
        assertTrue(ClientCables.all().isEmpty());
    }
}
