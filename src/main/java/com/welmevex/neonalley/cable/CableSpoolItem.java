/*
 * Lets a player string a cable across two right-clicks on blocks: the first click stores a start
 * anchor on the held stack, and the second validates the run and hands both ends to CableData.
 * anchorPoint resolves each click to an exact point in one of three ways: the centre of a bracket,
 * the lead of a neon sign, or a spot just off the clicked face. Sign leads come from an optional
 * Neon Signs method found by reflection and cached in static fields. The colour helpers produce
 * the 0xRRGGBB tint that festoon cables carry, and the stored start also drives the foil glint and
 * a tooltip line.
 */
package com.welmevex.neonalley.cable;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.block.CableBracketBlock;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.jspecify.annotations.Nullable;

/** A reel of cable. Two right-clicks run a cable between the two anchor points. */
public class CableSpoolItem extends Item {

    /** Longest cable that can be strung, in blocks. */
    public static final double MAX_LENGTH = 32;
    /** Default festoon colour: warm white. */
    public static final int DEFAULT_FESTOON = 0xFFD98A;

    /**
     * Fixed per item instance and decides colour, power behaviour and tooltip lines for every
     * stack of this spool.
     */
    private final CableType type;

    public CableSpoolItem(CableType type, Properties props) {
        super(props);
        this.type = type;
    }

    public CableType type() {
        return type;
    }

    /**
     * A cable's colour in 0xRRGGBB. The {@link ModRegistry#COLOUR} component wins when
     * present; otherwise festoon spools use {@link #DEFAULT_FESTOON} and everything else
     * falls through to the item's own colour.
     */
    public static int colour(ItemStack stack) {
        // The component may carry bits above 24, so they are masked off to keep a plain RGB value.
        Integer baked = stack.get(ModRegistry.COLOUR.get());
        if (baked != null) {
            return baked & 0xFFFFFF;
        }
        // Festoon checks come before the type colour, so an undyed festoon spool never shows its
        // dark wire colour as the light tint.
        if (stack.getItem() instanceof CableSpoolItem spool && spool.type == CableType.FESTOON) {
            return DEFAULT_FESTOON;
        }
        return baseColour(stack); // the spool's type colour; anything else is white
    }

    private static int baseColour(ItemStack stack) {
        return stack.getItem() instanceof CableSpoolItem spool ? spool.type.colour : 0xFFFFFF;
    }

