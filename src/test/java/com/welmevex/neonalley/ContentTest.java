/*
 * Checks mod content after boot by driving game input: that every name and message a player sees
 * reads as words, the extra tooltip lines of each kind of item, block shapes, light and
 * properties, food components, and that textures load. Helpers place blocks by using the held item
 * on the top of stone set at a chosen x, so each placement in a test gets its own column.
 */
package com.welmevex.neonalley;

import static com.welmevex.neonalley.ModRegistry.CABLE_BRACKET;
import static com.welmevex.neonalley.ModRegistry.CARDBOARD_BOXES;
import static com.welmevex.neonalley.ModRegistry.CHAIN_LINK_FENCE;
import static com.welmevex.neonalley.ModRegistry.DATA_CABLE;
import static com.welmevex.neonalley.ModRegistry.FESTOON_LIGHTS;
import static com.welmevex.neonalley.ModRegistry.GRIMY_CONCRETE_TEAL;
import static com.welmevex.neonalley.ModRegistry.NEON_SODA;
import static com.welmevex.neonalley.ModRegistry.OVERFLOWING_BIN;
import static com.welmevex.neonalley.ModRegistry.POSTER;
import static com.welmevex.neonalley.ModRegistry.POWER_CABLE;
import static com.welmevex.neonalley.ModRegistry.ROPE;
import static com.welmevex.neonalley.ModRegistry.RUBBISH_BAGS;
import static com.welmevex.neonalley.ModRegistry.SPRAY_CAN;
import static com.welmevex.neonalley.ModRegistry.SYNTH_SNACK;
import static com.welmevex.neonalley.ModRegistry.TAB;
import static com.welmevex.neonalley.ModRegistry.THIN_POWER_CABLE;
import static com.welmevex.neonalley.ModRegistry.VENDING_MACHINE;
import static net.minecraft.core.component.DataComponents.CONSUMABLE;
import static net.minecraft.core.component.DataComponents.FOOD;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.GameInput.drawScreen;
import static standin.GameInput.give;
import static standin.GameInput.serverPlayer;
import static standin.GameInput.type;
import static standin.GameInput.useInAir;
import static standin.GameInput.useOnBlock;

