package com.welmevex.neonalley.block;

import net.minecraft.world.level.block.Block;

/** An air conditioning unit to hang on alley walls. */
public class AirConBlock extends Block {

    public AirConBlock(Properties props) {
        super(props);
    }
}
