package com.welmevex.neonalley.block;

import net.minecraft.world.level.block.Block;

/** A metal steam vent set into the ground. */
public class SteamVentBlock extends Block {

    public SteamVentBlock(Properties props) {
        super(props);
    }
}
