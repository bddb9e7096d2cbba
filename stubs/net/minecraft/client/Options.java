// Stand-in for the host's Options: the render distance in chunks.
package net.minecraft.client;

public class Options {

    public int renderDistance = 12;

    public int getEffectiveRenderDistance() {
        return renderDistance;
    }
}
