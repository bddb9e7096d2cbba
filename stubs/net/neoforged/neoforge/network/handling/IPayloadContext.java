// Stand-in for NeoForge's IPayloadContext: the receiving side of a payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    /** Runs the task on the receiving side's game thread; here, at once. */
    void enqueueWork(Runnable task);

    /** The receiving side's player. */
    Player player();
}
