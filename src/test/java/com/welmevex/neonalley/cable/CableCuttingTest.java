/*
 * Tests that cables come down when shears are used on an anchor block or when the anchor is
 * broken. The shared rig from hang() puts two cables on one block and a third cable elsewhere.
 * Each test then cuts or breaks at the shared block and compares the server's CableData with the
 * client's ClientCables. It also checks the recorded sounds and item drops, including the creative
 * case where nothing drops.
 */
package com.welmevex.neonalley.cable;

import static com.welmevex.neonalley.cable.CableLayingTest.lay;
import static com.welmevex.neonalley.cable.CableLayingTest.stone;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.WorldTest;
import com.welmevex.neonalley.client.ClientCables;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

import standin.GameInput;

class CableCuttingTest extends WorldTest {

    /**
     * Block that anchors both the festoon and the power cable, so one cut there must remove two
     * cables.
     */
    private BlockPos shared;
    /**
     * Rope whose ends touch nothing else, so it should outlast every cut at shared.
     */
    private Cable kept;

    /** A festoon and a power cable anchored at one block, a rope elsewhere. */
    private void hang() {
        shared = stone(0, 64, 0);
        // The festoon is laid by hand instead of through lay() because lay() holds a fresh spool
        // with no colour component, which would lose the red 0xFF0000 that the drop check at the
        // end relies on.
        GameInput.give(InteractionHand.MAIN_HAND, CableSpoolItem.withColour(ModRegistry.FESTOON_LIGHTS.get(), 0xFF0000));
        CableLayingTest.click(shared);
        CableLayingTest.click(stone(4, 64, 0));
        // shared is the second end of this power cable but the first end of the festoon, so
        // cutting must match either end.
        lay(ModRegistry.POWER_CABLE.get(), stone(0, 64, 4), shared);
        kept = lay(ModRegistry.ROPE.get(), stone(8, 64, 0), stone(8, 64, 4));
    }

    /**
     * Gives fresh shears on every call and returns the server-side result of right-clicking the
     * top face.
     */
    private InteractionResult shear(BlockPos pos) {
        GameInput.give(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        return GameInput.useOnBlock(InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /** Whether the client's own right-click handling consumes a shears click there. */
    private static boolean consumedOnClient(BlockPos pos) {
        // Posts the right-click event on the client bus with the client player and reports whether
        // any handler cancelled it. The caller must put the shears in hand first.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(Minecraft.getInstance().player, InteractionHand.MAIN_HAND, pos))
                .isCanceled();
    }

    private void assertOnlyKeptRemains() {
        // Both stores are compared as ordered lists equal to List.of(kept), so any leftover cable,
        // or a server/client mismatch, fails.
        assertEquals(List.of(kept), List.copyOf(CableData.get(level()).all()));
        assertEquals(List.of(kept), List.copyOf(ClientCables.all()));
    }

    @Test
    void shearsCutEveryCableAtTheBlockAndDropTheirSpools() {
        hang();
        // Counting existing sounds first lets get(sounds) pick out the first sound the cut makes.
        int sounds = level().sounds().size();
        GameInput.give(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        assertTrue(consumedOnClient(shared));
        assertEquals(InteractionResult.SUCCESS, shear(shared));
        assertOnlyKeptRemains();
        assertEquals(SoundEvents.SHEEP_SHEAR, level().sounds().get(sounds).sound());
        List<ServerLevel.Drop> drops = level().drops();
        // One spool per cut cable, in laying order: the red festoon at shared first, then the
        // power cable.
        assertEquals(2, drops.size());
        assertEquals(shared, drops.get(0).pos());
        assertEquals(0xFF0000, drops.get(0).stack().get(ModRegistry.COLOUR.get()));
        assertEquals(ModRegistry.POWER_CABLE.get(), drops.get(1).stack().getItem());
    }

    @Test
    void shearsWhereNoCableHangsAndOtherItemsLeaveCablesAlone() {
        hang();
        int sounds = level().sounds().size();
        // Stone with nothing hung on it passes, and at 84 the client does not consume the click
        // either.
        assertEquals(InteractionResult.PASS, shear(stone(0, 64, 8)));
        assertFalse(consumedOnClient(new BlockPos(0, 64, 8)));
        GameInput.give(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.CABLE_BRACKET.get()));
        // A bracket used on shared places a bracket above it instead of cutting, so all three
        // cables, the sound count and the empty drop list stay unchanged.
        GameInput.useOnBlock(InteractionHand.MAIN_HAND, shared, Direction.UP);
        assertTrue(level().getBlockState(shared.above()).is(ModRegistry.CABLE_BRACKET.get()));
        assertEquals(3, CableData.get(level()).all().size());
        assertEquals(3, ClientCables.all().size());
        assertEquals(sounds, level().sounds().size());
        assertTrue(level().drops().isEmpty());
    }

    @Test
    void breakingAnAnchorUnhangsItsCables() {
        hang();
        GameInput.breakBlock(shared);
        assertOnlyKeptRemains();
        // Breaking the block drops the same two spools that shearing it does.
        assertEquals(2, level().drops().size());
    }

    @Test
    void creativeCutsAndBreaksDropNothing() {
        hang();
        // In creative mode, shearing removes the two cables at shared and breaking the rope's
        // first end removes the rope, yet no spool drops.
        GameInput.setCreative(true);
        shear(shared);
        GameInput.breakBlock(kept.aPos());
        assertTrue(CableData.get(level()).all().isEmpty());
        assertTrue(level().drops().isEmpty());
    }
}
