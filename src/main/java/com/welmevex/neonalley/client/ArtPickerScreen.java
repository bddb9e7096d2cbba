/*
 * Lets the player choose one art design of a single kind (poster or graffiti) from a scrollable
 * thumbnail grid, narrowed either by a category sidebar or by a free-text search. init() builds
 * the category list and every layout metric from the screen size, then refilter() fills the list
 * of shown design indices that drawing, hit-testing and scrolling all read. Mouse clicks reach
 * handleClick through an invisible ClickArea widget, which tests the scrollbar first, then the
 * sidebar, then a grid cell. Picking a cell sends a packet to the server, sets the design on the
 * held item locally and closes the screen. Static fields keep the last category per kind between
 * openings.
 */
package com.welmevex.neonalley.client;

import com.welmevex.neonalley.art.ArtDesign;
import com.welmevex.neonalley.art.ArtDesigns;
import com.welmevex.neonalley.art.ArtItems;
import com.welmevex.neonalley.art.PickArtPacket;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.textures.FilterMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Shared search/category picker for both graffiti and posters. A graphical grid: left sidebar lists
 * categories (which doubles as the filter — "All" for everything); right pane shows a search box above
 * image thumbnails. Click a thumbnail to confirm; the choice is sent to the server and also applied to
 * the held item locally. Hovering a thumbnail shows a tooltip with its name, category and size.
 */
public class ArtPickerScreen extends Screen {
    /**
     * Layout constants in GUI pixels: COLS grid columns, GAP spacing between cells, SIDE outer
     * margin, BAR_W scrollbar width, TOP and BOTTOM the bands reserved above and below the
     * scrolling viewport.
     */
    private static final int COLS = 6, GAP = 6, SIDE = 10, BAR_W = 6, TOP = 40, BOTTOM = 18;
    private static final int PINK = 0xFFFF3DAA, CYAN = 0xFF20E8FF, GREY = 0xFF9AA0B4;

    /** Last category you picked, separately for posters and graffiti, so each re-opens where you left it. */
    private static String lastGraffitiCategory = "";
    /**
     * Static, so the value outlives this screen and is shared by every instance of the same kind;
     * init() resets a stale value to All.
     */
    private static String lastPosterCategory = "";

    /**
     * offhand picks which hand's item the choice is applied to; current is the design index that
     * gets the pink highlight and is centred when the screen opens.
     */
    private final boolean posters, offhand;
    private final int current;
    private final List<String> categories = new ArrayList<>();  // "" = All first
    /**
     * Positions in this list are the cell indices used by cellX, cellY and slotAt, while the
     * stored values are design indices.
     */
    private final List<Integer> shown = new ArrayList<>();      // indices into ArtDesigns
    private EditBox search;
    /**
     * A non-blank query overrides category: refilter then searches every design of this kind.
     */
    private String category, query = "";
    /**
     * Pixel offset of the content top above viewTop, kept within 0..maxScroll() by clampScroll().
     */
    private double scroll;
    private boolean draggingBar;
    /**
     * Distance in pixels from the thumb's top edge to the point the mouse grabbed, kept fixed
     * while dragging.
     */
    private double dragGrab;

    /**
     * All set in init(); drawing and hit tests rely on them, so none of those may run before
     * init().
     */
    private int sideW, catH, gridX, gridW, cellW, thumbH, cellH, viewTop, viewBottom;

    public ArtPickerScreen(boolean posters, boolean offhand, int currentIndex) {
        super(Component.translatable(posters ? "screen.neonalley.pick_poster" : "screen.neonalley.pick_graffiti"));
        this.posters = posters;
        this.offhand = offhand;
        this.current = currentIndex;
        // Each kind reads its own saved category, so posters and graffiti remember their filters
        // separately.
        this.category = posters ? lastPosterCategory : lastGraffitiCategory;
    }

    /** A design belongs to this picker if its kind (poster or graffiti) matches. */
    private boolean fits(ArtDesign d) {
        return d.poster() == posters;
    }

