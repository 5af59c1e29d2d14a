/*
 * Lists every enchantment from the joined world's registry, narrows it with a search box, and
 * hands the clicked entry's id and a level back through the callback before returning to the
 * parent screen. The constructor fills the full list once, and init lays out the panel geometry
 * that the click, scroll and render handlers all share. The search box's responder rebuilds the
 * filtered list, which drives both drawing and click hit-testing. Render recomputes the scroll
 * limit that the scroll handler clamps against, so scrolling before the first frame stays at zero.
 */
package com.seldeza.autohotbarfairplay.client.modmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

/**
 * Modal enchantment picker. Shows every enchantment in the current world's
 * registry as a searchable scrolling list; the user picks one plus an integer
 * level (capped at the enchantment's max level), and we hand (id, level) back
 * via {@code onPick}.
 */
@Environment(EnvType.CLIENT)
public class EnchantPickerScreen extends class_437 {
    private final class_437 parent;
    private final BiConsumer<String, Integer> onPick;
    private final boolean glass;

    private int panelW = 360;
    private int panelH = 260;
    private int panelX, panelY;

    private int listX, listY, listW, listH;
    private class_342 search;

    /**
     * The full sorted list, built once in the constructor; filtered holds the subset currently
     * shown, in the same order.
     */
    private final List<Entry> all = new ArrayList<>();
    private final List<Entry> filtered = new ArrayList<>();
    private double scrollY = 0.0;
    private double maxScroll = 0.0;

    /**
     * Chosen level, kept between 1 and 10 by the buttons and clamped again to the enchantment's
     * own maximum when a row is picked.
     */
    private int level = 1;

    private static final int ROW_H = 18;

    @Environment(EnvType.CLIENT)
    private record Entry(String id, String displayName, int maxLevel) {}

    public EnchantPickerScreen(class_437 parent, boolean glass, BiConsumer<String, Integer> onPick) {
        super(class_2561.method_43470("Pick an enchantment"));
        this.parent = parent;
        this.glass = glass;
        this.onPick = onPick;
        loadEnchants();
    }

    private void loadEnchants() {
        class_310 mc = class_310.method_1551();
        // The enchantment registry lives on the current world's registry manager
        // — only reachable once the player has joined something. If the user
        // opens the picker from the main menu we just show an empty list.
        if (mc.field_1687 == null) return;
        class_7225.class_7874 lookup = mc.field_1687.method_30349();
        // Any failure while reading the registry keeps whatever entries were added so far, and the
        // render hint appears only if none were added.
        try {
            class_7225.class_7226<class_1887> registry = lookup.method_46762(class_7924.field_41265);
            for (class_6880.class_6883<class_1887> e : registry.method_42017().toList()) {
                class_5321<class_1887> key = e.method_40237();
                class_2960 id = key.method_29177();
                int max = 1;
                // If reading the maximum level throws, the entry keeps a maximum of 1.
                try { max = e.comp_349().method_8183(); } catch (Exception ignored) {}
                String displayName = UiTheme.prettifyId(id);
                all.add(new Entry(id.toString(), displayName, max));
            }
            all.sort((a, b) -> a.displayName().compareToIgnoreCase(b.displayName()));
        } catch (Exception ignored) {
            // Graceful degradation — list stays empty, user sees a hint.
        }
        // The list starts unfiltered so the count and rows are correct even before init runs
        // applyFilter.
        filtered.addAll(all);
    }