    /** {@code item} carrying colour {@code rgb}. */
    public static ItemStack withColour(Item item, int rgb) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModRegistry.COLOUR.get(), rgb & 0xFFFFFF);
        return stack;
    }

    /**
     * Festoon colour for a dye: the dye's own diffuse colour, brightened.
     */
    public static int dyeColour(DyeColor dye) {
        // Each channel is scaled by 1.15 and lifted by 30, then capped at 255. For example, 100
        // becomes 145 and 200 becomes 260, which is clamped to 255.
        int diffuse = dye.getTextureDiffuseColor();
        int r = (int) Math.min(255, ((diffuse >> 16) & 255) * 1.15f + 30);
        int g = (int) Math.min(255, ((diffuse >> 8) & 255) * 1.15f + 30);
        int b = (int) Math.min(255, (diffuse & 255) * 1.15f + 30);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Where a free end anchors. {@code sign} flags a point snapped onto a neon sign.
     */
    public record Anchor(BlockPos pos, Vec3 point, boolean sign) {}

    /**
     * Where a cable end can be strung. A clicked bracket anchors at its own centre; a neon
     * sign, or one close by, anchors on its lead; anything else hangs the end just in front
     * of the face that was clicked.
     */
    public static Anchor anchorPoint(Level level, BlockPos clicked, Direction face, Vec3 hit) {
        // The checks run in order: bracket, then the clicked sign, then a nearby sign, then the
        // face fallback, and the first match wins.
        BlockState state = level.getBlockState(clicked);
        if (state.getBlock() instanceof CableBracketBlock) {
            return new Anchor(clicked, Vec3.atCenterOf(clicked), false);
        }
        // Clicking a sign plants the end on its lead, when Neon Signs offers one.
        if (CablePower.isNeonSign(state)) {
            var edge = signEdge(level, clicked, hit);
            if (edge != null) return new Anchor(clicked, edge, true);
        }
        // Otherwise snap to a nearby sign, or hang the end just off the clicked face.
        Anchor nearby = nearestSign(level, clicked, face, hit);
        if (nearby != null) return nearby;
        // The fallback pushes the hit 0.03 along the face normal so the end sits outside the
        // block. For example, a top-face hit at y=64.0 lands at y=64.03.
        return new Anchor(clicked,
                hit.add(face.getStepX() * 0.03, face.getStepY() * 0.03, face.getStepZ() * 0.03),
                false);
    }

    /** Radius a free end snaps onto a neon sign's lead from. */
    private static final double SIGN_SNAP = 1.25;

    /**
     * The closest sign lead within {@link #SIGN_SNAP} of the hit, searched around the clicked
     * block and the block its face opens onto.
     */
    private static @Nullable Anchor nearestSign(Level level, BlockPos clicked, Direction face, Vec3 hit) {
        // best starts at SIGN_SNAP, so only leads strictly closer than 1.25 blocks qualify, and a
        // tie keeps the lead found first.
        Anchor nearest = null;
        double best = SIGN_SNAP;
        Set<BlockPos> seen = new HashSet<>();
        // This scans two 3x3x3 cubes, around the clicked block and around its neighbour on the
        // clicked face, which adjoin along one axis and share 18 positions.
        for (BlockPos origin : new BlockPos[]{clicked, clicked.relative(face)}) {
            for (BlockPos spot : BlockPos.betweenClosed(
                    origin.offset(-1, -1, -1), origin.offset(1, 1, 1))) {
                // betweenClosed reuses one mutable position, so each one must be copied before it
                // is kept in the set or an Anchor.
                spot = spot.immutable();
                // The seen set makes each shared position cost only one block lookup and one
                // reflective call.
                if (!seen.add(spot) || !CablePower.isNeonSign(level.getBlockState(spot))) continue;
                Vec3 edge = signEdge(level, spot, hit);
                if (edge == null) continue;
                double dist = edge.distanceTo(hit);
                if (dist < best) {
                    best = dist;
                    nearest = new Anchor(spot, edge, true);
                }
            }
        }
        return nearest;
    }

    // ---- optional Neon Signs leads, looked up by reflection ----

    /** Neon Signs is installed but lacks the cable anchor API. */
    private static boolean signsTooOld() {
        // This is true only when the mod is loaded but the reflective lookup failed, which is what
        // triggers the update warning in useOn.
        return ModList.get().isLoaded("neonsigns") && signEdgeMethod() == null;
    }

    private static java.lang.reflect.Method signAnchor;
    private static boolean signAnchorLooked;

    private static java.lang.reflect.@Nullable Method signEdgeMethod() {
        // The flag is set before the lookup, so a failed lookup is cached as null and never
        // retried.
        if (!signAnchorLooked) {
            signAnchorLooked = true;
            try {
                Class<?> anchor = Class.forName("com.welmevex.neonsigns.CableAnchor");
                signAnchor = anchor.getMethod("cableAnchor", BlockGetter.class, BlockPos.class, Vec3.class);
            } catch (Throwable ignore) {
                signAnchor = null;
            }
        }
        return signAnchor;
    }

    private static @Nullable Vec3 signEdge(Level level, BlockPos pos, Vec3 target) {
        if (signEdgeMethod() == null) return null;
        try {
            // This is a static call on the Neon Signs class. Any failure inside it, including a
            // wrong return type, is treated as "no lead here".
            return (Vec3) signAnchor.invoke(null, level, pos, target);
        } catch (Throwable ignore) {
            return null;
        }
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // The start point and the cable record need a player to send messages to, so clicks
        // without one are left to other handlers.
        if (player == null) return InteractionResult.PASS;
        // The client only reports success, and the server does the anchoring, storage and cable
        // creation.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        ItemStack stack = context.getItemInHand();
        Anchor anchor = anchorPoint(level, context.getClickedPos(), context.getClickedFace(), context.getClickLocation());
        BlockPos pos = anchor.pos();
        Vec3 end = anchor.point();
        // A power cable clicked on a sign from a Neon Signs without the anchor API: warn.
        if (type.isPower() && !anchor.sign() && signsTooOld()
                && CablePower.isNeonSign(level.getBlockState(context.getClickedPos()))) {
            player.sendOverlayMessage(Component.translatable("neonalley.cable.update_signs")
                    .withStyle(ChatFormatting.RED));
        }

        // The pending start lives on the stack itself, so every spool in that stack shares it.
        CompoundTag start = stack.get(ModRegistry.CABLE_START.get());
        String dim = level.dimension().identifier().toString();

        // First click: record the anchor's block, its exact point and the dimension, then wait for
        // the second click.
        if (start == null) {
            CompoundTag first = new CompoundTag();
            first.putLong("Pos", pos.asLong());
            first.putDouble("X", end.x);
            first.putDouble("Y", end.y);
            first.putDouble("Z", end.z);
            first.putString("Dim", dim);
            stack.set(ModRegistry.CABLE_START.get(), first);
            player.sendOverlayMessage(Component.translatable(
                    anchor.sign() ? "neonalley.cable.started_sign" : "neonalley.cable.started"));
            level.playSound(null, pos, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 0.6f, 1.4f);
            return InteractionResult.CONSUME;
        }

        // The start is cleared before any check, so a cancelled or rejected second click always
        // means starting over from the first click.
        stack.remove(ModRegistry.CABLE_START.get());
        // The fallbacks of 0 and "" only apply to a malformed tag. An empty dimension never
        // matches a real one, so such a run is cancelled.
        BlockPos startPos = BlockPos.of(start.getLongOr("Pos", 0L));
        Vec3 startEnd = new Vec3(start.getDoubleOr("X", 0), start.getDoubleOr("Y", 0), start.getDoubleOr("Z", 0));
        if (!dim.equals(start.getStringOr("Dim", ""))) {
            player.sendOverlayMessage(Component.translatable("neonalley.cable.cancelled"));
            return InteractionResult.CONSUME;
        }
        double distance = startEnd.distanceTo(end);
        // Ends closer than half a block cancel the run.
        if (distance < 0.5) {
            player.sendOverlayMessage(Component.translatable("neonalley.cable.cancelled"));
            return InteractionResult.CONSUME;
        }
        // MAX_LENGTH is 32, so the message reports 32 blocks.
        if (distance > MAX_LENGTH) {
            player.sendOverlayMessage(Component.translatable("neonalley.cable.too_long", (int) MAX_LENGTH)
                    .withStyle(ChatFormatting.RED));
            return InteractionResult.CONSUME;
        }

        // Festoon carries the spool's tint; other cable types keep the type colour.
        int colour = type == CableType.FESTOON ? colour(stack) : type.colour;
        CableData.get((ServerLevel) level).add((ServerLevel) level,
                type, colour, startPos, startEnd, pos, end);
        level.playSound(null, pos, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 0.8f, 0.9f);
        if (anchor.sign()) {
            player.sendOverlayMessage(Component.translatable("neonalley.cable.plugged_sign")
                    .withStyle(ChatFormatting.GREEN));
        }
        // The spool is used up only after the cable has been added, and never in creative mode.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResult.CONSUME;
    }

    /**
     * Shift-right-click cancels a half-started run.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // This runs only with a stored start, so an ordinary shift-right-click in the air passes
        // through.
        if (player.isShiftKeyDown() && stack.has(ModRegistry.CABLE_START.get())) {
            // The client still returns SUCCESS for the hand animation, while the server owns the
            // removal and the message.
            if (!level.isClientSide()) {
                stack.remove(ModRegistry.CABLE_START.get());
                player.sendOverlayMessage(Component.translatable("neonalley.cable.cancelled"));
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** A spool holding a stored start point sparkles so the pending job can't be missed. */
    @Override
    public boolean isFoil(ItemStack stack) {
        return stack.has(ModRegistry.CABLE_START.get());
    }


    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
            Consumer<Component> tip, TooltipFlag flag) {
        tip.accept(Component.translatable("neonalley.cable.tip1").withStyle(ChatFormatting.GRAY));
        tip.accept(Component.translatable("neonalley.cable.tip2").withStyle(ChatFormatting.DARK_GRAY));
        if (type.isPower()) {
            tip.accept(Component.translatable("neonalley.cable.tip_power").withStyle(ChatFormatting.DARK_AQUA));
            tip.accept(Component.translatable("neonalley.cable.tip_sign").withStyle(ChatFormatting.DARK_GRAY));
        }
        if (type == CableType.ROPE) {
            tip.accept(Component.translatable("neonalley.cable.tip_rope").withStyle(ChatFormatting.DARK_GRAY));
        }
        if (type == CableType.FESTOON) {
            tip.accept(Component.translatable("neonalley.cable.tip_festoon").withStyle(ChatFormatting.DARK_GRAY));
        }
        // The same translation key as the first-click message reminds the player that a run is
        // half-started.
        if (isFoil(stack)) {
            tip.accept(Component.translatable("neonalley.cable.started").withStyle(ChatFormatting.YELLOW));
        }
    }
}
