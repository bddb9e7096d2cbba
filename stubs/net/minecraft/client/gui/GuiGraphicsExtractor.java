// Stand-in for the host's GuiGraphicsExtractor: records what a screen asks to draw, in order.
package net.minecraft.client.gui;

import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {

    /** One drawing call: its kind, its rectangle, colours and text (a texture id for a blit). */
    public record Drawn(String kind, int x0, int y0, int x1, int y1, int colour, int colour2, String text) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int colour) {
        drawn.add(new Drawn("fill", x0, y0, x1, y1, colour, colour, ""));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        drawn.add(new Drawn("gradient", x0, y0, x1, y1, top, bottom, ""));
    }

    /**
     * The shadow flag is ignored here, while the host draws a drop shadow under the text when it
     * is true.
     */
    public void text(Font font, String text, int x, int y, int colour, boolean shadow) {
        drawn.add(new Drawn("text", x, y, x + font.width(text), y + font.lineHeight, colour, colour, text));
    }

    public void centeredText(Font font, String text, int x, int y, int colour) {
        text(font, text, x - font.width(text) / 2, y, colour, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        centeredText(font, text.getString(), x, y, colour);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        drawn.add(new Drawn("scissor", x0, y0, x1, y1, 0, 0, ""));
    }

    public void disableScissor() {
        drawn.add(new Drawn("endScissor", 0, 0, 0, 0, 0, 0, ""));
    }

    public void setTooltipForNextFrame(List<FormattedCharSequence> lines, int x, int y) {
        drawn.add(new Drawn("tooltip", x, y, x, y, 0, 0, lines.stream().map(FormattedCharSequence::text).collect(Collectors.joining("\n"))));
    }

    /**
     * Only the texture and rectangle are recorded; the sampler and the u and v bounds are ignored,
     * while the host samples the texture through them.
     */
    public void blit(GpuTextureView texture, GpuSampler sampler, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        drawn.add(new Drawn("blit", x0, y0, x1, y1, 0, 0, texture.texture() + (texture.missing() ? " (missing)" : "")));
    }
}
