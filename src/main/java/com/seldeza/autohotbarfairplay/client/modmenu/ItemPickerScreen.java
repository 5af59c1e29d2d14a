/*
 * Lets the player choose one item from every registered item except air, then calls back with the
 * chosen item's id string. The constructor fills the full list once; the layout pass centres a
 * fixed-size panel and installs a search field whose change listener rebuilds the filtered list.
 * Each draw of the grid resets the hovered item and recomputes the scroll limit, and the click,
 * wheel and tooltip handlers rely on those values. Clicking a filled cell passes the id to the
 * callback and then returns to the parent screen; Cancel and closing return without calling back.
 */
package com.seldeza.autohotbarfairplay.client.modmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Modal screen with a search box and a scrolling grid of all registered items. Calls
 * back with the picked item identifier (e.g. "minecraft:diamond_sword") on selection,
 * or does nothing on cancel.
 */
@Environment(EnvType.CLIENT)
public class ItemPickerScreen extends class_437 {

    /**
     * Screen shown again by method_25419, both after a pick and on cancel.
     */
    private final class_437 parent;
    private final Consumer<String> onPick;
    /**
     * Selects the translucent `_GLASS` colour variants for the backdrop, panel and grid card.
     */
    private final boolean glass;

    /**
     * Panel size is fixed; its position is set in method_25426 from the current screen size.
     */
    private int panelX, panelY, panelW = 360, panelH = 280;

    // Grid layout
    private int gridX, gridY, gridW, gridH;
    /**
     * The visible grid is 9 × 7 cells, so 9 * 22 = 198 px wide and 7 * 22 = 154 px tall.
     */
    private final int cols = 9;
    private final int rows = 7;

    /**
     * allItems is built once in the constructor; filtered is the subset matching the current query
     * and is what the grid draws and clicks index into.
     */
    private final List<class_1792> allItems = new ArrayList<>();
    private final List<class_1792> filtered = new ArrayList<>();

    private class_342 search;
    /**
     * Pixel offset of the grid content, kept between 0 and maxScroll; maxScroll is recomputed on
     * every grid draw.
     */
    private double scrollY = 0;
    private double maxScroll = 0;

    /**
     * Set during drawGrid when the pointer is over a cell, and read afterwards to draw the
     * tooltip.
     */
    private class_1792 hovered = null;

    private static final int CELL = 22;

    public ItemPickerScreen(class_437 parent, boolean glass, Consumer<String> onPick) {
        super(class_2561.method_43470("Pick an item"));
        this.parent = parent;
        this.glass = glass;
        this.onPick = onPick;

        // Every registered item except air.
        for (class_1792 it : class_7923.field_41178) {
            // Air is left out of the list.
            if (it == class_1802.field_8162) continue;
            allItems.add(it);
        }
        // Until a query is typed, every item is shown.
        filtered.addAll(allItems);
    }

