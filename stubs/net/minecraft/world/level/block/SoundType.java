// Stand-in for the host's SoundType: the sound set a block plays.
package net.minecraft.world.level.block;

public final class SoundType {

    public static final SoundType STONE = new SoundType(), METAL = new SoundType(), WOOL = new SoundType();

    private SoundType() {}
}
