// Stand-in for the host's MapColor: the colours a block shows on maps.
package net.minecraft.world.level.material;

public final class MapColor {

    public static final MapColor NONE = new MapColor(), WOOD = new MapColor(), METAL = new MapColor(), STONE = new MapColor(),
            FIRE = new MapColor(), COLOR_ORANGE = new MapColor(), COLOR_GREEN = new MapColor(), COLOR_BROWN = new MapColor(),
            COLOR_BLACK = new MapColor(), COLOR_GRAY = new MapColor();

    private MapColor() {}
}
