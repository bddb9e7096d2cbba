/*
 * Defines the client-to-server message that chooses a design for a held poster or spray can, with
 * a stream codec built from encode and decode and a handler that applies it.
 */
package com.welmevex.neonalley.art;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server: "put this design in the held item". Carries a manifest
 * index rather than an id string; the server re-checks item and design type
 * so a spray can never gets a poster design and vice versa.
 */
public record PickArtPacket(boolean offhand, int design) implements CustomPacketPayload {
    public static final Type<PickArtPacket> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("neonalley", "pick_art"));

    public static final StreamCodec<FriendlyByteBuf, PickArtPacket> STREAM_CODEC =
        StreamCodec.of((buf, p) -> encode(p, buf), PickArtPacket::decode);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void encode(PickArtPacket p, FriendlyByteBuf buf) {
        buf.writeBoolean(p.offhand);
        // decode must read the fields in this same order, boolean then varint.
        buf.writeVarInt(p.design);
    }

    public static PickArtPacket decode(FriendlyByteBuf buf) {
        return new PickArtPacket(buf.readBoolean(), buf.readVarInt());
    }

    public static void handle(PickArtPacket p, IPayloadContext ctx) {
        // The check and the item change are queued rather than run directly in the network
        // callback.
        ctx.enqueueWork(() -> {
            ArtDesign d = ArtDesigns.get(p.design);
            // Non-server players and out-of-range indices, including negative ones, end the
            // handler with no change.
            if (!(ctx.player() instanceof ServerPlayer sp) || d == null) return;
            ItemStack stack = sp.getItemInHand(p.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            // && binds tighter than ||, so this reads as poster item with poster design, or spray
            // can with non-poster design; any other item is left untouched.
            if ((stack.getItem() instanceof PosterItem) && d.poster() || (stack.getItem() instanceof SprayCanItem) && !d.poster()) {
                ArtItems.setDesign(stack, p.design);
            }
        });
    }
}
