/*
 * Draws every synced cable on the client each time custom geometry is submitted. Cables come from
 * ClientCables and are culled by distance and by frustum. One cutout pass then sweeps square tubes
 * and end fittings for each visible cable, with every coordinate in world space shifted by the
 * camera position. Power cables also get a second, translucent emissive pass for any end in its
 * short flicker window, plus spark particles. The static lastSparkTick is shared between frames so
 * sparks spawn at most once per game tick.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.cable.Cable;
import com.welmevex.neonalley.cable.CableSpoolItem;
import com.welmevex.neonalley.cable.CableType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

import org.joml.Matrix4f;

/**
 * Draws the synced cables. Tubes and their mounts are plain quads under a white texture, multiplied
 * by a per-cable tint.
 */
@EventBusSubscriber(modid = "neonalley", value = Dist.CLIENT)
public final class CableRenderer {
    /**
     * Every quad maps UV 0..1 across this texture, so the vertex colour alone decides what is
     * seen.
     */
    public static final Identifier WHITE = Identifier.fromNamespaceAndPath("neonalley", "textures/misc/white.png");

    /**
     * Packed light at the top block and sky level, used wherever a part should ignore world light.
     */
    private static final int FULL_BRIGHT = 0x00f000f0;

    /** The data bundle's three strands: blue, red and yellow. */
    private static final int[] DATA_COLOURS = {0x3A7BD5, 0xD8452E, 0xE8C23A};
    /** The light and dark rope strands; drawKnot also colours the knots with ROPE_DARK. */
    private static final int ROPE_LIGHT = 0xB08E5E;
    private static final int ROPE_DARK = 0x86683F;

    /** Brightness steps of a mains end's flicker, played once per cycle. */
    private static final float[] FLICKER = {1.0f, 0.35f, 0.95f, 0.2f, 0.8f, 0.55f, 0.3f, 0.6f, 0.25f, 0.12f, 0.05f};

    /**
     * Game time of the last frame that handled sparks; -1 makes the first frame count as fresh.
     * Rendering runs every frame, so several frames can share one tick.
     */
    private static long lastSparkTick = -1L;

