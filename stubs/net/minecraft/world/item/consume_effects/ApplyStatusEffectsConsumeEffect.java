// Stand-in for the host's ApplyStatusEffectsConsumeEffect: an effect given, with a chance, on consuming.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.effect.MobEffectInstance;

public record ApplyStatusEffectsConsumeEffect(MobEffectInstance effect, float probability) {}
