/*
 * Declares every block, item, block entity type, data component type and the creative tab through
 * NeoForge deferred registers, which the mod constructor attaches to the event bus. The block and
 * item helpers register their entry and append the item to TAB_ORDER while the static fields
 * initialise, so the order of declarations in this class becomes the order in the tab. The tab's
 * display callback later walks that list, adding coloured festoon spools and one poster per poster
 * design. Static initialisers run top to bottom, so TAB_ORDER must be declared before the first
 * helper call or the helpers would hit a null list.
 */
package com.welmevex.neonalley;

import com.welmevex.neonalley.art.ArtDesigns;
import com.welmevex.neonalley.art.PosterItem;
import com.welmevex.neonalley.art.SprayCanItem;
import com.welmevex.neonalley.art.WallArtBlock;
import com.welmevex.neonalley.art.WallArtBlockEntity;
import com.welmevex.neonalley.block.AirConBlock;
import com.welmevex.neonalley.block.AlleyPipeBlock;
import com.welmevex.neonalley.block.CableBracketBlock;
import com.welmevex.neonalley.block.ClutterBlock;
import com.welmevex.neonalley.block.SteamVentBlock;
import com.welmevex.neonalley.block.VendingMachineBlock;
import com.welmevex.neonalley.cable.CableSpoolItem;
import com.welmevex.neonalley.cable.CableType;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All the content: cable spools, alley blocks, clutter, food and drink, the spray can and the posters, plus the creative tab that
 * lays them out.
 */
public final class ModRegistry {

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModRegistry() {}