    @Override
    protected void init() {
        // init() can run again on the same instance, so the list is rebuilt rather than appended
        // to; "" at index 0 stands for All.
        categories.clear();
        categories.add("");
        // LinkedHashSet drops duplicate categories while keeping the order designs first appear
        // in.
        LinkedHashSet<String> found = new LinkedHashSet<>();
        for (ArtDesign d : ArtDesigns.ALL) if (fits(d)) found.add(d.category());
        categories.addAll(found);
        // Fall back to All if the saved category no longer exists.
        if (!categories.contains(category)) category = "";

        // A fifth of the screen width, held to 92..130; e.g. width 480 gives 96.
        sideW = Mth.clamp(width / 5, 92, 130);
        viewTop = TOP;
        viewBottom = height - BOTTOM;
        // The viewport height is shared among the category rows, each 10..15 tall; e.g. 242 pixels
        // over 8 categories gives 30, clamped to 15. Math.max avoids dividing by zero.
        catH = Mth.clamp((viewBottom - viewTop) / Math.max(1, categories.size()), 10, 15);
        gridX = SIDE + sideW + 8;
        // What remains right of the sidebar after the outer margin, the scrollbar and a 6-pixel
        // gap.
        gridW = width - gridX - SIDE - BAR_W - 6;
        // Width split into COLS cells less five 6-pixel gaps; e.g. gridW 300 gives (300 - 30) / 6
        // = 45.
        cellW = (gridW - (COLS - 1) * GAP) / COLS;
        // Posters get portrait thumbnails (1.25 × cell width) and graffiti landscape ones (0.8 ×),
        // never under 28; cellW 45 gives 56 or 36. cellH then adds 14 for the name line.
        thumbH = Math.max(28, (int) (cellW * (posters ? 1.25f : 0.8f)));
        cellH = thumbH + 14;

        search = new EditBox(font, gridX, 20, gridW, 14, Component.translatable("neonalley.search"));
        search.setMaxLength(40);
        search.setHint(Component.translatable("neonalley.search").withStyle(ChatFormatting.DARK_GRAY));
        // Restores the text typed before a re-init so the filter survives it.
        search.setValue(query);
        search.setResponder(value -> {
            query = value;
            refilter();
            // Reset after refilter, so a new search always starts at the top of the results.
            scroll = 0;
        });
        addRenderableWidget(search);
        // A blank widget across the viewport rows that forwards mouse clicks to handleClick.
        // Needs init() coords (viewTop/viewBottom), so it's added here, after they're set.
        addWidget(new ClickArea(0, viewTop, width, viewBottom - viewTop));
        setInitialFocus(search);

        refilter();
        // If the current design is filtered out, idx is -1 and scroll keeps its previous value.
        int idx = shown.indexOf(current);
        if (idx >= 0) {
            // Centres the current design's row in the viewport; e.g. idx 13, cellH 70, viewport
            // 242: row 2 → 2·76 − 121 + 35 = 66, then clamped.
            scroll = (idx / COLS) * (cellH + GAP) - (viewBottom - viewTop) / 2.0 + cellH / 2.0;
        }
        clampScroll();
    }

