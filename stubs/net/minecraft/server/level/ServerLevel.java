// Stand-in for the host's ServerLevel: a server dimension with its saved data and players; it records the
// items dropped and sounds played in it, and mirrors block changes to the client showing it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Drop> drops = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Saved saved) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(saved == null ? Map.of() : saved.data());
        if (saved != null) {
            saved.blocks().forEach((pos, state) -> setBlock(pos, state, 0));
            saved.blockEntities().forEach((pos, tag) -> getBlockEntity(pos).loadWithComponents(tag));
        }
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public List<Drop> drops() {
        return drops;
    }

    public List<Sound> sounds() {
        return sounds;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded; the real level sends it to nearby players.
        sounds.add(new Sound(player, pos, sound, source, volume, pitch));
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        ClientLevel client = Minecraft.getInstance().level;
        // The change is copied straight into the client level; the real server sends block update
        // packets to players tracking the chunk.
        if (client != null && client.dimension().equals(dimension()))
            client.mirror(this, pos);
    }

    public Saved save() {
        Map<BlockPos, CompoundTag> entities = new HashMap<>();
        for (BlockPos pos : blocks().keySet()) {
            BlockEntity entity = getBlockEntity(pos);
            if (entity != null)
                entities.put(pos, entity.saveWithoutMetadata());
        }
        return new Saved(Map.copyOf(blocks()), entities, dataStorage.save());
    }

    /** A level as written to disk: its blocks, block entity data and saved data. */
    public record Saved(Map<BlockPos, BlockState> blocks, Map<BlockPos, CompoundTag> blockEntities, Map<Identifier, Object> data) {}

    public record Drop(BlockPos pos, ItemStack stack) {}

    public record Sound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
