// Stand-in for the neonsigns mod's NeonPower: the hook another mod may set to power neon blocks.
package com.welmevex.neonsigns;

import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class NeonPower {

    /** Whether something outside redstone powers the neon block at a position; nothing does until a mod says so. */
    public static BiPredicate<Level, BlockPos> EXTERNAL_POWER = (level, pos) -> false;

    private NeonPower() {}
}
