// Stand-in for the host's TooltipDisplay: which tooltip parts are shown; the default shows all.
package net.minecraft.world.item.component;

public final class TooltipDisplay {

    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
