/*
 * Checks the creative tab after boot: its size and the ids, colours and designs at fixed
 * positions, so any entry added, removed or moved shows up as a failed index.
 */
package com.welmevex.neonalley;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welmevex.neonalley.cable.CableSpoolItem;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class BootTest extends WorldTest {

    @Test
    void creativeTabListsEverythingInOrder() {
        List<ItemStack> tab = ModRegistry.TAB.get().getDisplayItems();
        assertEquals(143, tab.size());
        List<String> ids = tab.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(List.of("power_cable_spool", "thin_power_cable_spool", "data_cable_spool", "festoon_lights_spool"), ids.subList(0, 4));
        // DyeColor has 16 values, so the dyed stacks fill positions 4 to 19 in ordinal order,
        // which puts the rope spool at 20.
        for (DyeColor dye : DyeColor.values())
            assertEquals(CableSpoolItem.dyeColour(dye), tab.get(4 + dye.ordinal()).get(ModRegistry.COLOUR.get()));
        assertEquals(List.of("rope_spool", "cable_bracket", "vending_machine"), ids.subList(20, 23));
        assertEquals(List.of("grimy_concrete_teal", "neon_soda", "synth_snack", "spray_can", "poster"), ids.subList(38, 43));
        // The poster at 42 is blank; posters carrying designs run from 43 to the last stack at
        // 142.
        assertNull(tab.get(42).get(ModRegistry.DESIGN.get()));
        assertEquals("album_nova_fugitive_spark_1", tab.get(43).get(ModRegistry.DESIGN.get()));
        assertEquals("prop_no_clones", tab.get(142).get(ModRegistry.DESIGN.get()));
    }
}
