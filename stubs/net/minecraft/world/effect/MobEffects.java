// Stand-in for the host's MobEffects: the effect the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {

    public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect());

    private MobEffects() {}
}
