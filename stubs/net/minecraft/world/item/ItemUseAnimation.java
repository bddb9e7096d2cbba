// Stand-in for the host's ItemUseAnimation: how an item is used over time.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    EAT, DRINK
}