    private CableRenderer() {}

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientCables.clear();
    }

    @SubscribeEvent
    public static void onRender(SubmitCustomGeometryEvent event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) {
            return;
        }
        Collection<Cable> cables = ClientCables.all();
        if (cables.isEmpty()) {
            return;
        }

        CameraRenderState camera = event.getLevelRenderState().cameraRenderState;
        Vec3 cam = camera.pos;
        Frustum frustum = camera.cullFrustum;
        // Render distance in blocks plus one chunk of margin, e.g. 12 chunks gives 208 blocks and
        // distSq 43264.
        double renderDistance = (mc.options.getEffectiveRenderDistance() * 16) + 16;
        double distSq = renderDistance * renderDistance;

        List<Cable> visible = new ArrayList<>();
        List<Cable> mains = new ArrayList<>();
        for (Cable cable : cables) {
            // Tests only the cable's midpoint, so a long cable whose midpoint is out of range is
            // skipped even when one end is near.
            if (cable.at(0.5).distanceToSqr(cam) > distSq) {
                continue;
            }
            // With no frustum, distance is the only cull.
            if (frustum != null && !frustum.isVisible(cable.bounds())) {
                continue;
            }
            visible.add(cable);
            // Power cables are kept aside for the flicker pass after the main geometry.
            if (cable.type().isPower()) {
                mains.add(cable);
            }
        }
        if (visible.isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        // Geometry is built in world coordinates; this shift makes it camera-relative, and the pop
        // at the end restores the stack for later handlers.
        poseStack.translate(-cam.x, -cam.y, -cam.z);
        event.getSubmitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.entityCutout(WHITE),
                (pose, buffer) -> {
                    for (Cable cable : visible) {
                        if (cable.type() == CableType.DATA) {
                            // twist in thirds instead of one fat tube
                            for (int strand = 0; strand < 3; strand++) {
                                drawTube(buffer, pose, level, cable, CableType.DATA.radius, DATA_COLOURS[strand],
                                        strand * ((float) Math.PI * 2f / 3f), 0.022f);
                            }
                        } else if (cable.type() == CableType.ROPE) {
                            // two helical strands, one light one dark
                            drawTube(buffer, pose, level, cable, CableType.ROPE.radius * 0.62f, ROPE_LIGHT,
                                    0f, CableType.ROPE.radius * 0.45f);
                            drawTube(buffer, pose, level, cable, CableType.ROPE.radius * 0.62f, ROPE_DARK,
                                    (float) Math.PI, CableType.ROPE.radius * 0.45f);
                        } else {
                            drawTube(buffer, pose, level, cable, cable.type().radius, cable.type().colour, 0f, 0f);
                        }
                        // Festoons get bulbs and no plugs, ropes get knots, and every other type
                        // gets a plug at each end.
                        if (cable.type() == CableType.FESTOON) {
                            drawBulbs(buffer, pose, cable);
                        } else if (cable.type() == CableType.ROPE) {
                            drawKnot(buffer, pose, level, cable.a());
                            drawKnot(buffer, pose, level, cable.b());
                        } else {
                            drawPlug(buffer, pose, level, cable, cable.a(), cable.b());
                            drawPlug(buffer, pose, level, cable, cable.b(), cable.a());
                        }
                    }
                });

        // the powered run gives itself away: a band of bright cable at each mount that drops
        // out now and then like a flickering tube, and a spark leaping the gap when it does
        if (!mains.isEmpty()) {
            // Game time rather than frame count drives the flicker, so its speed does not depend
            // on frame rate.
            long tick = level.getGameTime();
            boolean fresh = tick != lastSparkTick;
            lastSparkTick = tick;
            // Each entry holds the cable, whether it is end A, and the FLICKER brightness; the
            // lambda below casts them back in that order.
            List<Object[]> flickers = new ArrayList<>();
            for (Cable cable : mains) {
                for (int end = 0; end < 2; end++) {
                    boolean atA = end == 0;
                    int phase = flashPhase(cable, atA, tick);
                    if (phase < 0) {
                        continue;
                    }
                    flickers.add(new Object[]{cable, atA, FLICKER[phase]});
                    // sparks once per tick, at the first step of the flicker
                    if (fresh && phase == 0) {
                        sparks(level, cable, atA, cam);
                    }
                }
            }
            if (!flickers.isEmpty()) {
                // The emissive pass is submitted only when some end is lit.
                event.getSubmitNodeCollector().submitCustomGeometry(poseStack,
                        RenderTypes.entityTranslucentEmissive(WHITE),
                        (pose, buffer) -> {
                            for (Object[] flicker : flickers) {
                                drawGlow(buffer, pose, (Cable) flicker[0], (Boolean) flicker[1], (float) flicker[2]);
                            }
                        });
            }
        }
        poseStack.popPose();
    }

    /**
     * Horizontal unit vector across the cable: the horizontal span (x, z) turned a quarter turn to
     * (-z, x). A cable along +x gives (0, 0, 1). A nearly vertical cable, with squared span under
     * 1e-6, falls back to +x. One vector serves the whole length, so sections never roll.
     */
    private static Vec3 side(Cable cable) {
        Vec3 across = cable.b().subtract(cable.a());
        Vec3 flat = new Vec3(across.x, 0, across.z);
        if (flat.lengthSqr() < 1.0e-6) {
            return new Vec3(1, 0, 0);
        }
        flat = flat.normalize();
        return new Vec3(-flat.z, 0, flat.x);
    }

    /** Direction of travel at t, by a small finite difference so it works on any curve. */
    private static Vec3 tangent(Cable cable, double t) {
        // At either end the window is clamped to [0, 1], so the difference there is one-sided over
        // 0.01. A degenerate curve yields straight up.
        final double eps = 0.01;
        Vec3 before = cable.at(Math.max(0, t - eps));
        Vec3 after = cable.at(Math.min(1, t + eps));
        Vec3 dir = after.subtract(before);
        if (dir.lengthSqr() < 1.0e-9) {
            return new Vec3(0, 1, 0);
        }
        return dir.normalize();
    }

    /**
     * Examples: length 5.3 gives ceil(10.6) = 11 segments; length 1 gives 2, raised to 4; length
     * 40 gives 80, capped at 64.
     */
    private static int segments(Cable cable) {
        // about two segments a block: plenty for a near-flat sag
        return Mth.clamp((int) Math.ceil(cable.length() * 2), 4, 64);
    }

    /**
     * Packed block and sky light at the block containing the point.
     */
    private static int light(ClientLevel level, Vec3 point) {
        return LightCoordsUtil.getLightCoords(level, BlockPos.containing(point));
    }

    /** A square section swept along the cable, so it reads as a hose and not a ribbon. */
    private static void drawTube(VertexConsumer consumer, PoseStack.Pose pose, ClientLevel level, Cable cable,
                                 float radius, int colour, float twistOffset, float twistAmount) {
        // Builds a ring of four corners at each of segments + 1 points and joins every ring to the
        // one before it with four side quads, so no quads are drawn on the first pass.
        int segments = segments(cable);
        Vec3 side = side(cable);
        // The colour is unpacked as 0xRRGGBB into 0..1 channels.
        float red = ((colour >> 16) & 0xFF) / 255f;
        float green = ((colour >> 8) & 0xFF) / 255f;
        float blue = (colour & 0xFF) / 255f;

        // the twist angle, in radians, over the whole run
        double turns = cable.length() * 2.5;
        Vec3[] lastQuad = null;
        int lastLight = 0;
        for (int i = 0; i <= segments; i++) {
            double t = i / (double) segments;
            Vec3 on = cable.at(t);
            // up is perpendicular to both side and the tangent, so side and up span the plane of
            // the cross-section.
            Vec3 up = side.cross(tangent(cable, t)).normalize();
            if (twistAmount > 0f) {
                double angle = twistOffset + t * turns;
                // Moves the centre round a circle of radius twistAmount in the side/up plane. The
                // angle grows with t, which traces a helix whose start is set by twistOffset.
                on = on.add(side.scale(Math.cos(angle) * twistAmount))
                        .add(up.scale(Math.sin(angle) * twistAmount));
            }
            Vec3[] quad = {
                    on.add(side.scale(radius)).add(up.scale(radius)),
                    on.subtract(side.scale(radius)).add(up.scale(radius)),
                    on.subtract(side.scale(radius)).subtract(up.scale(radius)),
                    on.add(side.scale(radius)).subtract(up.scale(radius))
            };
            int light = light(level, on);
            if (lastQuad != null) {
                for (int s = 0; s < 4; s++) {
                    int next = (s + 1) % 4;
                    // Face 0 runs between corners 0 and 1, the +up face, and gets full colour;
                    // face 2, the -up face, gets 0.55; the two sides get 0.78.
                    float shade = (s == 0) ? 1.0f : (s == 2 ? 0.55f : 0.78f);
                    // The outward normal runs from the section centre to the midpoint of the
                    // face's edge.
                    Vec3 out = quad[s].add(quad[next]).scale(0.5).subtract(on).normalize();
                    // The previous ring's light goes to its two corners and this ring's light to
                    // the other two, so brightness blends along each segment.
                    quad(consumer, pose, lastQuad[s], quad[s], quad[next], lastQuad[next], out,
                            red * shade, green * shade, blue * shade, lastLight, light);
                }
            }
            lastQuad = quad;
            lastLight = light;
        }
    }

    /** The plug at one end of a cable: a dark sleeve with a pale rim on its face. */
    private static void drawPlug(VertexConsumer consumer, PoseStack.Pose pose, ClientLevel level, Cable cable, Vec3 at, Vec3 other) {
        // The end is chosen by reference identity, so callers must pass the very Vec3 returned by
        // cable.a() or cable.b().
        double end = (at == cable.a()) ? 0 : 1;
        Vec3 along = tangent(cable, end);
        // At end b the tangent points away from the cable, so it is flipped. Either way, along
        // points from the mount into the span.
        if (end > 0.5) {
            along = along.scale(-1);
        }
        // Plugs are at least 0.035 in half-width, else 1.9 times the cable radius.
        float radius = Math.max(0.035f, cable.type().radius * 1.9f);
        int light = light(level, at);

        Vec3 side = side(cable);
        Vec3 up = side.cross(along).normalize();
        Vec3 base = at;
        // The sleeve reaches 0.12 from the mount along the cable.
        Vec3 tip = at.add(along.scale(0.12));

        // Dark grey base, dimmed per face with the same top, bottom and side factors as the tube.
        float shade = 0.16f;
        // the sleeve: a square box from the mount outward
        for (int s = 0; s < 4; s++) {
            Vec3 baseCorner = corner(base, side, up, radius, s);
            Vec3 baseNext = corner(base, side, up, radius, (s + 1) % 4);
            Vec3 tipCorner = corner(tip, side, up, radius, s);
            Vec3 tipNext = corner(tip, side, up, radius, (s + 1) % 4);
            float dim = (s == 0) ? 1.0f : (s == 2 ? 0.55f : 0.78f);
            Vec3 out = baseCorner.add(baseNext).scale(0.5).subtract(base).normalize();
            quad(consumer, pose, baseCorner, tipCorner, tipNext, baseNext, out, shade * dim, shade * dim, shade * dim, light, light);
        }
        // closed back end
        quad(consumer, pose, corner(base, side, up, radius, 0), corner(base, side, up, radius, 1),
                corner(base, side, up, radius, 2), corner(base, side, up, radius, 3), along.scale(-1),
                shade * 0.7f, shade * 0.7f, shade * 0.7f, light, light);

        // the cap face and a raised rim
        quad(consumer, pose, corner(tip, side, up, radius, 0), corner(tip, side, up, radius, 3),
                corner(tip, side, up, radius, 2), corner(tip, side, up, radius, 1), along,
                shade * 0.9f, shade * 0.9f, shade * 0.9f, light, light);
        // The rim stands 0.02 proud of the cap at 0.8 of the sleeve's half-width. Four pale quads
        // join its inner and outer rings.
        Vec3 faceOut = along.scale(0.02);
        float thick = radius * 0.8f;
        for (int s = 0; s < 4; s++) {
            Vec3 rimIn = corner(tip, side, up, thick, s);
            Vec3 rimOut = corner(tip.add(faceOut), side, up, thick, s);
            Vec3 rimIn2 = corner(tip, side, up, thick, (s + 1) % 4);
            Vec3 rimOut2 = corner(tip.add(faceOut), side, up, thick, (s + 1) % 4);
            quad(consumer, pose, rimIn, rimOut, rimOut2, rimIn2,
                    rimIn.add(rimIn2).scale(0.5).subtract(tip).normalize(), 0.62f, 0.64f, 0.68f, light, light);
        }
    }

    /**
     * Corners 0 to 3 go round the square in the same order as drawTube's rings, so (s + 1) % 4
     * always names the neighbouring corner; any other n is treated as 3.
     */
    private static Vec3 corner(Vec3 centre, Vec3 side, Vec3 up, double radius, int n) {
        return switch (n) {
            case 0 -> centre.add(side.scale(radius)).add(up.scale(radius));
            case 1 -> centre.subtract(side.scale(radius)).add(up.scale(radius));
            case 2 -> centre.subtract(side.scale(radius)).subtract(up.scale(radius));
            default -> centre.add(side.scale(radius)).subtract(up.scale(radius));
        };
    }

    /** Little candle bulbs along a festoon, each with a glowing tip. */
    private static void drawBulbs(VertexConsumer consumer, PoseStack.Pose pose, Cable cable) {
        // Example: a 4-block cable gets round(5) = 5 bulbs, and anything shorter than 1.2 blocks
        // still gets 2.
        int bulbs = Math.max(2, (int) Math.round(cable.length() / 0.8));
        // A cable colour of 0 means unset, so a warm default is used.
        int colour = cable.colour() != 0 ? cable.colour() : CableSpoolItem.DEFAULT_FESTOON;
        float red = ((colour >> 16) & 0xFF) / 255f;
        float green = ((colour >> 8) & 0xFF) / 255f;
        float blue = (colour & 0xFF) / 255f;
        for (int i = 0; i < bulbs; i++) {
            // (i + 0.5) / bulbs puts each bulb at the centre of an equal share of the run, so none
            // sits on a mount.
            Vec3 at = cable.at((i + 0.5) / bulbs);
            // the socket, dark and a little proud of the wire
            cube(consumer, pose, at.add(0, -0.035, 0), 0.018f, 0.03f, 0.08f, 0.08f, 0.08f, FULL_BRIGHT);
            // the glowing tip
            cube(consumer, pose, at.add(0, -0.085, 0), 0.04f, 0.045f, red, green, blue, FULL_BRIGHT);
        }
    }

    /**
     * A 0.09-block cube at the mount, lit by the world.
     */
    private static void drawKnot(VertexConsumer consumer, PoseStack.Pose pose, ClientLevel level, Vec3 at) {
        // a small knot at the tied end
        cube(consumer, pose, at, 0.045f, 0.045f, ((ROPE_DARK >> 16) & 0xFF) / 255f, ((ROPE_DARK >> 8) & 0xFF) / 255f,
                (ROPE_DARK & 0xFF) / 255f, light(level, at));
    }

    /**
     * Where this end is in its flicker cycle: an index into FLICKER, or -1 while it is steady.
     * Each cable end gets its own period and offset from a hash of its id.
     */
    private static int flashPhase(Cable cable, boolean atA, long tick) {
        // Stirs the id's bits with fixed constants, using a different constant per end, so the two
        // ends of one cable flicker independently.
        long hash = cable.id() * -7046029254386353131L + (atA ? 7146057691288625177L : -8796714831421723037L);
        hash = (hash ^ (hash >>> 29)) * -4658895280553007687L;
        hash ^= hash >>> 32;
        // The period lies in 80..219 ticks; floorMod keeps it and the phase non-negative even when
        // the hash is negative.
        int period = 80 + (int) Math.floorMod(hash, 140L);
        long offset = hash >>> 20;
        int phase = (int) Math.floorMod(tick + offset, (long) period);
        // An end is lit for FLICKER.length ticks per period, e.g. 11 of every 100 ticks, stepping
        // through FLICKER once.
        return phase < FLICKER.length ? phase : -1;
    }

    /** The span of cable at a lit end, drawn into the translucent-emissive buffer so bright
     *  areas push into bloom: a tight box and a wider, fainter one around it, both full bright. */
    private static void drawGlow(VertexConsumer consumer, PoseStack.Pose pose, Cable cable, boolean atA, float brightness) {
        // The FLICKER brightness scales only alpha.
        Vec3 anchor = atA ? cable.a() : cable.b();
        Vec3 along = tangent(cable, atA ? 0 : 1);
        if (!atA) {
            along = along.scale(-1);
        }
        float radius = Math.max(0.035f, cable.type().radius * 1.9f);
        Vec3 side = side(cable);
        Vec3 up = side.cross(along).normalize();
        // The core runs from 0.015 behind the mount to 0.15 along the cable. The halo reaches 0.03
        // further back and 0.04 further out at 2.5 times the plug radius.
        Vec3 back = anchor.subtract(along.scale(0.015));
        Vec3 tip = anchor.add(along.scale(0.15));
        // a bright core, and a wide faint halo around it
        glowBox(consumer, pose, back, tip, side, up, radius * 1.45f, 0.62f, 0.92f, 1.0f, 0.55f * brightness);
        glowBox(consumer, pose, back.subtract(along.scale(0.03)), tip.add(along.scale(0.04)),
                side, up, radius * 2.5f, 0.35f, 0.72f, 1.0f, 0.22f * brightness);
    }

    private static void glowBox(VertexConsumer consumer, PoseStack.Pose pose, Vec3 back, Vec3 tip, Vec3 side, Vec3 up,
                                float radius, float r, float g, float b, float a) {
        // Four sides join the back and tip rings, then both end caps close the box. Every vertex
        // carries the same alpha and full light.
        for (int s = 0; s < 4; s++) {
            Vec3 backCorner = corner(back, side, up, radius, s);
            Vec3 backNext = corner(back, side, up, radius, (s + 1) % 4);
            Vec3 tipCorner = corner(tip, side, up, radius, s);
            Vec3 tipNext = corner(tip, side, up, radius, (s + 1) % 4);
            Vec3 out = backCorner.add(backNext).scale(0.5).subtract(back);
            quadA(consumer, pose, backCorner, tipCorner, tipNext, backNext, out, r, g, b, a);
        }
        Vec3 axis = tip.subtract(back).normalize();
        quadA(consumer, pose, corner(back, side, up, radius, 0), corner(back, side, up, radius, 1),
                corner(back, side, up, radius, 2), corner(back, side, up, radius, 3), axis.scale(-1), r, g, b, a);
        quadA(consumer, pose, corner(tip, side, up, radius, 0), corner(tip, side, up, radius, 1),
                corner(tip, side, up, radius, 2), corner(tip, side, up, radius, 3), axis, r, g, b, a);
    }

    /** Three to five electric sparks off a mains end, only within 32 blocks of the camera. */
    private static void sparks(ClientLevel level, Cable cable, boolean atA, Vec3 cam) {
        Vec3 at = atA ? cable.a() : cable.b();
        // Ends farther than 32 blocks from the camera get no particles.
        if (at.distanceToSqr(cam) > 32 * 32) {
            return;
        }
        Vec3 along = tangent(cable, atA ? 0 : 1);
        if (!atA) {
            along = along.scale(-1);
        }
        // Sparks start 0.08 into the span from the mount.
        Vec3 from = at.add(along.scale(0.08));
        RandomSource random = level.getRandom();
        // nextInt(3) gives 0..2, so there are 3 to 5 sparks.
        int count = 3 + random.nextInt(3);
        for (int i = 0; i < count; i++) {
            level.addParticle(ParticleTypes.ELECTRIC_SPARK, from.x, from.y, from.z,
                    (random.nextDouble() - 0.5) * 0.12 + along.x * 0.04,
                    (random.nextDouble() - 0.3) * 0.12 + along.y * 0.04,
                    (random.nextDouble() - 0.5) * 0.12 + along.z * 0.04);
        }
    }

    /**
     * Axis-aligned box with half-extent rx in x and z and ry in y. It does not turn with the
     * cable, and one light value serves every corner.
     */
    private static void cube(VertexConsumer consumer, PoseStack.Pose pose, Vec3 centre, float rx, float ry,
                             float red, float green, float blue, int light) {
        double x0 = centre.x - rx;
        double x1 = centre.x + rx;
        double y0 = centre.y - ry;
        double y1 = centre.y + ry;
        double z0 = centre.z - rx;
        double z1 = centre.z + rx;
        Vec3 b00 = new Vec3(x0, y0, z0);
        Vec3 b10 = new Vec3(x1, y0, z0);
        Vec3 b11 = new Vec3(x1, y0, z1);
        Vec3 b01 = new Vec3(x0, y0, z1);
        Vec3 t00 = new Vec3(x0, y1, z0);
        Vec3 t10 = new Vec3(x1, y1, z0);
        Vec3 t11 = new Vec3(x1, y1, z1);
        Vec3 t01 = new Vec3(x0, y1, z1);
        // Top face at full colour, bottom at 0.7, z faces at 0.9 and x faces at 0.8.
        quad(consumer, pose, t01, t11, t10, t00, new Vec3(0, 1, 0), red, green, blue, light, light);
        quad(consumer, pose, b00, b10, b11, b01, new Vec3(0, -1, 0),
                red * 0.7f, green * 0.7f, blue * 0.7f, light, light);
        quad(consumer, pose, b01, b11, t11, t01, new Vec3(0, 0, 1),
                red * 0.9f, green * 0.9f, blue * 0.9f, light, light);
        quad(consumer, pose, b10, b00, t00, t10, new Vec3(0, 0, -1),
                red * 0.9f, green * 0.9f, blue * 0.9f, light, light);
        quad(consumer, pose, b11, b10, t10, t11, new Vec3(1, 0, 0),
                red * 0.8f, green * 0.8f, blue * 0.8f, light, light);
        quad(consumer, pose, b00, b01, t01, t00, new Vec3(-1, 0, 0),
                red * 0.8f, green * 0.8f, blue * 0.8f, light, light);
    }

    /**
     * Emits a, b, c, d with UVs (0,0), (0,1), (1,1), (1,0). lightA goes to a and d and lightC to b
     * and c, which drawTube uses to blend light between rings.
     */
    private static void quad(VertexConsumer consumer, PoseStack.Pose pose, Vec3 a, Vec3 b, Vec3 c, Vec3 d, Vec3 normal,
                             float red, float green, float blue, int lightA, int lightC) {
        Matrix4f matrix = pose.pose();
        v(consumer, matrix, pose, a, 0, 0, normal, red, green, blue, lightA);
        v(consumer, matrix, pose, b, 0, 1, normal, red, green, blue, lightC);
        v(consumer, matrix, pose, c, 1, 1, normal, red, green, blue, lightC);
        v(consumer, matrix, pose, d, 1, 0, normal, red, green, blue, lightA);
    }

    private static void v(VertexConsumer consumer, Matrix4f matrix, PoseStack.Pose pose, Vec3 at, float u, float vv,
                          Vec3 normal, float red, float green, float blue, int light) {
        // Opaque vertex with no overlay. The position goes through the pose matrix and the normal
        // through the pose.
        consumer.addVertex(matrix, (float) at.x, (float) at.y, (float) at.z)
                .setColor(red, green, blue, 1.0f)
                .setUv(u, vv)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
    }

    /**
     * Same as quad, but with a caller-given alpha and always full light, for the emissive glow.
     */
    private static void quadA(VertexConsumer consumer, PoseStack.Pose pose, Vec3 a, Vec3 b, Vec3 c, Vec3 d, Vec3 normal,
                              float red, float green, float blue, float alpha) {
        Matrix4f matrix = pose.pose();
        vA(consumer, matrix, pose, a, 0, 0, normal, red, green, blue, alpha);
        vA(consumer, matrix, pose, b, 0, 1, normal, red, green, blue, alpha);
        vA(consumer, matrix, pose, c, 1, 1, normal, red, green, blue, alpha);
        vA(consumer, matrix, pose, d, 1, 0, normal, red, green, blue, alpha);
    }

    private static void vA(VertexConsumer consumer, Matrix4f matrix, PoseStack.Pose pose, Vec3 at, float u, float vv,
                           Vec3 normal, float red, float green, float blue, float alpha) {
        consumer.addVertex(matrix, (float) at.x, (float) at.y, (float) at.z)
                .setColor(red, green, blue, alpha)
                .setUv(u, vv)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
    }
}
