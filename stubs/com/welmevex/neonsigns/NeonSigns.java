// Stand-in for the neonsigns mod: registers its neon sign and one neon block.
package com.welmevex.neonsigns;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("neonsigns")
public class NeonSigns {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("neonsigns");
    public static final DeferredHolder<Block, Block> NEON_SIGN = BLOCKS.registerBlock("neon_sign", Block::new,
            () -> BlockBehaviour.Properties.of().strength(0.5F).noOcclusion());
    public static final DeferredHolder<Block, Block> NEON_BLOCK = BLOCKS.registerBlock("neon_block", NeonBlock::new,
            () -> BlockBehaviour.Properties.of().strength(0.5F));

    public NeonSigns(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
