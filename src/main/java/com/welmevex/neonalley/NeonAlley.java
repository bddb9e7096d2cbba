/*
 * Mod entry point: the constructor attaches every deferred register and the payload registration
 * to the mod event bus, and common setup may hand the cable power check to another mod. That
 * hand-off is made by reflection, so this mod loads and runs whether or not the other one is
 * present.
 */
package com.welmevex.neonalley;

import com.welmevex.neonalley.cable.CablePower;
import com.mojang.logging.LogUtils;

import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(NeonAlley.MODID)
public class NeonAlley {

    public static final String MODID = "neonalley";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registers have to join the bus during construction, or their entries are never registered.
     */
    public NeonAlley(IEventBus modEventBus) {
        ModRegistry.BLOCKS.register(modEventBus);
        ModRegistry.ITEMS.register(modEventBus);
        ModRegistry.BLOCK_ENTITIES.register(modEventBus);
        ModRegistry.COMPONENTS.register(modEventBus);
        ModRegistry.TABS.register(modEventBus);
        modEventBus.addListener(Network::register);
        modEventBus.addListener(this::setup);
    }

    private void setup(FMLCommonSetupEvent event) {
        // Skips the link entirely unless the other mod's id is loaded.
        if (!ModList.get().isLoaded("neonsigns"))
            return;
        try {
            // Writes CablePower::cablePowered into a public static field of the other mod without
            // a compile-time dependency; the cast gives the method reference its
            // BiPredicate<Level, BlockPos> target type.
            Class.forName("com.welmevex.neonsigns.NeonPower").getField("EXTERNAL_POWER").set(null, (BiPredicate<Level, BlockPos>) CablePower::cablePowered);
            LOGGER.info("Neon Alley: Power Cables connected to Neon Signs Unlimited");
        } catch (Throwable t) {
            LOGGER.warn("Neon Alley: this version of Neon Signs Unlimited can't take power from cables (update it to 0.9.5 or later).");
        }
    }
}
