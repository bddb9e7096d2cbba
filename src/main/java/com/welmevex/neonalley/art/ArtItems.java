/*
 * Connects held items to the manifest and to the wall. design and setDesign translate between a
 * stack's stored id and a manifest index, openPicker starts the client picker, and place turns a
 * wall click into a wall-art block carrying a design index.
 */
package com.welmevex.neonalley.art;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.client.ClientHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

/** Shared helpers for {@link PosterItem} and {@link SprayCanItem}. */
public final class ArtItems {
    private ArtItems() {}

    /** The manifest index of {@code stack}'s design, or -1 if it has none. */
    public static int design(ItemStack stack) {
        // The stack stores the design's id, not its index, and this converts it; a missing
        // component or an id absent from the manifest both give -1.
        String id = stack.get(ModRegistry.DESIGN.get());
        return id == null ? -1 : ArtDesigns.indexOf(id);
    }

    public static void setDesign(ItemStack stack, int index) {
        ArtDesign d = ArtDesigns.get(index);
        // An out-of-range index leaves the stack unchanged, since get returns null for it.
        if (d != null) stack.set(ModRegistry.DESIGN.get(), d.id());
    }

    /** Opens the art picker on the client; does nothing elsewhere. */
    public static void openPicker(Level level, InteractionHand hand, boolean poster) {
        // Both conditions must hold: the level must be client side and the running distribution
        // must be the client, so nothing is opened on a server.
        if (level.isClientSide() && FMLEnvironment.getDist() == Dist.CLIENT) {
            ClientHooks.openArtPicker(hand, poster);
        }
    }

    /**
     * Places {@code designIndex} on the wall targeted by the use. Returns true
     * on success.
     */
    public static boolean place(UseOnContext ctx, int designIndex) {
        Direction face = ctx.getClickedFace();
        // Walls only — never floors or ceilings.
        if (!face.getAxis().isHorizontal()) return false;
        Level level = ctx.getLevel();
        BlockPos at = ctx.getClickedPos();
        BlockState there = level.getBlockState(at);
        if (there.is(ModRegistry.WALL_ART.get())) {
            // Clicking existing art: use the block it hangs on and its facing.
            at = at.relative(there.getValue(WallArtBlock.FACING).getOpposite());
            face = there.getValue(WallArtBlock.FACING);
        }
        BlockPos target = at.relative(face);
        BlockState targetState = level.getBlockState(target);
        if (!targetState.canBeReplaced() && !targetState.is(ModRegistry.WALL_ART.get())) {
            return false;
        }
        BlockState placed = ModRegistry.WALL_ART.get().defaultBlockState()
            .setValue(WallArtBlock.FACING, face);
        if (!placed.canSurvive(level, target)) return false;
        // Only the server sets the block and its design; the client still returns true so both
        // sides treat the use as successful.
        if (!level.isClientSide()) {
            level.setBlock(target, placed, Block.UPDATE_ALL);
            if (level.getBlockEntity(target) instanceof WallArtBlockEntity be) {
                be.setDesign(designIndex);
            }
        }
        return true;
    }
}
