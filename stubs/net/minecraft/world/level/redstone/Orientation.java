// Stand-in for the host's Orientation: the direction of a neighbour update (the mod passes none).
package net.minecraft.world.level.redstone;

public final class Orientation {}
