/*
 * Checks posters and spray cans end to end: which picker a use in the air opens, which picks sent
 * as packets are accepted, where a design hangs and what it costs the item, which spots refuse
 * art, that the design is saved and reaches the client, and how a frame draws it. WALL is the
 * stone each test clicks; ART is the block east of it, where art hung on its east face lands.
 */
package com.welmevex.neonalley.art;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.WorldTest;
import com.welmevex.neonalley.client.ArtPickerScreen;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

import standin.GameInput;

class WallArtTest extends WorldTest {

    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static final BlockPos WALL = new BlockPos(0, 64, 0), ART = new BlockPos(1, 64, 0);

    /**
     * Sets the design by id directly, while poster() goes through PosterItem.withDesign by
     * manifest index.
     */
    private static ItemStack can(String design) {
        ItemStack can = new ItemStack(ModRegistry.SPRAY_CAN.get());
        can.set(ModRegistry.DESIGN.get(), design);
        return can;
    }

    private static ItemStack poster(int index) {
        return PosterItem.withDesign(ModRegistry.POSTER.get(), index);
    }

    private static String design(InteractionHand hand) {
        return GameInput.serverPlayer().getItemInHand(hand).get(ModRegistry.DESIGN.get());
    }

    private static String artAt(BlockPos pos) {
        ArtDesign design = ((WallArtBlockEntity) level().getBlockEntity(pos)).design();
        return design == null ? null : design.id();
    }

    @Test
    void usingInTheAirOpensThePickerOfTheItemsKindOnce() {
        GameInput.give(MAIN, can("tag_neon"));
        GameInput.give(InteractionHand.OFF_HAND, poster(100));
        // The can already carries a design, yet using it in the air still opens the graffiti
        // picker.
        GameInput.useInAir(MAIN);
        var screen = assertInstanceOf(ArtPickerScreen.class, Minecraft.getInstance().gui.screen());
        assertEquals("Choose a Graffiti Design", screen.getTitle().getString());
        // While a picker is open, using the poster keeps that screen; only after it closes does
        // the poster picker open.
        GameInput.useInAir(InteractionHand.OFF_HAND);
        assertSame(screen, Minecraft.getInstance().gui.screen());
        screen.onClose();
        GameInput.useInAir(InteractionHand.OFF_HAND);
        assertEquals("Choose a Poster", Minecraft.getInstance().gui.screen().getTitle().getString());
    }

    @Test
    void aPickIsSetOnlyOnAnItemOfItsKindAndOnlyForARealDesign() {
        GameInput.give(MAIN, new ItemStack(ModRegistry.POSTER.get()));
        GameInput.give(InteractionHand.OFF_HAND, new ItemStack(ModRegistry.SPRAY_CAN.get()));
        // The first flag targets a poster, false a spray can: index 1 is a poster design, which
        // the can refuses, and 200 and -1 name no design, so neither hand changes.
        ClientPacketDistributor.sendToServer(new PickArtPacket(false, 1));
        ClientPacketDistributor.sendToServer(new PickArtPacket(false, 200));
        ClientPacketDistributor.sendToServer(new PickArtPacket(true, -1));
        assertNull(design(MAIN));
        assertNull(design(InteractionHand.OFF_HAND));
        ClientPacketDistributor.sendToServer(new PickArtPacket(false, 100));
        // Each pick lands on the matching held item: 100 on the can, 1 on the poster.
        ClientPacketDistributor.sendToServer(new PickArtPacket(true, 1));
        assertEquals("album_nova_fugitive_spark_1", design(MAIN));
        // Read from the client player, showing the server's change reached the client.
        assertEquals("tag_neon", Minecraft.getInstance().player.getItemInHand(InteractionHand.OFF_HAND).get(ModRegistry.DESIGN.get()));
    }

