// Stand-in for the host's InteractionResult: what a use did; the host goes on to the next step only on PASS.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}