    @Override
    protected void method_25426() {
        // Centres the panel; for a 640 px wide screen, (640 - 360) / 2 = 140.
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;

        gridY = panelY + 60;
        gridW = CELL * cols;
        gridH = CELL * rows;
        // Centres the grid in the panel: (360 - 198) / 2 = 81 px from the panel's left edge.
        gridX = panelX + (panelW - gridW) / 2;

        search = new class_342(this.field_22793, panelX + 16, panelY + 36, panelW - 32, 18, class_2561.method_43470("Search"));
        search.method_1880(64);
        search.method_1863(this::applyFilter);
        // The field is created empty, so the list is reset to unfiltered with the scroll at the
        // top each time this layout runs.
        applyFilter("");
        search.method_1868(0xFFFFFFFF);
        this.method_37063(search);
        this.method_48265(search);

        int btnW = 80, btnH = 20;
        // Cancel sits at the panel's bottom-right, 8 px above the bottom edge and 12 px in from
        // the right.
        int by = panelY + panelH - btnH - 8;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(panelX + panelW - btnW - 12, by, btnW, btnH).method_46431());
    }

    private void applyFilter(String q) {
        filtered.clear();
        // Matching ignores case and surrounding spaces, and a null query counts as empty.
        String needle = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        if (needle.isEmpty()) {
            filtered.addAll(allItems);
        } else {
            for (class_1792 it : allItems) {
                class_2960 id = class_7923.field_41178.method_10221(it);
                if (id == null) continue;
                String idStr = id.toString().toLowerCase(Locale.ROOT);
                String path = id.method_12832().toLowerCase(Locale.ROOT);
                // An item matches if the needle occurs in its full id, its path, or its display
                // name, so "sword" matches minecraft:diamond_sword.
                String name = new class_1799(it).method_7964().getString().toLowerCase(Locale.ROOT);
                if (idStr.contains(needle) || path.contains(needle) || name.contains(needle)) filtered.add(it);
            }
        }
        // Scroll returns to the top because the old offset may lie past the end of a shorter list.
        scrollY = 0;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (mx >= gridX && mx <= gridX + gridW && my >= gridY && my <= gridY + gridH) {
            int col = (int) ((mx - gridX) / CELL);
            // The scroll offset is added before dividing; with my - gridY = 30 and scrollY = 44,
            // the row is (30 + 44) / 22 = 3, and the index is 3 * 9 + col.
            int rowAbs = (int) ((my - gridY + (int) scrollY) / CELL);
            int idx = rowAbs * cols + col;
            // Clicks on empty trailing cells fall through to the default handling.
            if (idx >= 0 && idx < filtered.size()) {
                class_1792 clicked = filtered.get(idx);
                class_2960 id = class_7923.field_41178.method_10221(clicked);
                if (id != null) {
                    onPick.accept(id.toString());
                    method_25419();
                    return true;
                }
            }
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        if (mx >= gridX && mx <= gridX + gridW && my >= gridY && my <= gridY + gridH) {
            // Each wheel step moves one cell height; a positive vAmt moves the content back toward
            // the top.
            scrollY -= vAmt * CELL;
            if (scrollY < 0) scrollY = 0;
            if (scrollY > maxScroll) scrollY = maxScroll;
            return true;
        }
        return super.method_25401(mx, my, hAmt, vAmt);
    }

    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);

        // Dim backdrop.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, glass ? UiTheme.C_DIM_OVERLAY_GLASS : UiTheme.C_DIM_OVERLAY);

        UiTheme.drawPanel(ctx, panelX, panelY, panelW, panelH, glass);
        ctx.method_51433(this.field_22793, "Pick an item", panelX + 16, panelY + 14, UiTheme.C_TITLE, false);
        String count = filtered.size() + " items";
        ctx.method_51433(this.field_22793, count,
                panelX + panelW - 16 - this.field_22793.method_1727(count), panelY + 14, UiTheme.C_DIM, false);

        // Search box backdrop.
        UiTheme.drawRoundRect(ctx, panelX + 15, panelY + 35, panelX + panelW - 15, panelY + 55, 3, UiTheme.C_INPUT_BG);

        // Grid background.
        UiTheme.drawRoundRect(ctx, gridX - 4, gridY - 4, gridX + gridW + 4, gridY + gridH + 4, 6,
                glass ? UiTheme.C_CARD_BG_GLASS : UiTheme.C_CARD_BG);

        // Grid content with scroll + clip.
        drawGrid(ctx, mx, my);
    }

    private void drawGrid(class_332 ctx, int mx, int my) {
        hovered = null;
        // The row count is rounded up: 20 items give (20 + 8) / 9 = 3 rows, or 66 px, which is
        // under 154, so maxScroll is 0 and no scrollbar is drawn.
        int totalRows = (filtered.size() + cols - 1) / cols;
        maxScroll = Math.max(0, totalRows * CELL - gridH);
        // Pulls the offset back when the list has shrunk since the last frame.
        if (scrollY > maxScroll) scrollY = maxScroll;

        // Clips item drawing to the grid rectangle; method_44380 after the loop ends the clip.
        ctx.method_44379(gridX, gridY, gridX + gridW, gridY + gridH);
        for (int i = 0; i < filtered.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int x = gridX + col * CELL;
            int y = gridY + row * CELL - (int) scrollY;
            // Skip rows fully above the grid.
            if (y + CELL < gridY) continue;
            // Rows only move downward as i grows, so the first row starting below the grid ends
            // the loop.
            if (y > gridY + gridH) break;

            boolean hover = mx >= x && mx <= x + CELL && my >= y && my <= y + CELL;
            if (hover) {
                hovered = filtered.get(i);
                UiTheme.drawRoundRect(ctx, x + 1, y + 1, x + CELL - 1, y + CELL - 1, 3, UiTheme.C_SLOT_HOVER);
            }
            // Centres the 16 px item in the 22 px cell: (22 - 16) / 2 = 3.
            int offset = (CELL - UiTheme.ITEM_SIZE) / 2;
            ctx.method_51427(new class_1799(filtered.get(i)), x + offset, y + offset);
        }
        ctx.method_44380();

        // Scrollbar.
        if (maxScroll > 0) {
            int sbX = gridX + gridW + 6;
            int sbY = gridY;
            int sbH = gridH;
            ctx.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0x33FFFFFF);
            // The thumb shrinks in proportion to the visible share, with a floor of 20 px; with
            // sbH = 154 and maxScroll = 154, it is 154 * 0.5 = 77 px.
            int thumbH = (int) Math.max(20, sbH * (sbH / (sbH + maxScroll)));
            // The thumb travels over the track left free by its height, in proportion to scrollY /
            // maxScroll.
            int thumbY = sbY + (int) ((sbH - thumbH) * (scrollY / maxScroll));
            ctx.method_25294(sbX, thumbY, sbX + 3, thumbY + thumbH, 0xCCFFFFFF);
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);
        // hovered comes from the most recent drawGrid pass.
        if (hovered != null) {
            class_1799 stack = new class_1799(hovered);
            ctx.method_51434(this.field_22793, class_437.method_25408(class_310.method_1551(), stack), mx, my);
        }
    }

    @Override
    public void method_25419() {
        // Used by Cancel, by the click handler after a pick, and by any other close request.
        class_310.method_1551().method_1507(parent);
    }
}
