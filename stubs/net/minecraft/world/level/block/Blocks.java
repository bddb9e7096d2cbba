// Stand-in for the host's Blocks: the vanilla blocks of the stand-in world.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Registers only five vanilla blocks, while the game's Blocks class registers every vanilla block,
 * so a lookup of any other vanilla block finds nothing here.
 */
public final class Blocks {

    public static final Block AIR = register("air", Block::new, Properties.of().replaceable().noCollision().air());
    public static final Block STONE = register("stone", Block::new,
            Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    /** Gives full signal to every side. */
    public static final Block REDSTONE_BLOCK = register("redstone_block", p -> new Block(p) {
        @Override
        protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return 15;
        }
    }, Properties.of().mapColor(MapColor.FIRE).strength(5.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops());
    public static final Block IRON_BARS = register("iron_bars", IronBarsBlock::new,
            Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops().noOcclusion());
    public static final Block GRAY_CONCRETE = register("gray_concrete", Block::new,
            Properties.of().mapColor(MapColor.COLOR_GRAY).strength(1.8F).requiresCorrectToolForDrops());
    public static final DyedSet CONCRETE = () -> GRAY_CONCRETE;

    private Blocks() {}

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.BLOCK.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }

    /** The coloured variants of a block; the stand-in holds grey concrete. */
    public interface DyedSet {
        Block gray();
    }
}
