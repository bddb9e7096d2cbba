// Stand-in for NeoForge's BreakBlockEvent: a player is about to break a block; cancelling keeps it.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BreakBlockEvent extends BlockEvent implements ICancellableEvent {

    private final Player player;

    public BreakBlockEvent(Level level, BlockPos pos, Player player) {
        super(level, pos);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
