// Stand-in for the host's ServerPlayer: the player as the server holds it, in one server level.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {

    private ServerLevel level;

    public ServerPlayer(ServerLevel level) {
        setServerLevel(level);
    }

    @Override
    public ServerLevel level() {
        return level;
    }

    /** Moves the player into another level's player list. */
    public void setServerLevel(ServerLevel level) {
        if (this.level != null)
            this.level.players().remove(this);
        this.level = level;
        level.players().add(this);
    }

    /** Sends both hands' stacks to the player's client, as the game syncs slots. */
    public void broadcastChanges() {
        Player client = Minecraft.getInstance().player;
        if (client == null)
            return;
        for (InteractionHand hand : InteractionHand.values()) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, getItemInHand(hand));
            client.setItemInHand(hand, ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
        }
    }
}
