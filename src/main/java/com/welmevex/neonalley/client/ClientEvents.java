/*
 * Registers the client-side hooks on the client event bus: the renderer for wall art block
 * entities and the festoon item tint source type. NeoForge calls each method when it fires the
 * matching registration event.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.ModRegistry;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/** Client-only registrations + event handlers. */
@EventBusSubscriber(modid = "neonalley", value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer is built through its provider-context constructor, which ignores the
        // context.
        event.registerBlockEntityRenderer(ModRegistry.WALL_ART_BE.get(), WallArtRenderer::new);
    }

    @SubscribeEvent
    public static void registerItemTints(RegisterColorHandlersEvent.ItemTintSources event) {
        // Item model data names this id to choose FestoonTint, and the unit codec means the entry
        // carries no fields.
        event.register(
                Identifier.fromNamespaceAndPath("neonalley", "festoon_colour"), FestoonTint.CODEC);
    }
}
