/*
 * Declares the payload channel at version PROTOCOL and binds each packet type to its stream codec
 * and its static handler.
 */
package com.welmevex.neonalley;

import com.welmevex.neonalley.art.PickArtPacket;
import com.welmevex.neonalley.cable.CablePacket;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the mod's custom payloads: cable updates to the client, art picks to the server. */
public final class Network {

    private Network() {}

    /**
     * Version string handed to the registrar; both sides must present the same one.
     */
    private static final String PROTOCOL = "1";

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar(PROTOCOL);
        // Cable packets are accepted only on the client and art picks only on the server; each
        // handler just forwards to its packet class.
        r.playToClient(CablePacket.TYPE, CablePacket.STREAM_CODEC, (payload, ctx) -> CablePacket.handle(payload, ctx));
        r.playToServer(PickArtPacket.TYPE, PickArtPacket.STREAM_CODEC, (payload, ctx) -> PickArtPacket.handle(payload, ctx));
    }
}
