package com.welmevex.neonalley.block;

import net.minecraft.world.level.block.Block;

/** A length of alley pipe; the rusty, copper and black pipes differ only in map colour. */
public class AlleyPipeBlock extends Block {

    public AlleyPipeBlock(Properties props) {
        super(props);
    }
}
