// Stand-in for the host's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {

    public static final SoundEvent SHEEP_SHEAR = sound("entity.sheep.shear");
    public static final SoundEvent CHAIN_PLACE = sound("block.chain.place");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(sound("ui.button.click"));

    private SoundEvents() {}

    private static SoundEvent sound(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
