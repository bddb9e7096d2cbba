// Stand-in for the host's MinecraftServer: the overworld and the nether, the tick counter and the players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    /** Opens the world from what a save left, or a new world from an empty map. */
    public MinecraftServer(Map<ResourceKey<Level>, ServerLevel.Saved> save) {
        // Only these two dimensions are built; the real server also loads the End and any datapack
        // dimensions.
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER))
            levels.put(dimension, new ServerLevel(this, dimension, save.get(dimension)));
    }

    public int getTickCount() {
        return tickCount;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void tickServer() {
        tickCount++;
        levels.values().forEach(ServerLevel::tickTime);
        Minecraft client = Minecraft.getInstance();
        if (client.level != null)
            client.level.setGameTime(getLevel(client.level.dimension()).getGameTime());
        // Only the Post event is posted; NeoForge also posts ServerTickEvent.Pre before each tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public Map<ResourceKey<Level>, ServerLevel.Saved> saveAllChunks() {
        Map<ResourceKey<Level>, ServerLevel.Saved> save = new LinkedHashMap<>();
        levels.forEach((dimension, level) -> save.put(dimension, level.save()));
        return save;
    }
}
