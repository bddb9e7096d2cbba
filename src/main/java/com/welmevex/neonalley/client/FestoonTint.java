/*
 * Supplies the tint for the festoon item model, using the colour that CableSpoolItem.colour reads
 * from the stack with alpha forced to opaque. The codec lets model data refer to this source
 * without parameters.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.cable.CableSpoolItem;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Colour source for the festoon item model — the {@link CableSpoolItem#colour} tint, made fully opaque. */
public record FestoonTint() implements ItemTintSource {
    /**
     * A unit codec: one shared, stateless instance is decoded from, and encoded to, an empty map.
     */
    public static final MapCodec<FestoonTint> CODEC = MapCodec.unit(new FestoonTint());

    @Override
    public int calculate(
            ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity) {
        // OR-ing with 0xFF000000 forces the alpha byte to 255, so 0x00FF8800 becomes 0xFFFF8800;
        // level and entity are ignored.
        return 0xFF000000 | CableSpoolItem.colour(stack);
    }

    @Override
    public MapCodec<FestoonTint> type() {
        return CODEC;
    }
}
