// Stand-in for NeoForge's PacketDistributor: sends payloads from the server to the client of a player.
package net.neoforged.neoforge.network;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    private PacketDistributor() {}

    /** The one client here is the player's, while that player is on the server. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.getSingleplayerServer() != null && client.getSingleplayerServer().getPlayers().contains(player))
            PayloadRegistrar.deliver(payload, true, client.player);
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
        for (ServerPlayer player : List.copyOf(level.players()))
            sendToPlayer(player, payload);
    }
}
