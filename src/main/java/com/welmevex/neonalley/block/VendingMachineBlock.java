package com.welmevex.neonalley.block;

import net.minecraft.world.level.block.Block;

/** A vending machine; its glow comes from the light level set at registration. */
public class VendingMachineBlock extends Block {

    public VendingMachineBlock(Properties props) {
        super(props);
    }
}
