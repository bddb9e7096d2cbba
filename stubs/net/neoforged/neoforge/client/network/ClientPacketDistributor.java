// Stand-in for NeoForge's ClientPacketDistributor: sends payloads from the client to its server player.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {

    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        // Handled once per server player; the host handles it once, for the sender.
        for (ServerPlayer player : Minecraft.getInstance().getSingleplayerServer().getPlayers()) {
            PayloadRegistrar.deliver(payload, false, player);
            player.broadcastChanges();
        }
    }
}
