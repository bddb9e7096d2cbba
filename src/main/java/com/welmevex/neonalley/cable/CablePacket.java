/*
 * Carries cable changes from server to client as one payload type with a mode: a full snapshot, a
 * single added cable, or a list of removed ids. Fields a mode does not use are sent empty. On
 * arrival, handle applies the change to ClientCables on the game thread.
 */
package com.welmevex.neonalley.cable;

import com.welmevex.neonalley.client.ClientCables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server -> client cable sync: a full snapshot, one added cable, or removed cable ids. */
public final class CablePacket implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CablePacket> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("neonalley", "cables"));

    /**
     * Both directions delegate to encode and decode, which must keep the same field order.
     */
    public static final StreamCodec<FriendlyByteBuf, CablePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(packet, buf),
            CablePacket::decode);

    private static final int ALL = 0;
    private static final int ADD = 1;
    private static final int REMOVE = 2;

    /**
     * Selects which of cables or removed is meaningful. The other is always empty.
     */
    private final int mode;
    private final List<Cable> cables;
    private final long[] removed;

    private CablePacket(int mode, List<Cable> cables, long[] removed) {
        this.mode = mode;
        this.cables = cables;
        this.removed = removed;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static CablePacket all(Collection<Cable> cables) {
        // Copies the collection, so later changes to CableData's map do not alter a packet already
        // built.
        return new CablePacket(ALL, new ArrayList<>(cables), new long[0]);
    }

    public static CablePacket add(Cable cable) {
        return new CablePacket(ADD, List.of(cable), new long[0]);
    }

    public static CablePacket remove(long[] removed) {
        return new CablePacket(REMOVE, List.of(), removed);
    }

    public static void encode(CablePacket packet, FriendlyByteBuf buf) {
        // Every mode writes all three fields in the same order: the mode byte, then a count
        // followed by the cables, then the id array.
        buf.writeByte(packet.mode);
        buf.writeVarInt(packet.cables.size());
        for (Cable cable : packet.cables) {
            cable.write(buf);
        }
        buf.writeLongArray(packet.removed);
    }

    public static CablePacket decode(FriendlyByteBuf buf) {
        // Read in exactly the order encode wrote.
        int mode = buf.readByte();
        int count = buf.readVarInt();
        List<Cable> cables = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            cables.add(Cable.read(buf));
        }
        long[] removed = buf.readLongArray();
        return new CablePacket(mode, cables, removed);
    }

    public static void handle(CablePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            switch (packet.mode) {
                case ALL -> ClientCables.setAll(packet.cables);
                case ADD -> packet.cables.forEach(ClientCables::add);
                // Any mode other than ALL or ADD is treated as a removal.
                default -> ClientCables.remove(packet.removed);
            }
        });
    }
}
