// Stand-in for the host's ChatFormatting: the text colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY, DARK_AQUA, RED, GREEN, YELLOW, WHITE, BOLD;

    public boolean isColor() {
        return this != BOLD;
    }
}
