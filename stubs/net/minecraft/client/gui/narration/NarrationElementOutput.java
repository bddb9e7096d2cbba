// Stand-in for the host's NarrationElementOutput: where a widget describes itself for narration.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
