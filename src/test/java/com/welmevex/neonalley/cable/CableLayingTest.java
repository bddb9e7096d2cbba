/*
 * Tests laying cables with a spool item by two right-clicks. The first click shows a start
 * message, plays a sound and marks the held stack with foil. The second click records a Cable in
 * CableData, and that record is mirrored to ClientCables. The static helpers here are shared with
 * other test classes through static imports. The cases cover creative use, brackets and neon-sign
 * leads, refused or cancelled second clicks, reloading a saved world, and which level's cables the
 * client holds.
 */
package com.welmevex.neonalley.cable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.WorldTest;
import com.welmevex.neonalley.block.CableBracketBlock;
import com.welmevex.neonalley.client.ClientCables;
import com.welmevex.neonsigns.NeonSigns;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.GameInput;

class CableLayingTest extends WorldTest {

    /**
     * Places stone with full updates and returns the position, so calls can be nested directly as
     * click arguments.
     */
    static BlockPos stone(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        level().setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        return pos;
    }

    /**
     * Returns the stack the server player now holds rather than the one just built, so later count
     * and component checks see the server's changes.
     */
    static ItemStack hold(Item item, int count) {
        GameInput.give(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return GameInput.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND);
    }

    static void click(BlockPos pos) {
        GameInput.useOnBlock(InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /**
     * Latest action-bar message sent to the server player; it throws if none has been sent.
     */
    static Component lastMessage() {
        return GameInput.serverPlayer().overlayMessages().get(GameInput.serverPlayer().overlayMessages().size() - 1);
    }

    /**
     * Holds four spools so a full cable can be laid, then takes the last element of all() as the
     * new cable. This relies on all() listing cables in the order they were laid.
     */
    static Cable lay(Item spool, BlockPos from, BlockPos to) {
        hold(spool, 4);
        click(from);
        click(to);
        return List.copyOf(CableData.get(level()).all()).get(CableData.get(level()).all().size() - 1);
    }

    @Test
    void twoClicksLayACableThatReachesTheClient() {
        ItemStack stack = hold(ModRegistry.POWER_CABLE.get(), 3);
        click(stone(0, 64, 0));
        // After the first click there is a start message and a CHAIN_PLACE sound, and no cable
        // exists yet.
        assertEquals("Cable started: right-click another block to finish it", lastMessage().getString());
        assertEquals(SoundEvents.CHAIN_PLACE, level().sounds().get(0).sound());
        // The client's copy of the stack shows foil while a start is pending, and the last line of
        // its tooltip repeats the start message.
        ItemStack client = Minecraft.getInstance().player.getItemInHand(InteractionHand.MAIN_HAND);
        assertTrue(client.isFoil());
        List<Component> tip = client.getTooltipLines(Item.TooltipContext.EMPTY, null, null);
        assertEquals(lastMessage().getString(), tip.get(tip.size() - 1).getString());

        click(stone(5, 64, 0));
        Cable cable = List.copyOf(CableData.get(level()).all()).get(0);
        // The first cable gets id 1 and its type's colour. Each end hangs at the block's top
        // centre plus 0.03: block y 64 gives a top at 65 and an anchor at y 65.03.
        assertEquals(new Cable(1, CableType.POWER, CableType.POWER.colour, new BlockPos(0, 64, 0), new Vec3(0.5, 65.03, 0.5),
                new BlockPos(5, 64, 0), new Vec3(5.5, 65.03, 0.5)), cable);
        assertEquals(List.of(cable), List.copyOf(ClientCables.all()));
        // Two sounds in all, one per click. Only one of the three spools is used, and the foil is
        // cleared once the cable is finished.
        assertEquals(2, level().sounds().size());
        assertEquals(2, stack.getCount());
        assertFalse(stack.isFoil());
    }

    @Test
    void creativeFestoonKeepsItsSpoolAndColour() {
        GameInput.setCreative(true);
        GameInput.give(InteractionHand.MAIN_HAND, CableSpoolItem.withColour(ModRegistry.FESTOON_LIGHTS.get(), 0x12ABCD));
        click(stone(0, 64, 0));
        click(stone(0, 64, 3));
        assertEquals(0x12ABCD, List.copyOf(CableData.get(level()).all()).get(0).colour());
        // In creative mode the festoon keeps its custom colour and the single held spool is not
        // used up.
        assertEquals(1, GameInput.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void bracketFacesTheClickedFaceAndCablesHangFromItsCentreAndSignLeads() {
        BlockPos mount = stone(0, 70, 0);
        // One stone mount gets a bracket on each of its six faces. Each bracket faces the clicked
        // face, and the UP pass leaves the bracket at mount.above() that the cable starts from.
        for (Direction face : Direction.values()) {
            hold(ModRegistry.CABLE_BRACKET.get().asItem(), 1);
            GameInput.useOnBlock(InteractionHand.MAIN_HAND, mount, face);
            assertEquals(face, level().getBlockState(mount.relative(face)).getValue(CableBracketBlock.FACING));
        }
        BlockPos sign = new BlockPos(4, 71, 0);
        level().setBlock(sign, NeonSigns.NEON_SIGN.get().defaultBlockState(), Block.UPDATE_ALL);
        // Worked numbers: the mount at y 70 puts the bracket at y 71, so the cable hangs from its
        // centre at (0.5, 71.5, 0.5). The sign end at y 71 attaches at (4.5, 72, 0.5).
        Cable cable = lay(ModRegistry.DATA_CABLE.get(), mount.above(), sign);
        assertEquals(new Vec3(0.5, 71.5, 0.5), cable.a());
        assertEquals(sign, cable.bPos());
        assertEquals(new Vec3(4.5, 72, 0.5), cable.b());
        assertEquals(CableType.DATA.colour, cable.colour());
        assertEquals(Component.translatable("neonalley.cable.plugged_sign").getString(), lastMessage().getString());
    }

    @Test
    void refusedSecondClicksClearTheStart() {
        ItemStack stack = hold(ModRegistry.ROPE.get(), 4);
        String cancelled = Component.translatable("neonalley.cable.cancelled").getString();
        // A second click on the starting block itself, even at a different hit point, is refused
        // with the cancelled message and removes the start component.
        GameInput.useOnBlock(InteractionHand.MAIN_HAND, stone(0, 64, 0), Direction.UP, new Vec3(0.1, 65, 0.5));
        GameInput.useOnBlock(InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0), Direction.UP, new Vec3(0.55, 65, 0.5));
        assertEquals(cancelled, lastMessage().getString());
        assertFalse(stack.has(ModRegistry.CABLE_START.get()));

        click(new BlockPos(0, 64, 0));
        // An end 33 blocks away exceeds the 32-block limit; the refusal is shown in red and also
        // clears the start.
        click(stone(33, 64, 0));
        assertEquals("Too long: cables reach at most 32 blocks", lastMessage().getString());
        assertEquals(ChatFormatting.RED, lastMessage().getStyle().getColor());
        assertFalse(stack.has(ModRegistry.CABLE_START.get()));

        click(new BlockPos(0, 64, 0));
        // Sneaking and using the spool in the air cancels a pending start.
        GameInput.setShiftKeyDown(true);
        GameInput.useInAir(InteractionHand.MAIN_HAND);
        assertEquals(cancelled, lastMessage().getString());
        assertFalse(stack.has(ModRegistry.CABLE_START.get()));
        GameInput.setShiftKeyDown(false);

        click(new BlockPos(0, 64, 0));
        // Moving to the Nether between clicks cancels the start. At the end no cable exists and
        // all four spools are still held, so no refusal used any up.
        GameInput.changeDimension(Level.NETHER);
        click(stone(2, 64, 0));
        assertEquals(cancelled, lastMessage().getString());
        assertFalse(stack.has(ModRegistry.CABLE_START.get()));
        assertTrue(CableData.get(level()).all().isEmpty());
        assertEquals(4, stack.getCount());
    }

    @Test
    void cablesComeBackWithTheSavedWorldAndNewIdsGoAbove() {
        Cable first = lay(ModRegistry.POWER_CABLE.get(), stone(0, 64, 0), stone(3, 64, 0));
        lay(ModRegistry.ROPE.get(), stone(0, 64, 2), stone(3, 64, 2));
        List<Cable> saved = List.copyOf(CableData.get(level()).all());
        // After saving and reopening, the server and the client both hold the same cables in the
        // same order.
        GameInput.saveAndReopen();
        assertEquals(saved, List.copyOf(CableData.get(level()).all()));
        assertEquals(saved, List.copyOf(ClientCables.all()));
        // The new cable gets id 3, above the saved ids 1 and 2, even though it reuses the first
        // cable's exact ends.
        assertEquals(3, lay(ModRegistry.DATA_CABLE.get(), first.aPos(), first.bPos()).id());
    }

    @Test
    void theClientHoldsTheCablesOfTheLevelItIsIn() {
        Cable cable = lay(ModRegistry.POWER_CABLE.get(), stone(0, 64, 0), stone(3, 64, 0));
        GameInput.changeDimension(Level.NETHER);
        // In another dimension the client's store is empty, and it lists the cable again after
        // respawning.
        assertTrue(ClientCables.all().isEmpty());
        GameInput.respawn();
        assertEquals(List.of(cable), List.copyOf(ClientCables.all()));
    }
}
