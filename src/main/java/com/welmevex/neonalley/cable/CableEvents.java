/*
 * Ties the cable data to game events on the server. Players get a full snapshot whenever they
 * enter a level. Shears or breaking a block unhang its cables and drop their spools. Block updates
 * next to power-cable endpoints, plus a periodic sweep, trigger CablePower recomputes. The
 * right-click handler also runs on the client, where it checks ClientCables only to consume the
 * click.
 */
package com.welmevex.neonalley.cable;

import com.welmevex.neonalley.client.ClientCables;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Server glue: snapshot to joiners, the shears cutter, power recompute on neighbour changes. */
@EventBusSubscriber(modid = "neonalley")
public final class CableEvents {

    private CableEvents() {
    }

    // ---- sync to players ----

    private static void sendAll(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Sends the whole cable set of the player's current level, which replaces whatever the
            // client held for the previous one.
            PacketDistributor.sendToPlayer(serverPlayer, CablePacket.all(CableData.get(serverPlayer.level()).all()));
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        sendAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        sendAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        sendAll(event.getEntity());
    }

    // ---- cutting: shears clip cables ----

    /** Drops one spool per removed cable (festoon spools keep the cable's colour); nothing drops when {@code cost} is false. */
    public static void dropSpools(Level level, BlockPos pos, List<Cable> gone, boolean cost) {
        // Creative-mode callers pass false, so no items are created.
        if (!cost) {
            return;
        }
        for (Cable cable : gone) {
            Block.popResource(level, pos, cable.type() == CableType.FESTOON
                    ? CableSpoolItem.withColour(cable.type().spool(), cable.colour())
                    : new ItemStack(cable.type().spool()));
        }
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Any item outside the shears tag leaves the click untouched.
        if (!event.getItemStack().is(Tags.Items.TOOLS_SHEAR)) {
            return;
        }
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        if (level.isClientSide()) {
            // The client cannot see CableData. It checks its own synced copy so the click is
            // consumed on both sides when a cable is present.
            if (ClientCables.anyAt(pos)) {
                // Consume the click so it isn't used on the block under the cable.
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
            return;
        }
        // Cutting at a block removes every cable anchored there, not only the one under the
        // cursor.
        List<Cable> gone = CableData.get((ServerLevel) level).removeAt((ServerLevel) level, pos);
        if (gone.isEmpty()) {
            return;
        }
        level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 0.8F, 1.3F);
        // Spools pop at the clicked block. instabuild is true in creative, which skips the drop.
        dropSpools(level, pos, gone, !event.getEntity().getAbilities().instabuild);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    // ---- power ----

    /**
     * A block notifying its neighbours may have changed power next to a cable
     * endpoint: recompute every one of its six neighbours that is a power-cable
     * endpoint.
     */
    @SubscribeEvent
    public static void onNeighbourNotify(BlockEvent.NeighborNotifyEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        CableData data = CableData.get(level);
        // Cheap early exit. Otherwise every block update in the level would do six cache lookups.
        if (data.powerPoints().isEmpty()) {
            // No power cables in this level.
            return;
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = event.getPos().relative(direction);
            if (data.hasPowerCable(neighbour)) {
                CablePower.recompute(level, neighbour);
            }
        }
    }

    /** Every 40 ticks, re-walks the power chains of every level to catch power changes that came without a neighbour notification. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs once every 40 server ticks, which is two seconds at the normal 20 ticks per second.
        if (event.getServer().getTickCount() % 40 != 0) {
            return;
        }
        for (ServerLevel level : event.getServer().getAllLevels()) {
            CablePower.refreshAll(level);
        }
    }

    /** A cabled block breaking unhangs all its cables, dropping the spools unless the player is in creative. */
    @SubscribeEvent
    public static void onBreak(BreakBlockEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        List<Cable> gone = CableData.get(level).removeAt(level, event.getPos());
        // Spools drop at the broken block's position. An empty list from removeAt drops nothing.
        dropSpools(level, event.getPos(), gone, !event.getPlayer().getAbilities().instabuild);
    }
}
