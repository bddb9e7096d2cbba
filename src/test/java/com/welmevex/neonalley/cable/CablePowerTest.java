/*
 * Tests how power cables carry a redstone signal from the block behind a bracket into neon blocks.
 * CableData.isFed marks the fed positions, and the neon block's POWERED property shows the result.
 * chain() builds the usual rig of a source block, a bracket on its top, a neon block at offset (4,
 * 1, 0) and a cable between them. The cases cover directional sources, cutting, which cable types
 * pass power, neon-to-neon chains, the periodic refresh after 40 ticks, linking into
 * NeonPower.EXTERNAL_POWER and anchoring on a sign's lead.
 */
package com.welmevex.neonalley.cable;

import static com.welmevex.neonalley.cable.CableLayingTest.lay;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.WorldTest;
import com.welmevex.neonsigns.NeonPower;
import com.welmevex.neonsigns.NeonSigns;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.GameInput;

class CablePowerTest extends WorldTest {

    /**
     * These match what chain(..., SOURCE) builds: the bracket sits on top of SOURCE and the neon
     * block at SOURCE + (4, 1, 0).
     */
    private static final BlockPos SOURCE = new BlockPos(0, 64, 0), BRACKET = SOURCE.above(), NEON = new BlockPos(4, 65, 0);

    private static void set(BlockPos pos, Block block) {
        level().setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * A fresh single item for each click, used on the block's top face.
     */
    private static void click(ItemLike item, BlockPos pos) {
        GameInput.give(MAIN_HAND, new ItemStack(item));
        GameInput.useOnBlock(MAIN_HAND, pos, Direction.UP);
    }

    /** A bracket on a block at {@code source}, a neon block four along, and a cable from the spool between them. */
    private static BlockPos chain(Block source, Item spool, BlockPos at) {
        set(at, source);
        // Using the bracket item on top of at places the bracket at at.above(), which is where the
        // cable then starts.
        click(ModRegistry.CABLE_BRACKET.get(), at);
        BlockPos neon = at.offset(4, 1, 0);
        set(neon, NeonSigns.NEON_BLOCK.get());
        lay(spool, at.above(), neon);
        return neon;
    }

    /**
     * Throws if the block at pos has no POWERED property, so it is only used on neon blocks.
     */
    private static boolean lit(BlockPos pos) {
        return level().getBlockState(pos).getValue(BlockStateProperties.POWERED);
    }

    private static boolean fed(BlockPos pos) {
        return CableData.get(level()).isFed(pos);
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++)
            GameInput.tick();
    }

    @Test
    void redstoneBehindBracketLightsNeonUntilRemoved() {
        chain(Blocks.REDSTONE_BLOCK, ModRegistry.POWER_CABLE.get(), SOURCE);
        // Only the neon end is marked fed, not the bracket. Breaking the source at 353 clears both
        // the mark and the light.
        assertTrue(fed(NEON));
        assertTrue(CablePower.cablePowered(level(), NEON));
        assertTrue(lit(NEON));
        assertFalse(fed(BRACKET));
        GameInput.breakBlock(SOURCE);
        assertFalse(fed(NEON));
        assertFalse(lit(NEON));
    }

