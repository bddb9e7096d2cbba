// Stand-in for the host's Style: a text colour and boldness.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold) {

    public static final Style EMPTY = new Style(null, false);

    public ChatFormatting getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(format, bold) : new Style(color, true);
    }
}
