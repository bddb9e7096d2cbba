/*
 * Tests the art picker screen that opens when a spray can or poster is used in the air. The cases
 * cover the category sidebar with counts, search, the category remembered per kind, scrolling,
 * hover details and picking a design by click. The helpers read back what the screen drew through
 * GameInput.drawScreen, whose drawn list records each text and fill with its coordinates. Sidebar
 * rows are clicked at x 20, y 45 + 15 × row.
 */
package com.welmevex.neonalley.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.WorldTest;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.GameInput;

class ArtPickerScreenTest extends WorldTest {

    /**
     * Opaque colour of the outline around the held design's cell.
     */
    private static final int PINK = 0xFFFF3DAA;

    /** Opens the picker for a held can or poster; {@code row} picks a sidebar category first (0 is All). */
    private static void open(boolean poster, String design, int row) {
        ItemStack stack = new ItemStack(poster ? ModRegistry.POSTER.get() : ModRegistry.SPRAY_CAN.get());
        if (design != null)
            stack.set(ModRegistry.DESIGN.get(), design);
        GameInput.give(InteractionHand.MAIN_HAND, stack);
        GameInput.useInAir(InteractionHand.MAIN_HAND);
        // A negative row skips the click, so the screen opens on whatever category it remembers.
        if (row >= 0)
            GameInput.pressMouse(20, 45 + 15 * row);
    }

    private static List<String> texts(GuiGraphicsExtractor drawn) {
        return drawn.drawn.stream().map(Drawn::text).toList();
    }

    private static List<String> sidebar() {
        // Only text drawn left of x 106 belongs to the sidebar, and it alternates a category name
        // and its count.
        return GameInput.drawScreen(0, 0).drawn.stream().filter(d -> d.kind().equals("text") && d.x0() < 106).map(Drawn::text).toList();
    }

    private static String footer() {
        return texts(GameInput.drawScreen(0, 0)).stream().filter(t -> t.endsWith(" designs")).findFirst().orElseThrow();
    }

    private static int thumbTop(int mouseY) {
        // Returns the top y of the second fill drawn at x 464, the scrollbar thumb. Passing mouseY
        // lets a drag in progress move it.
        return GameInput.drawScreen(466, mouseY).drawn.stream().filter(d -> d.kind().equals("fill") && d.x0() == 464).toList().get(1).y0();
    }

    @Test
    void sidebarListsEachKindsCategoriesWithCounts() {
        open(false, null, 0);
        // The four spray-can categories add up to the All count: 30 + 25 + 25 + 20 = 100. The
        // poster list is checked only for its first three rows, and a long name is cut to "Album
        // Slee..".
        assertEquals(List.of("All", "100", "Tags", "30", "Throw-ups", "25", "Stencils", "25", "Pieces", "20"), sidebar());
        Minecraft.getInstance().gui.screen().onClose();
        open(true, null, 0);
        assertEquals(List.of("All", "100", "Album Slee..", "22", "Food Ads", "12"), sidebar().subList(0, 6));
    }

    @Test
    void searchMatchesNameCategoryOrIdAndOverridesTheCategory() {
        open(false, null, 1);
        assertEquals("30 designs", footer());
        // The search ignores case and the selected Tags category: "PIECE" shows the 20 Pieces
        // designs while Tags is still selected.
        GameInput.type("PIECE");
        assertEquals("20 designs", footer());
        GameInput.pressMouse(20, 45 + 15 * 2);
        assertEquals("25 designs", footer());
        // An id fragment matches two designs, and one more character leaves none, which shows both
        // the empty notice and "0 designs".
        GameInput.type("tag_k");
        assertEquals("2 designs", footer());
        GameInput.type("x");
        List<String> texts = texts(GameInput.drawScreen(0, 0));
        assertTrue(texts.contains("No designs match"));
        assertTrue(texts.contains("0 designs"));
    }

    @Test
    void eachKindReopensOnItsLastCategoryWithTheHeldDesignInView() {
        // Worked case: the poster closes on row 2 (Food Ads) and the can on row 2 (Throw-ups).
        // Reopening the can with no click shows 25 designs, with the held design's cell outlined
        // from (114, 119) to (166, 174). Reopening the poster shows Food Ads' 12 designs.
        open(true, null, 2);
        Minecraft.getInstance().gui.screen().onClose();
        open(false, "throw_hype", 2);
        Minecraft.getInstance().gui.screen().onClose();
        open(false, "throw_hype", -1);
        assertEquals("25 designs", footer());
        assertTrue(GameInput.drawScreen(0, 0).drawn.contains(new Drawn("fill", 114, 119, 166, 174, PINK, PINK, "")));
        Minecraft.getInstance().gui.screen().onClose();
        open(true, null, -1);
        assertEquals("12 designs", footer());
    }

    @Test
    void wheelAndScrollbarScrollWithinRange() {
        open(false, null, 0);
        // The wheel clamps the thumb to 209 at the bottom and 40 at the top.
        GameInput.scroll(200, 100, -100);
        assertEquals(209, thumbTop(0));
        GameInput.scroll(200, 100, 100);
        assertEquals(40, thumbTop(0));
        // Pressing the bar at y 200 starts a drag. The thumb top then follows the mouse 22 pixels
        // above it (200 gives 178, 120 gives 98) and stops at 40. After release, moving the mouse
        // leaves it in place.
        GameInput.pressMouse(466, 200);
        assertEquals(178, thumbTop(200));
        assertEquals(98, thumbTop(120));
        assertEquals(40, thumbTop(-50));
        GameInput.releaseMouse(466, 0);
        assertEquals(40, thumbTop(200));
    }

    @Test
    void hoveringACellShowsItsNameCategoryAndSize() {
        open(false, null, 0);
        // The first grid cell under (120, 50) shows its texture path and a three-line tooltip with
        // name, category and size in blocks.
        List<String> texts = texts(GameInput.drawScreen(120, 50));
        assertTrue(texts.contains("neonalley:textures/art/tag_krash.png"));
        assertTrue(texts.contains("Krash Tag\nTags\n2.0 x 1.0 blocks"));
    }

    @Test
    void clickingACellPicksItAndCloses() {
        open(false, null, 0);
        List<SimpleSoundInstance> played = Minecraft.getInstance().getSoundManager().played();
        int before = played.size();
        // A click on a cell closes the screen, stores the design id on the server-side stack and
        // plays exactly one click sound.
        GameInput.pressMouse(180, 50);
        assertNull(Minecraft.getInstance().gui.screen());
        assertEquals("tag_neon", GameInput.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND).get(ModRegistry.DESIGN.get()));
        assertEquals(List.of(SoundEvents.UI_BUTTON_CLICK.value()), played.subList(before, played.size()).stream().map(SimpleSoundInstance::sound).toList());
    }
}
