// Stand-in for the host's LocalPlayer: the player as the client holds it, in the client's level.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    @Override
    public ClientLevel level() {
        return Minecraft.getInstance().level;
    }
}