    @Test
    void aDesignIsHungOnTheSideOfABlockAndReplacesArtClickedOn() {
        level().setBlock(WALL, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        GameInput.give(MAIN, can("tag_neon"));
        // Clicking the wall's east face hangs the art one block east, facing east, and costs the
        // can one point of durability.
        GameInput.useOnBlock(MAIN, WALL, Direction.EAST);
        assertEquals(Direction.EAST, level().getBlockState(ART).getValue(WallArtBlock.FACING));
        assertEquals("tag_neon", artAt(ART));
        assertEquals(1, GameInput.serverPlayer().getItemInHand(MAIN).get(DataComponents.DAMAGE));
        // Tab stack 43 is a poster with a design; used on the art itself it replaces that art in
        // place, and the single poster is used up.
        GameInput.give(MAIN, ModRegistry.TAB.get().getDisplayItems().get(43));
        GameInput.useOnBlock(MAIN, ART, Direction.EAST);
        assertEquals("album_nova_fugitive_spark_1", artAt(ART));
        assertTrue(GameInput.serverPlayer().getItemInHand(MAIN).isEmpty());
        // In creative the poster is not used up, so the count stays 1.
        GameInput.setCreative(true);
        GameInput.give(MAIN, poster(100));
        GameInput.useOnBlock(MAIN, WALL, Direction.EAST);
        assertEquals(1, GameInput.serverPlayer().getItemInHand(MAIN).getCount());
    }

    @Test
    void floorsBlockedSpacesAndThinWallsRefuseArt() {
        BlockPos bars = new BlockPos(5, 64, 0);
        level().setBlock(WALL, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level().setBlock(ART, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level().setBlock(bars, Blocks.IRON_BARS.defaultBlockState(), Block.UPDATE_ALL);
        GameInput.give(MAIN, poster(100));
        // Three refusals: the space east of the wall is stone, the top face is a floor, and iron
        // bars offer no sturdy full face; nothing is placed and the poster is kept.
        GameInput.useOnBlock(MAIN, WALL, Direction.EAST);
        GameInput.useOnBlock(MAIN, WALL, Direction.UP);
        GameInput.useOnBlock(MAIN, bars, Direction.EAST);
        assertEquals(3, level().blocks().size());
        assertEquals(1, GameInput.serverPlayer().getItemInHand(MAIN).getCount());
    }

    @Test
    void anItemWithoutADesignOpensThePickerInsteadOfPlacing() {
        level().setBlock(WALL, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        GameInput.give(MAIN, new ItemStack(ModRegistry.POSTER.get()));
        // A blank poster passes on the block, so the use falls through to the picker and nothing
        // is hung.
        GameInput.useOnBlock(MAIN, WALL, Direction.EAST);
        assertEquals(1, level().blocks().size());
        assertInstanceOf(ArtPickerScreen.class, Minecraft.getInstance().gui.screen());
    }

    @Test
    void theDesignIsSavedAndReachesTheClient() {
        level().setBlock(WALL, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        GameInput.give(MAIN, can("piece_neon"));
        GameInput.useOnBlock(MAIN, WALL, Direction.EAST);
        GameInput.saveAndReopen();
        assertEquals("piece_neon", artAt(ART));
        assertEquals("piece_neon", ((WallArtBlockEntity) Minecraft.getInstance().level.getBlockEntity(ART)).design().id());
    }

    @Test
    void aFrameDrawsOneQuadOfTheDesignsSizeFacingOutOfTheWall() {
        level().setBlock(WALL, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        GameInput.give(MAIN, can("tag_neon"));
        GameInput.useOnBlock(MAIN, WALL, Direction.EAST);
        Vec3 camera = new Vec3(6, 64, 0.5);
        SubmitNodeCollector frame = GameInput.drawFrame(camera, 90);
        ArtDesign design = ArtDesigns.get(1);
        assertEquals(List.of(RenderTypes.entityCutout(design.texture())), List.copyOf(frame.buffers.keySet()));
        List<VertexConsumer.Vertex> quad = frame.buffers.values().iterator().next().vertices;
        assertEquals(4, quad.size());
        // Positions are relative to the camera: x plus 6 near 1.0 puts the quad on the wall's east
        // face, normal x 1 faces east, z offsets of ±1 around 0.5 make it 2 blocks wide, and y
        // offsets of 0 and 1 make it 1 block tall.
        for (VertexConsumer.Vertex v : quad) {
            assertEquals(1, v.nx, 1e-6);
            assertEquals(1.0, v.x + camera.x, 0.02);
            assertEquals(1, Math.abs(v.z), 1e-6);
            assertEquals(0.5, Math.abs(v.y - 0.5), 1e-6);
        }
        // Once the art block is broken, a frame draws nothing.
        GameInput.breakBlock(ART);
        assertTrue(GameInput.drawFrame(camera, 90).buffers.isEmpty());
    }
}