    /** A source that signals out of one face alone, as a repeater or an observer does. */
    private static Block sourceFacing(Direction out) {
        // A throwaway block that returns 15 only when asked for the direction opposite out, and 0
        // for every other direction.
        return new Block(Block.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("test", "source")))) {
            @Override
            protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
                return direction == out.getOpposite() ? 15 : 0;
            }
        };
    }

    @Test
    void directionalSourceFeedsOnlyWhenFacingTheBracket() {
        assertTrue(lit(chain(sourceFacing(Direction.UP), ModRegistry.POWER_CABLE.get(), SOURCE)));
        // The second rig is moved 8 blocks in z so it shares no blocks with the first.
        assertFalse(lit(chain(sourceFacing(Direction.DOWN), ModRegistry.POWER_CABLE.get(), SOURCE.offset(0, 0, 8))));
    }

    @Test
    void cuttingTurnsOffAndDataCableInItsPlaceFeedsNothing() {
        chain(Blocks.REDSTONE_BLOCK, ModRegistry.POWER_CABLE.get(), SOURCE);
        // Shears on the neon end remove the only cable. A data cable laid in its place neither
        // feeds nor lights the neon block.
        click(Items.SHEARS, NEON);
        assertFalse(lit(NEON));
        lay(ModRegistry.DATA_CABLE.get(), BRACKET, NEON);
        assertEquals(1, CableData.get(level()).all().size());
        assertFalse(fed(NEON));
        assertFalse(lit(NEON));
    }

    @Test
    void onlyPowerCablesCarryPower() {
        for (CableType type : CableType.values()) {
            // Each type gets its own rig 10 blocks apart in x. The cable under test links the
            // chain's neon block to another neon block 4 blocks further in z. The power chain then
            // feeds the first neon block, and the far one lights only for POWER and THIN_POWER.
            // type.name() labels any failure.
            BlockPos at = new BlockPos(10 * type.ordinal(), 64, 0), neon = at.offset(4, 1, 0), far = neon.offset(0, 0, 4);
            set(neon, NeonSigns.NEON_BLOCK.get());
            set(far, NeonSigns.NEON_BLOCK.get());
            lay(type.spool(), far, neon);
            chain(Blocks.REDSTONE_BLOCK, ModRegistry.POWER_CABLE.get(), at);
            assertEquals(Set.of(CableType.POWER, CableType.THIN_POWER).contains(type), lit(far), type.name());
        }
    }

    @Test
    void neonBlockWithSignalNextToItFeedsTheChain() {
        // A neon block sitting on a redstone block counts as fed once a power cable links it to
        // another neon block, and shearing it removes that feed.
        BlockPos first = new BlockPos(0, 65, 3);
        set(first.offset(0, -1, 0), Blocks.REDSTONE_BLOCK);
        set(first, NeonSigns.NEON_BLOCK.get());
        set(NEON, NeonSigns.NEON_BLOCK.get());
        lay(ModRegistry.POWER_CABLE.get(), first, NEON);
        assertTrue(fed(first));
        assertTrue(lit(NEON));
        click(Items.SHEARS, first);
        assertFalse(fed(first));
        assertFalse(lit(NEON));
    }

    @Test
    void loneNeonBlockWithSignalIsNeverFed() {
        BlockPos lone = SOURCE.above();
        set(SOURCE, Blocks.REDSTONE_BLOCK);
        set(lone, NeonSigns.NEON_BLOCK.get());
        set(NEON, Blocks.STONE);
        // Same setup with plain stone at the far end, and here the powered neon block is expected
        // not to be fed.
        lay(ModRegistry.POWER_CABLE.get(), lone, NEON);
        assertFalse(fed(lone));
    }

    @Test
    void periodicRefreshCatchesUnnotifiedPowerChange() {
        chain(Blocks.STONE, ModRegistry.POWER_CABLE.get(), SOURCE);
        assertFalse(lit(NEON));
        // UPDATE_CLIENTS sends no neighbour updates, so only the periodic refresh can notice the
        // new source: 39 ticks leave the neon dark and the 40th lights it.
        level().setBlock(SOURCE, Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        tick(39);
        assertFalse(lit(NEON));
        tick(1);
        assertTrue(lit(NEON));
    }

    @Test
    void periodicRefreshDropsMarksOffPowerCables() {
        chain(Blocks.REDSTONE_BLOCK, ModRegistry.POWER_CABLE.get(), SOURCE);
        set(NEON, Blocks.STONE);
        // With the neon block swapped for stone, cutting at the bracket leaves the old fed mark at
        // NEON in place until the refresh clears it 40 ticks later.
        click(Items.SHEARS, BRACKET);
        assertTrue(fed(NEON));
        tick(40);
        assertFalse(fed(NEON));
    }

    @Test
    void setupLinksCablePowerIntoNeonPower() {
        chain(Blocks.REDSTONE_BLOCK, ModRegistry.POWER_CABLE.get(), SOURCE);
        // The hook answers true only for a fed neon block in the server level; the bracket
        // position and the client level both give false.
        assertTrue(NeonPower.EXTERNAL_POWER.test(level(), NEON));
        assertFalse(NeonPower.EXTERNAL_POWER.test(level(), BRACKET));
        assertFalse(NeonPower.EXTERNAL_POWER.test(Minecraft.getInstance().level, NEON));
    }

    @Test
    void spoolNearSignAnchorsOnItsLead() {
        // The sign is at (0, 64, 5), near is one block east of it, and far is one block west and
        // two down.
        BlockPos sign = new BlockPos(0, 64, 5), near = sign.offset(1, 0, 0), far = sign.offset(-1, -2, 0);
        set(sign, NeonSigns.NEON_SIGN.get());
        set(near, Blocks.STONE);
        set(far, Blocks.STONE);
        lay(ModRegistry.POWER_CABLE.get(), near, far);
        Cable cable = CableData.get(level()).all().iterator().next();
        // Starting on the block beside the sign anchors at the sign instead. x = 1 is the sign
        // block's east face, y 64.5 is its middle height and z 5.5 its centre.
        assertEquals(sign, cable.aPos());
        assertEquals(new Vec3(1, 64.5, 5.5), cable.a());
        assertEquals(far, cable.bPos());
        assertTrue(GameInput.serverPlayer().overlayMessages().get(0).getString().startsWith("Cable started at a neon sign"));
    }
}