    private void refilter() {
        shown.clear();
        // Matching is case-insensitive with Locale.ROOT against display name, category name and id
        // joined by spaces, so a query can hit any of the three.
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < ArtDesigns.count(); i++) {
            ArtDesign d = ArtDesigns.get(i);
            if (!fits(d)) continue;
            if (!q.isEmpty()) {
                String hay = (d.displayName().getString() + " " + d.categoryName().getString() + " "
                        + d.id()).toLowerCase(Locale.ROOT);
                if (!hay.contains(q)) continue;
            } else if (!category.isEmpty() && !category.equals(d.category())) {
                continue;
            }
            shown.add(i);
        }
        // A shorter list can lower maxScroll(), so the offset is pulled back into range.
        clampScroll();
    }

    /**
     * Ignores the search query, so sidebar counts always show the full size of each category; ""
     * counts every design of this kind. It rescans all designs and runs once per category each
     * frame.
     */
    private int countIn(String category) {
        int n = 0;
        for (ArtDesign d : ArtDesigns.ALL) {
            if (!fits(d)) continue;
            if (category.isEmpty() || category.equals(d.category())) n++;
        }
        return n;
    }

    private Component categoryLabel(String category) {
        return category.isEmpty()
                ? Component.translatable("neonalley.category.All")
                : Component.translatable("neonalley.category." + category);
    }

    private int rows() {
        // Ceiling division: 13 designs fill 3 rows.
        return (shown.size() + COLS - 1) / COLS;
    }

    private int contentHeight() {
        // The last row has no gap after it; with zero rows the -GAP result is raised to 0.
        return Math.max(0, rows() * (cellH + GAP) - GAP);
    }

    private double maxScroll() {
        // How far the content overflows the viewport; e.g. 300 tall content in a 242 viewport
        // gives 58, and fitting content gives 0.
        return Math.max(0, contentHeight() - (viewBottom - viewTop));
    }

    private void clampScroll() {
        scroll = Mth.clamp(scroll, 0, maxScroll());
    }

    private int cellX(int i) {
        return gridX + (i % COLS) * (cellW + GAP);
    }

    private int cellY(int i) {
        // Fractional scroll is truncated so cells land on whole pixels.
        return viewTop + (i / COLS) * (cellH + GAP) - (int) scroll;
    }

    /** Index of the cell under (mx, my) within the visible grid, or -1. */
    private int slotAt(double mx, double my) {
        // Rejecting points outside the viewport first stops cells scrolled under the title or
        // footer from being hit; the loop then scans every shown cell.
        if (my < viewTop || my >= viewBottom || mx < gridX || mx >= gridX + gridW) return -1;
        for (int i = 0; i < shown.size(); i++) {
            int x = cellX(i), y = cellY(i);
            if (mx >= x && mx < x + cellW && my >= y && my < y + cellH) return i;
        }
        return -1;
    }

    private int categoryAt(double mx, double my) {
        if (mx < SIDE || mx >= SIDE + sideW || my < viewTop) return -1;
        // Points below the last category row give an index past the list and fall through to -1.
        int i = (int) ((my - viewTop) / catH);
        return (i >= 0 && i < categories.size()) ? i : -1;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Show the world behind while in a world; outside a world, fall back to the menu background.
        if (minecraft != null && minecraft.level != null) {
            extractTransparentBackground(graphics);
        } else {
            extractMenuBackground(graphics);
        }
        // A translucent dark overlay drawn over either background so the picker stays readable.
        graphics.fill(0, 0, width, height, 0xB0050510);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (draggingBar) {
            // The drag is followed by polling the left button every frame, because ClickArea only
            // receives the initial press; letting go anywhere ends the drag.
            if (Minecraft.getInstance().mouseHandler.isLeftPressed()) dragTo(mouseY);
            else draggingBar = false;
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);   // widgets (search box)

        graphics.centeredText(font, title.copy().withStyle(ChatFormatting.BOLD), width / 2, 6, PINK);

        boolean searching = !query.trim().isEmpty();
        int hoverCat = categoryAt(mouseX, mouseY);
        for (int i = 0; i < categories.size(); i++) {
            String cat = categories.get(i);
            int y = viewTop + i * catH;
            // While searching no category is highlighted, because the category filter is then
            // ignored.
            boolean selected = !searching && cat.equals(category);
            boolean hover = i == hoverCat;
            if (selected) {
                graphics.fill(SIDE, y, SIDE + sideW, y + catH - 1, 0x60FF3DAA);
                graphics.fill(SIDE, y, SIDE + 2, y + catH - 1, PINK);
            } else if (hover) {
                graphics.fill(SIDE, y, SIDE + sideW, y + catH - 1, 0x4020E8FF);
            }
            // Centres the 9-pixel font line within the row, nudged down by one.
            int textY = y + (catH - 9) / 2 + 1;
            String count = Integer.toString(countIn(cat));
            int countW = font.width(count);
            String label = categoryLabel(cat).getString();
            // Leaves room for the right-aligned count plus padding; longer labels are cut so that
            // the appended ".." still fits.
            int maxLabel = sideW - countW - 10;
            if (font.width(label) > maxLabel) {
                label = font.plainSubstrByWidth(label, maxLabel - font.width("..")) + "..";
            }
            int labelColor = selected ? 0xFFFFFFFF : hover ? CYAN : 0xFFC8CCDA;
            graphics.text(font, label, SIDE + 5, textY, labelColor, false);
            graphics.text(font, count, SIDE + sideW - countW - 3, textY, 0xFF6C7088, false);
        }

        // Grid (clipped to the viewport)
        int hover = slotAt(mouseX, mouseY);
        // The scissor clips half-visible cells at the viewport edges, with 2 pixels of slack left
        // and right for the cell borders.
        graphics.enableScissor(gridX - 2, viewTop, gridX + gridW + 2, viewBottom);
        for (int i = 0; i < shown.size(); i++) {
            int x = cellX(i), y = cellY(i);
            // Cells entirely above or below the viewport are skipped, not drawn and then clipped.
            if (y + cellH < viewTop || y > viewBottom) continue;
            drawCell(graphics, shown.get(i), x, y, i == hover);
        }
        graphics.disableScissor();

        if (shown.isEmpty()) {
            graphics.centeredText(font, Component.translatable("neonalley.search.none"),
                    gridX + gridW / 2, viewTop + 30, GREY);
        }

        // Scrollbar
        int barX = width - SIDE - BAR_W;
        graphics.fill(barX, viewTop, barX + BAR_W, viewBottom, 0xFF15151E);
        int[] thumb = barThumb();
        graphics.fill(barX, thumb[0], barX + BAR_W, thumb[1], draggingBar ? PINK : 0xFF6A4A8A);

        graphics.centeredText(font,
                Component.translatable("neonalley.picker.footer", shown.size()),
                gridX + gridW / 2, height - 13, 0xFF6C7088);

        if (hover >= 0) {
            // hover is a position in shown, so it is mapped to a design index first.
            ArtDesign d = ArtDesigns.get(shown.get(hover));
            List<Component> lines = new ArrayList<>();
            lines.add(d.displayName().copy().withStyle(ChatFormatting.WHITE));
            lines.add(d.categoryName().copy().withStyle(ChatFormatting.DARK_AQUA));
            lines.add(Component.translatable("neonalley.poster.size", d.w() / 16f, d.h() / 16f)
                    .withStyle(ChatFormatting.GRAY));
            List<FormattedCharSequence> seq = new ArrayList<>();
            for (Component line : lines) seq.add(line.getVisualOrderText());
            graphics.setTooltipForNextFrame(seq, mouseX, mouseY);
        }
    }

    private void drawCell(GuiGraphicsExtractor graphics, int designIndex, int x, int y, boolean hover) {
        ArtDesign d = ArtDesigns.get(designIndex);
        // Compares design indices, so the highlight follows the design whatever its cell position.
        boolean isCurrent = designIndex == current;
        int border = isCurrent ? PINK : hover ? CYAN : 0xFF2A2A38;
        graphics.fill(x, y, x + cellW, y + cellH, border);
        graphics.fill(x + 1, y + 1, x + cellW - 1, y + cellH - 1, hover ? 0xFF1C1C2A : 0xFF101018);
        graphics.fillGradient(x + 3, y + 3, x + cellW - 3, y + thumbH, 0xFF5A5E66, 0xFF3A3D44);

        // Draw smoothly (linear filter) — fit inside the cell, aspect preserved.
        float scale = Math.min((float) (cellW - 10) / d.texWidth(),
                (float) (thumbH - 6) / d.texHeight());
        // The smaller of the two ratios fits the texture in the thumbnail area (cell width less
        // 10, height less 6) with aspect kept; e.g. a 32×64 texture in a 45×56 cell scales by
        // min(35/32, 50/64) = 0.78 to 25×50. Math.max keeps both sizes at least 1.
        int dw = Math.max(1, Math.round(d.texWidth() * scale));
        int dh = Math.max(1, Math.round(d.texHeight() * scale));
        int ix = x + (cellW - dw) / 2;
        // Centred vertically between the 3-pixel inset and the bottom of the thumbnail area.
        int iy = y + 3 + (thumbH - 3 - dh) / 2;
        blitSmooth(graphics, d.texture(), ix, iy, dw, dh, d);

        String name = d.displayName().getString();
        int maxName = cellW - 6;
        if (font.width(name) > maxName) name = font.plainSubstrByWidth(name, maxName - font.width("..")) + "..";
        graphics.centeredText(font, name, x + cellW / 2, y + thumbH + 3,
                isCurrent ? PINK : hover ? CYAN : 0xFFC8CCDA);
    }

    /** Blit a poster/graffiti texture smoothly (linear filter, clamped to edge). */
    private static void blitSmooth(GuiGraphicsExtractor graphics, Identifier texture,
                                   int x, int y, int w, int h, ArtDesign d) {
        // Draws the whole texture (UV 0..1) stretched to the target rectangle with a linear,
        // clamp-to-edge sampler, so scaled art is smoothed and edges do not wrap.
        graphics.blit(Minecraft.getInstance().getTextureManager().getTexture(texture).getTextureView(),
                RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR),
                x, y, x + w, y + h, 0f, 1f, 0f, 1f);
    }

    /** [top, bottom] of the scrollbar thumb. */
    private int[] barThumb() {
        int track = viewBottom - viewTop;
        // total is never smaller than the track, so the thumb never exceeds the track; the long
        // cast keeps track × track from overflowing.
        int total = Math.max(track, Math.max(1, contentHeight()));
        // Thumb length is track²/total with a floor of 20; e.g. a 242 track over 484 of content
        // gives 121.
        int thumb = Math.max(20, (int) ((long) track * track / total));
        double ms = maxScroll();
        // The top moves linearly with scroll / maxScroll; when nothing scrolls it stays at
        // viewTop.
        int top = viewTop + (ms <= 0 ? 0 : (int) ((track - thumb) * (scroll / ms)));
        return new int[]{top, top + thumb};
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One wheel notch moves 0.6 of a row pitch; positive scrollY moves the content toward its
        // top.
        scroll -= scrollY * (cellH + GAP) * 0.6;
        clampScroll();
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Also cleared here because the release may happen outside ClickArea.
        draggingBar = false;
        return super.mouseReleased(event);
    }

    /** Sidebar / grid / scrollbar click — invoked by the {@link ClickArea} layer. */
    private void handleClick(double mx, double my, int button) {
        int barX = width - SIDE - BAR_W;
        // The scrollbar's hit zone is 2 pixels wider on each side and is tested before the sidebar
        // and grid.
        if (mx >= barX - 2 && mx < barX + BAR_W + 2 && my >= viewTop && my < viewBottom) {
            int[] thumb = barThumb();
            draggingBar = true;
            // Clicking the track off the thumb jumps so the thumb's middle lands under the mouse;
            // clicking the thumb keeps the grab offset so it does not jump.
            if (my < thumb[0] || my >= thumb[1]) {   // click track: grab the middle of the new thumb
                dragGrab = (thumb[1] - thumb[0]) / 2.0;
                dragTo(my);
            } else dragGrab = my - thumb[0];
            return;
        }
        int cat = categoryAt(mx, my);
        if (cat >= 0) {
            // Choosing a category clears the search, since a non-blank query would otherwise
            // override it.
            category = categories.get(cat);
            if (posters) lastPosterCategory = category; else lastGraffitiCategory = category;
            query = "";
            search.setValue("");
            refilter();
            scroll = 0;
            click();
            return;
        }
        int slot = slotAt(mx, my);
        if (slot >= 0) {
            // The cell position is mapped to its design index before confirming.
            choose(shown.get(slot));
        }
    }

    /** A render-free widget over the picker area that forwards mouse clicks to {@link #handleClick}. */
    private class ClickArea extends AbstractWidget {
        ClickArea(int x, int y, int w, int h) {
            // Placed in init() across the full width between viewTop and viewBottom, so it covers
            // the sidebar, grid and scrollbar alike.
            super(x, y, w, h, Component.empty());
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // Passes screen coordinates; handleClick decides which region was hit.
            handleClick(event.x(), event.y(), event.button());
        }

        @Override
        public void onRelease(MouseButtonEvent event) {
            draggingBar = false;
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narration) {
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
            // invisible — the rest of the screen already drew the picker
        }

        /**
         * Left empty so a press makes no sound by itself; only handleClick and choose() play one,
         * through click().
         */
        @Override
        public void playDownSound(SoundManager manager) {
        }
    }

    @Override
    public void setFocused(GuiEventListener focused) {
        // The blank ClickArea takes no focus. Keep focus where it already is (normally the
        // search box), so typing still works: a click anywhere on the viewport never steals it.
        if (focused instanceof ClickArea) return;
        // Any other listener, such as the search box, takes focus normally.
        super.setFocused(focused);
    }

    /** Move the dragged thumb so the mouse keeps the grip point it had on it. */
    private void dragTo(double my) {
        int[] thumb = barThumb();
        int len = thumb[1] - thumb[0];
        // room is the distance the thumb can travel; when the thumb fills the track there is
        // nothing to scroll.
        int room = (viewBottom - viewTop) - len;
        if (room <= 0) return;
        // Turns thumb position into scroll; e.g. my 200, dragGrab 60, viewTop 40, room 121,
        // maxScroll 242 gives (100/121)·242 = 200.
        scroll = ((my - dragGrab - viewTop) / room) * maxScroll();
        clampScroll();
    }

    /** Play the UI button click sound. */
    private static void click() {
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
    }

    /** Confirm the pick: send it to the server, apply it to the held art item locally, then close. */
    private void choose(int designIndex) {
        Minecraft mc = Minecraft.getInstance();
        // The packet carries the hand and the design index, so the server applies it to the same
        // hand.
        ClientPacketDistributor.sendToServer(new PickArtPacket(offhand, designIndex));
        // Update the held item on the client as well.
        if (mc.player != null) {
            // Set locally too, so the held item shows the new design without waiting for the
            // server.
            ArtItems.setDesign(mc.player.getItemInHand(offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND),
                    designIndex);
        }
        click();
        onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the picker is open.
        return false;
    }
}
