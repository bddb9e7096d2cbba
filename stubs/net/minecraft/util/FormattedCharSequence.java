// Stand-in for the host's FormattedCharSequence: a line of display text ready for drawing.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