    /**
     * Entries are only queued here; DeferredHolder.get() resolves once NeonAlley's constructor has
     * put these registers on the bus and the register event has run.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(NeonAlley.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(NeonAlley.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE,
            NeonAlley.MODID);
    /**
     * Each component below is persistent, saved with the stack through its codec, and
     * network-synchronised so the client sees the same value.
     */
    public static final DeferredRegister.DataComponents COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE,
            NeonAlley.MODID);

    /** Colour of a coloured Festoon Lights spool, as an int.*/
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COLOUR = COMPONENTS.registerComponentType("colour",
            b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));

    /** Which art design an item carries.*/
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> DESIGN = COMPONENTS.registerComponentType("design",
            b -> b.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));

    /** Where a cable run that is still being laid started.*/
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> CABLE_START = COMPONENTS
            .registerComponentType("cable_start", b -> b.persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG));
    /**
     * Its one entry, TAB, is built from a supplier, so the items it lists already exist when it is
     * created.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, NeonAlley.MODID);

    // ---- block properties --------------------------------------------------------------------------------------

    private static BlockBehaviour.Properties metal() {
        // Sturdy base: hardness 2, blast resistance 6, and the block drops only when mined with
        // the correct tool; callers chain extra settings such as map colour or light level onto
        // it.
        return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(2f, 6f).sound(SoundType.METAL).requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties lightMetal() {
        // Lighter base: hardness 1, resistance 3, no tool requirement, and noOcclusion so
        // neighbouring faces still render around shapes that don't fill the block.
        return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(1f, 3f).sound(SoundType.METAL).noOcclusion();
    }

    private static BlockBehaviour.Properties stuff(SoundType sound) {
        // Soft clutter base: a single strength value of 0.5 sets both hardness and resistance, and
        // the sound is chosen per block.
        return BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(0.5f).sound(sound).noOcclusion();
    }

    /** The items that get their own tab entry, in order; filled in by the registrations below.*/
    private static final List<DeferredHolder<Item, Item>> TAB_ORDER = new ArrayList<>();

    /**
     * Registers the block, a TipBlockItem with the same id and the given tooltip keys, records
     * that item in TAB_ORDER and returns the block holder. The item factory calls block.get() only
     * when the item is built, which is after the block registry is filled.
     * useBlockDescriptionPrefix makes the item use the block's translation key.
     */
    private static DeferredHolder<Block, Block> block(String id, Function<BlockBehaviour.Properties, Block> factory,
            Supplier<BlockBehaviour.Properties> props, String... descriptionLines) {
        var block = BLOCKS.registerBlock(id, factory, props);
        DeferredHolder<Item, Item> it = ITEMS.registerItem(id, p -> new TipBlockItem(block.get(), p, descriptionLines),
                p -> p.useBlockDescriptionPrefix());
        TAB_ORDER.add(it);
        return block;
    }

    /**
     * Shorthand for a plain Block; the empty varargs means its TipBlockItem adds no tooltip lines.
     */
    private static DeferredHolder<Block, Block> block(String id, Supplier<BlockBehaviour.Properties> props) {
        return block(id, Block::new, props);
    }

    /** A BlockItem showing translated tooltip lines: the first in grey, the rest in dark aqua.*/
    public static class TipBlockItem extends BlockItem {

        /**
         * Translation keys rather than text, kept in the order passed, so index 0 is the grey
         * line.
         */
        private final String[] tips;

        public TipBlockItem(Block block, Item.Properties props, String... tips) {
            super(block, props);
            this.tips = tips;
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> lines,
                TooltipFlag flag) {
            // One line per key in array order; for cable_bracket tip1 shows grey and tip2 dark
            // aqua, and an empty array adds nothing.
            for (int i = 0; i < tips.length; i++)
                lines.accept(Component.translatable(tips[i]).withStyle(i == 0 ? ChatFormatting.GRAY : ChatFormatting.DARK_AQUA));
        }
    }

    /**
     * Plain-item counterpart of block(): registers the item and appends it to TAB_ORDER so it
     * appears in the tab in declaration order.
     */
    private static DeferredHolder<Item, Item> item(String id, Function<Item.Properties, Item> factory,
            UnaryOperator<Item.Properties> props) {
        var it = ITEMS.registerItem(id, factory, props);
        TAB_ORDER.add(it);
        return it;
    }

    // ---- items -------------------------------------------------------------------------------------------------

    public static final DeferredHolder<Item, Item> POWER_CABLE = item("power_cable_spool", p -> new CableSpoolItem(CableType.POWER, p),
            p -> p.stacksTo(16));
    /**
     * The five spools differ only in the CableType handed to CableSpoolItem, and all stack to 16.
     */
    public static final DeferredHolder<Item, Item> THIN_POWER_CABLE = item("thin_power_cable_spool",
            p -> new CableSpoolItem(CableType.THIN_POWER, p), p -> p.stacksTo(16));
    public static final DeferredHolder<Item, Item> DATA_CABLE = item("data_cable_spool", p -> new CableSpoolItem(CableType.DATA, p),
            p -> p.stacksTo(16));
    public static final DeferredHolder<Item, Item> FESTOON_LIGHTS = item("festoon_lights_spool",
            p -> new CableSpoolItem(CableType.FESTOON, p), p -> p.stacksTo(16));
    public static final DeferredHolder<Item, Item> ROPE = item("rope_spool", p -> new CableSpoolItem(CableType.ROPE, p), p -> p.stacksTo(16));

    // ---- blocks ------------------------------------------------------------------------------------------------

    public static final DeferredHolder<Block, Block> CABLE_BRACKET = block("cable_bracket", CableBracketBlock::new,
            () -> lightMetal().strength(0.8f).noCollision(), "block.neonalley.cable_bracket.tip1", "block.neonalley.cable_bracket.tip2");

    /**
     * Metal base made non-occluding for its shape, and every block state gives off light level 11.
     */
    public static final DeferredHolder<Block, Block> VENDING_MACHINE = block("vending_machine", VendingMachineBlock::new,
            () -> metal().noOcclusion().lightLevel(s -> 11));
    public static final DeferredHolder<Block, Block> AIR_CON_UNIT = block("air_con_unit", AirConBlock::new, () -> lightMetal());
    public static final DeferredHolder<Block, Block> STEAM_VENT = block("steam_vent", SteamVentBlock::new, () -> metal());
    /**
     * The three pipes share AlleyPipeBlock and differ only in map colour.
     */
    public static final DeferredHolder<Block, Block> RUSTY_PIPE = block("rusty_pipe", AlleyPipeBlock::new, () -> lightMetal());
    public static final DeferredHolder<Block, Block> COPPER_PIPE = block("copper_pipe", AlleyPipeBlock::new,
            () -> lightMetal().mapColor(MapColor.COLOR_ORANGE));
    public static final DeferredHolder<Block, Block> BLACK_PIPE = block("black_pipe", AlleyPipeBlock::new,
            () -> lightMetal().mapColor(MapColor.COLOR_BLACK));

    // ---- blocks: clutter and building materials ----------------------------------------------------------------

    public static final DeferredHolder<Block, Block> RUBBISH_BAGS = block("rubbish_bags",
            p -> new ClutterBlock(p, Block.box(1, 0, 1, 15, 9, 15)), () -> stuff(SoundType.WOOL));
    /**
     * ClutterBlock takes its shape as a Block.box in pixels from 0 to 16: the bin spans 2 to 14 on
     * x and z and the full 16 in height, while the bags above span 1 to 15 and are 9 tall.
     */
    public static final DeferredHolder<Block, Block> OVERFLOWING_BIN = block("overflowing_bin",
            p -> new ClutterBlock(p, Block.box(2, 0, 2, 14, 16, 14)), () -> lightMetal().mapColor(MapColor.COLOR_GREEN));
    /**
     * Wool sound with the wood map colour, 14 pixels tall.
     */
    public static final DeferredHolder<Block, Block> CARDBOARD_BOXES = block("cardboard_boxes",
            p -> new ClutterBlock(p, Block.box(1, 0, 1, 15, 14, 15)), () -> stuff(SoundType.WOOL).mapColor(MapColor.WOOD));
    /**
     * Uses the two-argument helper, so it becomes a plain Block with no tooltip.
     */
    public static final DeferredHolder<Block, Block> RUSTED_METAL_PANEL = block("rusted_metal_panel",
            () -> metal().mapColor(MapColor.COLOR_BROWN));
    public static final DeferredHolder<Block, Block> CORRUGATED_METAL = block("corrugated_metal", () -> metal());
    public static final DeferredHolder<Block, Block> RUSTY_CORRUGATED_METAL = block("rusty_corrugated_metal",
            () -> metal().mapColor(MapColor.COLOR_BROWN));
    /**
     * Copies every property of vanilla iron bars and uses the IronBarsBlock class, so it connects
     * to neighbours the way bars do.
     */
    public static final DeferredHolder<Block, Block> CHAIN_LINK_FENCE = block("chain_link_fence", IronBarsBlock::new,
            () -> BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS));
    /**
     * The four concrete variants differ only by id; ModRegistry::concrete is a method reference
     * called later by the register, so the method can be declared below these fields.
     */
    public static final DeferredHolder<Block, Block> GRIMY_CONCRETE_LIGHT = block("grimy_concrete_light", ModRegistry::concrete);
    public static final DeferredHolder<Block, Block> GRIMY_CONCRETE_GREY = block("grimy_concrete_grey", ModRegistry::concrete);
    public static final DeferredHolder<Block, Block> GRIMY_CONCRETE_DARK = block("grimy_concrete_dark", ModRegistry::concrete);
    public static final DeferredHolder<Block, Block> GRIMY_CONCRETE_TEAL = block("grimy_concrete_teal", ModRegistry::concrete);

    private static BlockBehaviour.Properties concrete() {
        // Copies all properties from vanilla grey concrete.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE.gray());
    }

    // ---- items: neon drinks, synthesised snacks ----------------------------------------------------------------

    public static final DeferredHolder<Item, Item> NEON_SODA = item("neon_soda", Item::new,
            p -> p.stacksTo(16).food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.2f).alwaysEdible().build(),
                    Consumables.defaultDrink().consumeSeconds(1.2f)
                            .onConsume(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(MobEffects.SPEED, 400, 0), 1f)).build()));

    public static final DeferredHolder<Item, Item> SYNTH_SNACK = item("synth_snack", Item::new,
            p -> p.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build(),
                    Consumables.defaultFood().consumeSeconds(0.8f).build()));

    // ---- tools -------------------------------------------------------------------------------------------------

    public static final DeferredHolder<Item, Item> SPRAY_CAN = item("spray_can", SprayCanItem::new, p -> p.durability(64));

    // ---- art ---------------------------------------------------------------------------------------------------

    public static final DeferredHolder<Block, Block> WALL_ART = BLOCKS.registerBlock("wall_art", WallArtBlock::new, () -> BlockBehaviour.Properties
            .of().mapColor(MapColor.NONE).strength(0.3f).sound(SoundType.WOOL).noCollision().noOcclusion());

    /**
     * Registered straight on ITEMS rather than through item(), so it stays out of TAB_ORDER; the
     * tab adds it and its design variants by hand after the list. WALL_ART likewise has no block
     * item.
     */
    public static final DeferredHolder<Item, Item> POSTER = ITEMS.registerItem("poster", PosterItem::new, p -> p.stacksTo(64));

    // ---- block entities ----------------------------------------------------------------------------------------

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WallArtBlockEntity>> WALL_ART_BE = BLOCK_ENTITIES
            .register("wall_art", () -> new BlockEntityType<>(WallArtBlockEntity::new, WALL_ART.get()));

    // ---- creative tab ------------------------------------------------------------------------------------------

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("neonalley", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.neonalley")).icon(() -> new ItemStack(VENDING_MACHINE.get())).displayItems((params, out) -> {
                // Adds each recorded item in registration order; straight after the plain festoon
                // spool it adds one stack per DyeColor, sixteen in all, each carrying that dye's
                // colour value.
                for (var holder : TAB_ORDER) {
                    out.accept(holder.get());
                    // Reference comparison works because TAB_ORDER holds the very holder object
                    // stored in FESTOON_LIGHTS.
                    if (holder == FESTOON_LIGHTS)
                        for (var colour : DyeColor.values())
                            out.accept(CableSpoolItem.withColour(FESTOON_LIGHTS.get(), CableSpoolItem.dyeColour(colour)));
                }
                // The blank poster comes first, then one stack per design index from 0 to count()
                // - 1 whose poster() flag is set; with five designs of which two are posters,
                // three poster stacks are added.
                out.accept(POSTER.get());
                for (int i = 0; i < ArtDesigns.count(); i++)
                    if (ArtDesigns.get(i).poster())
                        out.accept(PosterItem.withDesign(POSTER.get(), i));
            }).build());
}
