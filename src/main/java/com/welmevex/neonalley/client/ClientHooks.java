/*
 * Opens the art picker screen for the item in one hand, seeded with that stack's current design.
 * It does nothing if there is no player or a screen is already open.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.art.ArtItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

/**
 * Client-side opening of the art picker GUI.
 */
public final class ClientHooks {
    private ClientHooks() {}

    public static void openArtPicker(InteractionHand hand, boolean wall) {
        Minecraft mc = Minecraft.getInstance();
        // Returning early keeps an open screen, including an open picker, from being replaced.
        if (mc.player == null || mc.gui.screen() != null) {
            return; // no player, or already in a screen
        }
        int design = ArtItems.design(mc.player.getItemInHand(hand));
        mc.gui.setScreen(new ArtPickerScreen(wall, hand == InteractionHand.OFF_HAND, design));
    }
}
