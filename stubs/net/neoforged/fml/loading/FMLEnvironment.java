// Stand-in for NeoForge's FMLEnvironment: the side this process runs; here a client, which hosts its own server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {

    private static final Dist DIST = Dist.CLIENT;

    private FMLEnvironment() {}

    public static Dist getDist() {
        return DIST;
    }
}
