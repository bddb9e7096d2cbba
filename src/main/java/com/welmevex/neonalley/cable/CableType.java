/*
 * Each cable kind is defined here by its render radius, default colour and sag multiplier, along
 * with which spool item places it and whether it carries power.
 */
package com.welmevex.neonalley.cable;

import com.welmevex.neonalley.ModRegistry;

import net.minecraft.world.item.Item;

/**
 * byId looks types up by ordinal, so reordering or inserting constants changes which type a stored
 * id maps to.
 */
public enum CableType {
    // Hanging-weight sag: light wire droops less; rope drapes the most.
    POWER(0.045f, 0x1A1A1E, 0.06f),   // matt black electrical wire
    DATA(0.020f, 0x2B2F3A, 0.05f),    // thin dark data cable
    FESTOON(0.012f, 0x141414, 0.035f),// ultra-slim decorative wire; drapes tightest
    // The power cable at a thinner radius.
    THIN_POWER(0.022f, 0x1A1A1E, 0.05f),
    ROPE(0.028f, 0x9C7A4E, 0.075f);   // woven rope; sags the most

    public final float radius;
    public final int colour;
    /** Sag multiplier applied to the cable's slack. Wire stays taut-ish, rope swags like rope. */
    public final float sag;

    CableType(float radius, int colour, float sag) {
        this.radius = radius;
        this.colour = colour;
        this.sag = sag;
    }

    /** Only the power types carry power. */
    public boolean isPower() {
        // Power status affects the sign warning and the tooltip lines in CableSpoolItem.
        return this == POWER || this == THIN_POWER;
    }

    /** The type with this ordinal, or null when out of range. */
    public static CableType byId(int id) {
        CableType[] values = values();
        // Negative or too-large ids give null, so callers must handle it.
        return id >= 0 && id < values.length ? values[id] : null;
    }

    /** The spool item for this cable type. */
    public Item spool() {
        // The switch covers every constant, so adding a type without a case here fails to compile.
        return switch (this) {
            case POWER -> ModRegistry.POWER_CABLE.get();
            case THIN_POWER -> ModRegistry.THIN_POWER_CABLE.get();
            case DATA -> ModRegistry.DATA_CABLE.get();
            case FESTOON -> ModRegistry.FESTOON_LIGHTS.get();
            case ROPE -> ModRegistry.ROPE.get();
        };
    }
}