    @Override
    protected void method_25426() {
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;
        listX = panelX + 16;
        listY = panelY + 64;
        listW = panelW - 32;
        // 260 - 64 - 40 = 156 pixels of list height, leaving the 40 pixels at the bottom for the
        // button bar drawn 28 above the panel's lower edge.
        listH = panelH - 64 - 40;

        search = new class_342(this.field_22793,
                panelX + 16, panelY + 36, panelW - 32, 18, class_2561.method_43470("Search"));
        search.method_1880(64);
        search.method_1868(0xFFFFFFFF);
        search.method_1863(this::applyFilter);
        // Init runs again on every resize and builds a fresh empty search box, so this resets the
        // filtered list to match the empty query.
        applyFilter("");
        this.method_37063(search);
        this.method_48265(search);

        // Bottom bar: level spinner on the left, Cancel on the right.
        int btnW = 80, btnH = 20;
        int by = panelY + panelH - 28;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(panelX + panelW - btnW - 12, by, btnW, btnH).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> { if (level > 1) level--; })
                .method_46434(panelX + 16, by, 20, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> { if (level < 10) level++; })
                .method_46434(panelX + 16 + 60, by, 20, 20).method_46431());
    }

    private void applyFilter(String q) {
        filtered.clear();
        String n = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        if (n.isEmpty()) {
            filtered.addAll(all);
        } else {
            for (Entry e : all) {
                if (e.displayName().toLowerCase(Locale.ROOT).contains(n)
                        || e.id().toLowerCase(Locale.ROOT).contains(n)) {
                    filtered.add(e);
                }
            }
        }
        // Reset to the top because a shorter filtered list could leave the old offset past its
        // end.
        scrollY = 0;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (mx >= listX && mx <= listX + listW && my >= listY && my <= listY + listH) {
            // The row is found from the pointer offset plus scroll, e.g. 40 pixels into the list
            // with scrollY 18 gives (40 + 18) / 18 = 3, the fourth row.
            int idx = (int) ((my - listY + scrollY) / ROW_H);
            if (idx >= 0 && idx < filtered.size()) {
                Entry e = filtered.get(idx);
                // The level is clamped to the entry's maximum, with a maximum below 1 treated as
                // 1: level 5 with max 3 yields 3, and with max 0 yields 1.
                onPick.accept(e.id(), Math.min(level, Math.max(1, e.maxLevel())));
                // The callback runs before closing, so it sees the result while this screen is
                // still current.
                method_25419();
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        if (mx >= listX && mx <= listX + listW && my >= listY && my <= listY + listH) {
            // One wheel notch moves the list by one row; a positive amount scrolls toward the top.
            scrollY -= vAmt * ROW_H;
            if (scrollY < 0) scrollY = 0;
            // maxScroll comes from the most recent render, so it reflects the current filter and
            // size.
            if (scrollY > maxScroll) scrollY = maxScroll;
            return true;
        }
        return super.method_25401(mx, my, hAmt, vAmt);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, glass ? UiTheme.C_DIM_OVERLAY_GLASS : UiTheme.C_DIM_OVERLAY);
        UiTheme.drawPanel(ctx, panelX, panelY, panelW, panelH, glass);
        ctx.method_51433(this.field_22793, "Pick an enchantment", panelX + 16, panelY + 14, UiTheme.C_TITLE, false);

        String count = filtered.size() + " of " + all.size();
        ctx.method_51433(this.field_22793, count,
                panelX + panelW - 16 - this.field_22793.method_1727(count), panelY + 14, UiTheme.C_DIM, false);

        // Search box backdrop
        UiTheme.drawRoundRect(ctx, panelX + 15, panelY + 35, panelX + panelW - 15, panelY + 55, 3, UiTheme.C_INPUT_BG);

        // List panel + viewport clipping
        UiTheme.drawRoundRect(ctx, listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 6, UiTheme.C_INPUT_BG);
        ctx.method_44379(listX, listY, listX + listW, listY + listH);

        // Example: 40 entries at 18 pixels each make 720, minus the 156-pixel viewport gives a
        // limit of 564.
        maxScroll = Math.max(0, filtered.size() * ROW_H - listH);
        // Re-clamped here because filtering or a resize can shrink the limit below the current
        // offset.
        if (scrollY > maxScroll) scrollY = maxScroll;
        for (int i = 0; i < filtered.size(); i++) {
            int ry = listY + i * ROW_H - (int) scrollY;
            // Rows entirely above the viewport are skipped; the first row below it ends the loop
            // since later rows are lower still.
            if (ry + ROW_H < listY) continue;
            if (ry > listY + listH) break;
            boolean hover = mouseX >= listX && mouseX <= listX + listW
                    && mouseY >= ry && mouseY <= ry + ROW_H;
            if (hover) ctx.method_25294(listX, ry, listX + listW, ry + ROW_H, UiTheme.C_SLOT_HOVER);
            Entry e = filtered.get(i);
            ctx.method_51433(this.field_22793, e.displayName(), listX + 8, ry + 5, UiTheme.C_TEXT, false);
            String maxLbl = "max " + e.maxLevel();
            ctx.method_51433(this.field_22793, maxLbl,
                    listX + listW - 8 - this.field_22793.method_1727(maxLbl), ry + 5, UiTheme.C_DIM, false);
        }
        // Ends the clipping started before the rows so the bottom bar and hint are drawn
        // unclipped.
        ctx.method_44380();

        // Bottom bar: level indicator
        int by = panelY + panelH - 28;
        UiTheme.drawRoundRect(ctx, panelX + 16 + 22, by, panelX + 16 + 58, by + 20, 3, UiTheme.C_INPUT_BG);
        String lvlStr = "Lv " + level;
        int tw = this.field_22793.method_1727(lvlStr);
        // Centres the label in the 36-pixel box between the minus and plus buttons.
        ctx.method_51433(this.field_22793, lvlStr, panelX + 16 + 22 + (36 - tw) / 2, by + 6, UiTheme.C_TEXT, false);
        ctx.method_51433(this.field_22793, "Click a row to pick at this level",
                panelX + 16 + 84, by + 6, UiTheme.C_DIM, false);

        if (all.isEmpty()) {
            String hint = "Enter a world first — enchant registry isn't loaded.";
            int tw2 = this.field_22793.method_1727(hint);
            ctx.method_51433(this.field_22793, hint, panelX + (panelW - tw2) / 2,
                    listY + listH / 2 - 4, UiTheme.C_RED, false);
        }
    }

    @Override
    public void method_25419() {
        // Closing and picking both come here, so Cancel and a completed pick both return to the
        // parent screen.
        class_310.method_1551().method_1507(parent);
    }
}