import com.welmevex.neonalley.art.ArtDesigns;
import com.welmevex.neonalley.client.CableRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ContentTest extends WorldTest {

    /**
     * Skips the first tooltip line, the item name, and writes each remaining line as its text, a
     * slash and its style colour, joined by "|"; a line without a colour shows as "null".
     */
    private static String tooltip(ItemStack stack) {
        return String.join("|", stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().skip(1)
                .map(c -> c.getString() + "/" + c.getStyle().getColor()).toList());
    }

    private static String lines(ItemLike item) {
        return tooltip(new ItemStack(item));
    }

    /**
     * Sets stone at (x, 64, 0), uses the main hand on its top face and returns whatever ends up in
     * the block above.
     */
    private static BlockState clickStone(int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level().setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        useOnBlock(MAIN_HAND, pos, Direction.UP);
        return level().getBlockState(pos.above());
    }

    private static BlockState place(ItemLike block, int x) {
        give(MAIN_HAND, new ItemStack(block));
        return clickStone(x);
    }

    private static List<Object> properties(Block b) {
        var s = b.defaultBlockState();
        return List.of(b.defaultDestroyTime(), b.getExplosionResistance(), b.defaultMapColor(), s.getSoundType(), s.canOcclude(),
                s.requiresCorrectToolForDrops());
    }

    /**
     * Opens the item's picker, draws it once unfiltered and once filtered by "qq", collecting
     * entries whose kind starts with "t", then closes it, because a use in the air leaves an open
     * picker in place.
     */
    private static void picker(Item item, List<String> texts) {
        give(MAIN_HAND, new ItemStack(item));
        useInAir(MAIN_HAND);
        for (var text : List.of("", "qq")) {
            type(text);
            drawScreen(120, 45).drawn.stream().filter(d -> d.kind().startsWith("t")).forEach(d -> texts.add(d.text()));
        }
        Minecraft.getInstance().gui.setScreen(null);
    }

    @Test
    void everyTextReadsAsWords() {
        List<String> texts = new ArrayList<>(List.of(TAB.get().getDisplayName().getString()));
        TAB.get().getDisplayItems().forEach(s -> texts.add(s.getHoverName().getString()));
        ArtDesigns.ALL.forEach(d -> texts.addAll(List.of(d.displayName().getString(), d.categoryName().getString())));
        // The rope starts a cable at x 0 and the click at x 40 tries to end it 40 blocks away,
        // past the 32-block reach, which adds the "Too long" message.
        place(ROPE.get(), 0);
        clickStone(40);
        serverPlayer().overlayMessages().forEach(m -> texts.add(m.getString()));
        picker(POSTER.get(), texts);
        picker(SPRAY_CAN.get(), texts);
        assertTrue(texts.containsAll(List.of("Too long: cables reach at most 32 blocks", "100 designs", "No designs match",
                "Krash Tag\nTags\n2.0 x 1.0 blocks")));
        // matches() must cover the whole text, so only a single unbroken run with a dot between
        // word characters fails, such as an untranslated key; "2.0 x 1.0 blocks" passes because
        // its spaces break the run.
        texts.forEach(text -> assertFalse(text.matches("\\S*\\w\\.\\w\\S*"), text));
    }

    @Test
    void tooltipsShowTheirLinesByType() {
        // The bracket gets exactly two lines, grey then dark aqua, and the vending machine none.
        assertTrue(lines(CABLE_BRACKET.get()).matches("Mount on .*/GRAY\\|Passes .*/DARK_AQUA"));
        assertEquals("", lines(VENDING_MACHINE.get()));
        assertEquals(lines(POWER_CABLE.get()), lines(THIN_POWER_CABLE.get()));
        assertTrue(lines(POWER_CABLE.get()).endsWith("|Plugs into neon signs/DARK_GRAY"));
        String spool = lines(DATA_CABLE.get());
        // Rope and festoon lights repeat the plain spool lines and add one line of their own.
        assertEquals(spool + "|Decorative only: carries no power/DARK_GRAY", lines(ROPE.get()));
        assertEquals(spool + "|String lights in any dye colour/DARK_GRAY", lines(FESTOON_LIGHTS.get()));
        // Placing the data cable starts a cable, and the held stack then shows one more yellow
        // line.
        place(DATA_CABLE.get(), 0);
        assertEquals(spool + "|Cable started: right-click another block to finish it/YELLOW", tooltip(serverPlayer().getItemInHand(MAIN_HAND)));
    }

    @Test
    void blocksAnswerTheirShapesAndProperties() {
        // Box corners are in sixteenths of a block, so the cardboard boxes' height 14 reads as
        // 0.875.
        assertEquals(Block.box(1, 0, 1, 15, 9, 15).bounds(), place(RUBBISH_BAGS.get(), 0).getShape(level(), null).bounds());
        assertEquals(Block.box(2, 0, 2, 14, 16, 14).bounds(), place(OVERFLOWING_BIN.get(), 1).getShape(level(), null).bounds());
        assertEquals(14 / 16d, place(CARDBOARD_BOXES.get(), 2).getShape(level(), null).bounds().maxY());
        assertEquals(11, place(VENDING_MACHINE.get(), 3).getLightEmission());
        assertInstanceOf(IronBarsBlock.class, CHAIN_LINK_FENCE.get());
        // Each block is matched with a vanilla one on destroy time, explosion resistance, map
        // colour, sound, occlusion and whether the right tool is needed for drops.
        assertEquals(List.of(properties(Blocks.IRON_BARS), properties(Blocks.CONCRETE.gray())),
                List.of(properties(CHAIN_LINK_FENCE.get()), properties(GRIMY_CONCRETE_TEAL.get())));
    }

    @Test
    void foodAndDrinkCarryTheirComponents() {
        ItemStack soda = new ItemStack(NEON_SODA.get()), snack = new ItemStack(SYNTH_SNACK.get());
        assertEquals(List.of(new FoodProperties(2, 0.8f, true),
                new Consumable(1.2f, ItemUseAnimation.DRINK,
                        List.of(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(MobEffects.SPEED, 400, 0), 1)))),
                List.of(soda.get(FOOD), soda.get(CONSUMABLE)));
        assertEquals(List.of(new FoodProperties(4, 2.4f, false), new Consumable(0.8f, ItemUseAnimation.EAT, List.of())),
                List.of(snack.get(FOOD), snack.get(CONSUMABLE)));
    }

    @Test
    void artTexturesAreFoundAtTheirSizes() {
        var textures = Minecraft.getInstance().getTextureManager();
        assertFalse(textures.getTexture(CableRenderer.WHITE).getTextureView().missing());
        // Each design's texture must load at exactly the width and height the design declares.
        for (var d : ArtDesigns.ALL) {
            var view = textures.getTexture(d.texture()).getTextureView();
            assertEquals(List.of(d.texWidth(), d.texHeight(), false), List.of(view.width(), view.height(), view.missing()));
        }
    }
}
