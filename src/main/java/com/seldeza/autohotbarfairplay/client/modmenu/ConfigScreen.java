/*
 * Edits a private working copy of the AutoHotbar configuration and hands it to ConfigManager.apply
 * only when Save is pressed; Cancel and close return to the parent without applying. The view
 * field picks what the body shows: the top-level per-slot rule lists, the list of layouts, or the
 * rule lists of the layout at editingLayout. Click, scroll and draw code all read the geometry
 * fields computed in method_25426, so a row or button must be placed the same way in both its draw
 * method and its click handler. Each slot's rule list is sparse: the list index is the priority,
 * null marks an empty priority, and most edits trim trailing nulls.
 */
package com.seldeza.autohotbarfairplay.client.modmenu;

import com.seldeza.autohotbarfairplay.client.Config;
import com.seldeza.autohotbarfairplay.client.ConfigManager;
import com.seldeza.autohotbarfairplay.client.Layout;
import com.seldeza.autohotbarfairplay.client.rule.ItemRule;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7225;

/**
 * Config screen: a "Complex" tab with per-slot rule lists and a "Simple" tab
 * with a list of layouts, each holding its own per-slot rules.
 */
@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {

    /**
     * COMPLEX_RULES edits working.slots, LAYOUT_LIST shows working.layouts, and LAYOUT_RULES edits
     * the slots of working.layouts[editingLayout]; the Simple tab is drawn selected in both layout
     * views.
     */
    @Environment(EnvType.CLIENT)
    private enum View { COMPLEX_RULES, LAYOUT_LIST, LAYOUT_RULES }

    /**
     * Screen that method_25419 switches back to, which happens on Cancel, after Save, and on any
     * other call to method_25419.
     */
    private final class_437 parent;
    /**
     * Result of initial.copy(); every click edit lands here, and only the Save button passes it
     * on, so leaving any other way drops the edits.
     */
    private final Config working;

    /**
     * The 620 x 460 defaults are only upper bounds; method_25426 shrinks them to fit the window
     * and recenters the panel.
     */
    private int panelX, panelY, panelW = 620, panelH = 460;
    private int tabsY, bodyY, bodyH;
    private View view = View.COMPLEX_RULES;
    /**
     * Index into working.layouts while in LAYOUT_RULES, and -1 once editing ends.
     */
    private int editingLayout = -1;

    /**
     * Hotbar slot 0..8 whose rules are listed; enterLayoutEdit resets it to 0, and switching tabs
     * keeps it.
     */
    private int selectedSlot = 0;
    private int hotbarX, hotbarY;

    private int rulesAreaX, rulesAreaY, rulesAreaW, rulesAreaH;
    /**
     * The max values are recomputed on every frame by the list draw methods, and the wheel handler
     * clamps to whatever the last frame stored.
     */
    private double scrollY = 0, maxScroll = 0;
    private double layoutScroll = 0, layoutMaxScroll = 0;

    private class_4185 addRuleBtn, addLayoutBtn, backBtn;

    /**
     * Row heights and button sizes are shared by drawing and hit testing, so changing one moves
     * both the pixels and the click targets.
     */
    private static final int RULE_ROW_H = 28;
    private static final int LAYOUT_ROW_H = 30;
    private static final int ICON_BTN = 18;
    private static final int RULE_SLOT_SIZE = 22;

    /**
     * Starts from whatever ConfigManager.get() returns.
     */
    public ConfigScreen(class_437 parent) { this(parent, ConfigManager.get()); }
    public ConfigScreen(class_437 parent, Config initial) {
        super(class_2561.method_43470("AutoHotbar"));
        this.parent = parent;
        this.working = initial.copy();
        // Opens on the tab that matches the stored complexity mode.
        this.view = working.complexity == Config.Complexity.SIMPLE
                ? View.LAYOUT_LIST : View.COMPLEX_RULES;
    }

    /**
     * Returns null when mc.field_1687 is null, otherwise its method_30349 result;
     * UiTheme.previewStack receives either one.
     */
    private class_7225.class_7874 lookup() {
        class_310 mc = class_310.method_1551();
        return (mc.field_1687 == null) ? null : mc.field_1687.method_30349();
    }

    private boolean glass() { return working.translucentUI; }

    /**
     * Any editingLayout outside the layouts list falls back to the top-level slots, so an
     * out-of-range index never reaches get().
     */
    private List<Config.SlotConfig> currentSlots() {
        if (view == View.LAYOUT_RULES && editingLayout >= 0 && editingLayout < working.layouts.size()) {
            return working.layouts.get(editingLayout).slots;
        }
        return working.slots;
    }

    @Override
    protected void method_25426() {
        // Keeps a 15 px margin on each side; with a 500 px wide window, panelW = min(620, 470) =
        // 470 and panelX = (500 - 470) / 2 = 15.
        panelW = Math.min(620, field_22789 - 30);
        panelH = Math.min(460, field_22790 - 30);
        panelX = (field_22789 - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;

        tabsY  = panelY + 42;
        bodyY  = panelY + 70;
        // Body height leaves 70 px for the title and tabs and 50 px for the footer buttons.
        bodyH  = panelH - 70 - 50;

        hotbarY = bodyY + 8;
        // Nine slots at a 24 px stride, the last one 22 px wide, span 8 * 24 + 22 = 214 px, which
        // is what 9 * 24 - 2 subtracts; with panelW 620 the hotbar starts 203 px into the panel.
        hotbarX = panelX + (panelW - 9 * 24 + 2) / 2;

        rulesAreaX = panelX + 16;
        rulesAreaY = bodyY + 60;
        rulesAreaW = panelW - 32;
        // The 60 px above hold the hotbar and slot heading, and the 28 px below hold the add
        // button placed at rulesAreaY + rulesAreaH + 4.
        rulesAreaH = bodyH - 60 - 28;

        int btnW = 70, btnH = 20;
        int by = panelY + panelH - 28;
        // Cancel only closes, leaving working unapplied.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(panelX + panelW - btnW * 2 - 18, by, btnW, btnH).method_46431());
        // Save applies working and then closes, in that order.
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> { ConfigManager.apply(working); method_25419(); })
                .method_46434(panelX + panelW - btnW - 10, by, btnW, btnH).method_46431());

        // The add-rule and add-layout buttons occupy the same rectangle; applyViewVisibility makes
        // sure only one of them shows.
        addRuleBtn = method_37063(class_4185.method_46430(class_2561.method_43470("+ Add rule"), b -> openAddRule())
                .method_46434(rulesAreaX, rulesAreaY + rulesAreaH + 4, rulesAreaW, 20).method_46431());
        addLayoutBtn = method_37063(class_4185.method_46430(class_2561.method_43470("+ Add layout"), b -> addLayout())
                .method_46434(rulesAreaX, rulesAreaY + rulesAreaH + 4, rulesAreaW, 20).method_46431());
        backBtn = method_37063(class_4185.method_46430(class_2561.method_43470("< Back"), b -> exitLayoutEdit())
                .method_46434(panelX + 16, by, 60, 20).method_46431());

        // The three buttons are newly created each time this method runs, so their visibility has
        // to be set again for the current view.
        applyViewVisibility();
    }

    /**
     * Sets field_22764 on the three view-dependent buttons; call it after every change to view.
     */
    private void applyViewVisibility() {
        addRuleBtn.field_22764   = (view == View.COMPLEX_RULES) || (view == View.LAYOUT_RULES);
        addLayoutBtn.field_22764 = (view == View.LAYOUT_LIST);
        backBtn.field_22764      = (view == View.LAYOUT_RULES);
    }

    /**
     * Offers the first empty priority as default: for rules [A, null, B] that is index 1, and for
     * [A, B] it is 2, the end of the list.
     */
    private void openAddRule() {
        class_310 mc = class_310.method_1551();
        List<ItemRule> rules = currentSlots().get(selectedSlot).rules;
        int defaultPriority = firstEmptySlot(rules);
        // The callback inserts as a new rule (oldIdx -1) into the slot list that currentSlots()
        // returns when it fires.
        mc.method_1507(new RuleEditScreen(this, null, glass(), defaultPriority,
                (priority, rule) -> placeRule(selectedSlot, priority, rule, -1)));
    }

    /**
     * Passes the rule's index both as its current priority and as oldIdx, so choosing another
     * priority in the editor moves the rule.
     */
    private void openEditRule(int ruleIdx) {
        class_310 mc = class_310.method_1551();
        ItemRule existing = currentSlots().get(selectedSlot).rules.get(ruleIdx);
        mc.method_1507(new RuleEditScreen(this, existing, glass(), ruleIdx,
                (priority, rule) -> placeRule(selectedSlot, priority, rule, ruleIdx)));
    }

    /**
     * Clears the old index only when the rule really moves, pads with nulls up to priority,
     * overwrites whatever sits there, then trims trailing nulls; moving R from 3 to 1 in [A, null,
     * null, R] gives [A, R, null, null], trimmed to [A, R].
     */
    private void placeRule(int slot, int priority, ItemRule rule, int oldIdx) {
        List<ItemRule> rules = currentSlots().get(slot).rules;
        if (oldIdx >= 0 && oldIdx < rules.size() && oldIdx != priority) rules.set(oldIdx, null);
        while (rules.size() <= priority) rules.add(null);
        rules.set(priority, rule);
        while (!rules.isEmpty() && rules.get(rules.size() - 1) == null) rules.remove(rules.size() - 1);
    }

    /**
     * Index of the first null hole, or the list size when there is none (0 for an empty list).
     */
    private static int firstEmptySlot(List<ItemRule> rules) {
        for (int i = 0; i < rules.size(); i++) if (rules.get(i) == null) return i;
        return rules.size();
    }

    /**
     * At most nine layouts; a new one is named from the count after adding, so a list of two gains
     * "Layout 3" with a stone icon.
     */
    private void addLayout() {
        if (working.layouts.size() >= 9) return;
        working.layouts.add(new Layout("Layout " + (working.layouts.size() + 1), "minecraft:stone"));
    }

    /**
     * Resets the slot choice and rule scroll so the new layout opens at slot 1 from the top.
     */
    private void enterLayoutEdit(int idx) {
        editingLayout = idx;
        selectedSlot = 0;
        scrollY = 0;
        view = View.LAYOUT_RULES;
        applyViewVisibility();
    }

    private void exitLayoutEdit() {
        editingLayout = -1;
        view = View.LAYOUT_LIST;
        applyViewVisibility();
    }

    /* ============================================================ Mouse */

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Glass toggle at the top-right corner.
        int rightY = panelY + 14;
        // Same rectangle as the toggle drawn in method_25420; a hit flips translucentUI and
        // consumes the click.
        int tgGlassX = panelX + panelW - UiTheme.TOGGLE_W - 16;
        if (mx >= tgGlassX && mx <= tgGlassX + UiTheme.TOGGLE_W && my >= rightY && my <= rightY + UiTheme.TOGGLE_H) {
            working.translucentUI = !working.translucentUI;
            return true;
        }

        // Tab geometry duplicates the tab drawing in method_25420; choosing a tab also sets
        // working.complexity, so the mode is saved with the config.
        int tabW = 80, tabH = 22;
        int t0x = panelX + 16, t1x = t0x + tabW + 4;
        if (my >= tabsY && my <= tabsY + tabH) {
            if (mx >= t0x && mx <= t0x + tabW) {
                working.complexity = Config.Complexity.COMPLEX;
                view = View.COMPLEX_RULES;
                applyViewVisibility();
                return true;
            }
            if (mx >= t1x && mx <= t1x + tabW) {
                working.complexity = Config.Complexity.SIMPLE;
                view = View.LAYOUT_LIST;
                applyViewVisibility();
                return true;
            }
        }

        // Clicks that miss the glass toggle and the tabs go to the handler for the current body
        // view.
        if (view == View.LAYOUT_LIST) return handleLayoutListClick(mx, my, button);
        return handleRuleEditorClick(mx, my, button);
    }

    /**
     * Rule editor clicks: hotbar slot selection, then the up / down / edit / delete
     * buttons of the rule row under the cursor. Any other click on a row is consumed.
     */
    private boolean handleRuleEditorClick(double mx, double my, int button) {
        // A hotbar click switches slot and resets the scroll only when the slot actually changes.
        for (int i = 0; i < 9; i++) {
            int sx = hotbarX + i * 24;
            if (mx >= sx && mx <= sx + RULE_SLOT_SIZE &&
                my >= hotbarY && my <= hotbarY + RULE_SLOT_SIZE) {
                if (selectedSlot != i) { selectedSlot = i; scrollY = 0; }
                return true;
            }
        }
        // Clicks outside the list card, such as on the footer or add buttons, go to
        // super.method_25402.
        if (mx < rulesAreaX || mx > rulesAreaX + rulesAreaW
         || my < rulesAreaY || my > rulesAreaY + rulesAreaH) {
            return super.method_25402(mx, my, button);
        }
        List<ItemRule> rules = currentSlots().get(selectedSlot).rules;
        // rowIdx counts only non-null rules, matching the on-screen row order used by
        // drawRulesList, while r stays the list index, which is the rule's priority.
        int rowIdx = 0;
        for (int r = 0; r < rules.size(); r++) {
            if (rules.get(r) == null) continue;
            int ry = rulesAreaY + 6 + rowIdx * RULE_ROW_H - (int) scrollY;
            rowIdx++;
            // Skips rows whose 28 px band does not contain the cursor.
            if (my < ry || my > ry + RULE_ROW_H) continue;
            // Mirrors drawRuleRow, where rowX + rowW equals rulesAreaX + rulesAreaW - 6; from that
            // edge the delete, edit, down and up buttons start 18, 40, 62 and 84 px to the left.
            int xRight = rulesAreaX + rulesAreaW - 6;
            int btnY = ry + 5;
            int xDel  = xRight - ICON_BTN;
            int xEdit = xDel  - ICON_BTN - 4;
            int xDown = xEdit - ICON_BTN - 4;
            int xUp   = xDown - ICON_BTN - 4;
            // A click in the row but above or below the button strip is consumed with no effect.
            if (my < btnY || my > btnY + ICON_BTN) return true;
            if (mx >= xUp && mx <= xUp + ICON_BTN) {
                // Swaps with index r - 1 even when it is null, so for [A, null, B] pressing up on
                // B gives [A, B, null].
                if (r > 0) { ItemRule tmp = rules.get(r); rules.set(r, rules.get(r - 1)); rules.set(r - 1, tmp); }
                return true;
            }
            if (mx >= xDown && mx <= xDown + ICON_BTN) {
                // Index 8 is the lowest priority reachable by moving down; the list is padded so r
                // + 1 exists and trimmed afterwards, so down on A in [A] gives [null, A], making A
                // priority #2.
                if (r < 8) {
                    while (rules.size() <= r + 1) rules.add(null);
                    ItemRule tmp = rules.get(r); rules.set(r, rules.get(r + 1)); rules.set(r + 1, tmp);
                    while (!rules.isEmpty() && rules.get(rules.size() - 1) == null) rules.remove(rules.size() - 1);
                }
                return true;
            }
            if (mx >= xEdit && mx <= xEdit + ICON_BTN) { openEditRule(r); return true; }
            // Delete leaves a null hole so other rules keep their priorities, and only trailing
            // nulls are removed.
            if (mx >= xDel && mx <= xDel + ICON_BTN)  { rules.set(r, null); while (!rules.isEmpty() && rules.get(rules.size() - 1) == null) rules.remove(rules.size() - 1); return true; }
            // A click on the row's button strip that misses every button is still consumed.
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    private boolean handleLayoutListClick(double mx, double my, int button) {
        if (mx < rulesAreaX || mx > rulesAreaX + rulesAreaW || my < rulesAreaY || my > rulesAreaY + rulesAreaH)
            return super.method_25402(mx, my, button);
        for (int i = 0; i < working.layouts.size(); i++) {
            // Layout rows have no holes, so the row index is the list index i.
            int ry = rulesAreaY + 6 + i * LAYOUT_ROW_H - (int) layoutScroll;
            if (my < ry || my > ry + LAYOUT_ROW_H) continue;
            int sx = rulesAreaX + 6, sy = ry + 4;
            if (mx >= sx && mx <= sx + UiTheme.SLOT_SIZE && my >= sy && my <= sy + UiTheme.SLOT_SIZE) {
                // Captures the index now; the picker callback sets that layout's iconItemId when
                // it runs.
                int idxFinal = i;
                class_310.method_1551().method_1507(new ItemPickerScreen(this, glass(),
                        id -> working.layouts.get(idxFinal).iconItemId = id));
                return true;
            }
            int xRight = rulesAreaX + rulesAreaW - 6;
            int btnY = ry + 6;
            int xDel  = xRight - ICON_BTN;
            int xEdit = xDel   - ICON_BTN - 4;
            // The 56 px "set active" button sits 4 px left of the edit button, as drawn in
            // drawLayoutRow.
            int xActive = xEdit - 56 - 4;
            if (mx >= xActive && mx <= xActive + 56 && my >= btnY && my <= btnY + ICON_BTN) {
                working.activeLayout = i; return true;
            }
            if (mx >= xEdit && mx <= xEdit + ICON_BTN && my >= btnY && my <= btnY + ICON_BTN) {
                enterLayoutEdit(i); return true;
            }
            if (mx >= xDel && mx <= xDel + ICON_BTN && my >= btnY && my <= btnY + ICON_BTN) {
                // The last remaining layout cannot be deleted, and activeLayout is adjusted to
                // stay in range.
                if (working.layouts.size() > 1) {
                    working.layouts.remove(i);
                    // With three layouts and activeLayout 2, deleting 0 gives 1; deleting 2 leaves
                    // 2, which the next check clamps to 1; deleting the active layout 1 keeps 1,
                    // which now names the former third layout.
                    if (i < working.activeLayout) working.activeLayout--;
                    if (working.activeLayout >= working.layouts.size())
                        working.activeLayout = working.layouts.size() - 1;
                }
                return true;
            }
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontalAmount, double verticalAmount) {
        // Only wheel input over the list card scrolls, at 18 px per unit; a positive
        // verticalAmount lowers the offset, and the result is clamped to 0..max.
        if (mx >= rulesAreaX && mx <= rulesAreaX + rulesAreaW && my >= rulesAreaY && my <= rulesAreaY + rulesAreaH) {
            if (view == View.LAYOUT_LIST) {
                layoutScroll -= verticalAmount * 18;
                if (layoutScroll < 0) layoutScroll = 0;
                if (layoutScroll > layoutMaxScroll) layoutScroll = layoutMaxScroll;
            } else {
                scrollY -= verticalAmount * 18;
                if (scrollY < 0) scrollY = 0;
                if (scrollY > maxScroll) scrollY = maxScroll;
            }
            return true;
        }
        return super.method_25401(mx, my, horizontalAmount, verticalAmount);
    }

    /* ============================================================ Render */

    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        // Dims the whole window, with a separate colour when glass is on, before the panel is
        // drawn.
        super.method_25420(ctx, mx, my, delta);
        boolean glass = glass();
        ctx.method_25294(0, 0, field_22789, field_22790, glass ? UiTheme.C_DIM_OVERLAY_GLASS : UiTheme.C_DIM_OVERLAY);

        UiTheme.drawPanel(ctx, panelX, panelY, panelW, panelH, glass);

        ctx.method_51433(field_22793, "AutoHotbar Fairplay", panelX + 16, panelY + 14, UiTheme.C_TITLE, false);
        // While a layout is open, the subtitle names it in place of the general hint.
        String sub = (view == View.LAYOUT_RULES && editingLayout >= 0)
                ? "Editing: " + working.layouts.get(editingLayout).name
                : "Keybind opens inventory with hotbar-key labels — no auto swaps.";
        ctx.method_51433(field_22793, sub, panelX + 16, panelY + 26, UiTheme.C_DIM, false);

        // Glass toggle — fixed at top-right corner.
        int rightY = panelY + 14;
        // Must match the hit test in method_25402.
        int tgGlassX = panelX + panelW - UiTheme.TOGGLE_W - 16;
        ctx.method_51433(field_22793, "Glass", tgGlassX - 35, rightY + 5, UiTheme.C_LABEL, false);
        UiTheme.drawToggle(ctx, tgGlassX, rightY, working.translucentUI);

        int tabW = 80, tabH = 22;
        int t0x = panelX + 16, t1x = t0x + tabW + 4;
        boolean tabComplex = (view == View.COMPLEX_RULES);
        boolean tabSimple  = (view == View.LAYOUT_LIST) || (view == View.LAYOUT_RULES);
        drawTab(ctx, t0x, tabsY, tabW, tabH, "Complex",  tabComplex,  mx, my);
        drawTab(ctx, t1x, tabsY, tabW, tabH, "Simple",   tabSimple,   mx, my);

        // Same body dispatch as the click handler: the layout list or the rule editor for the
        // current slots.
        if (view == View.LAYOUT_LIST) drawLayoutList(ctx, mx, my);
        else drawRuleEditor(ctx, mx, my);
    }

    private void drawTab(class_332 ctx, int x, int y, int w, int h, String label, boolean selected, int mx, int my) {
        boolean hover = mx >= x && mx <= x + w && my >= y && my <= y + h;
        // A selected tab ignores hover; otherwise hover or a faint default fill is used.
        int bg = selected ? UiTheme.C_TAB_SELECT : (hover ? UiTheme.C_TAB_HOVER : 0x33FFFFFF);
        UiTheme.drawRoundRect(ctx, x, y, x + w, y + h, 5, bg);
        if (selected) UiTheme.drawRoundRect(ctx, x + 4, y + h - 3, x + w - 4, y + h - 1, 1, UiTheme.C_GREEN);
        int tw = field_22793.method_1727(label);
        // Centers the label, treating text as 8 px tall: in a 22 px tab it starts 7 px down.
        ctx.method_51433(field_22793, label, x + (w - tw) / 2, y + (h - 8) / 2, UiTheme.C_TEXT, false);
    }

    /* ============================================================ Rule editor */

    private void drawRuleEditor(class_332 ctx, int mx, int my) {
        boolean glass = glass();
        drawHotbar(ctx, mx, my);

        // Slot heading and rule count sit 42 px below the body top, between the hotbar and the
        // list card.
        int hy = bodyY + 42;
        Config.SlotConfig sc = currentSlots().get(selectedSlot);
        int nonNull = 0;
        for (ItemRule r : sc.rules) if (r != null) nonNull++;
        ctx.method_51433(field_22793, "Slot " + (selectedSlot + 1), rulesAreaX, hy, UiTheme.C_TITLE, false);
        String count = nonNull + " rule" + (nonNull == 1 ? "" : "s") + " — lower # wins";
        ctx.method_51433(field_22793, count, rulesAreaX + 60, hy + 1, UiTheme.C_DIM, false);

        UiTheme.drawCard(ctx, rulesAreaX, rulesAreaY, rulesAreaW, rulesAreaH, glass);
        drawRulesList(ctx, mx, my);
    }

    private void drawHotbar(class_332 ctx, int mx, int my) {
        boolean glass = glass();
        // Each slot shows its first non-null rule, the one the "lower # wins" rule makes the
        // winner.
        class_7225.class_7874 lk = lookup();
        for (int i = 0; i < 9; i++) {
            int sx = hotbarX + i * 24;
            boolean hover = mx >= sx && mx <= sx + RULE_SLOT_SIZE && my >= hotbarY && my <= hotbarY + RULE_SLOT_SIZE;
            UiTheme.drawSlot(ctx, sx, hotbarY, hover, i == selectedSlot, glass);
            Config.SlotConfig sc = currentSlots().get(i);
            ItemRule first = null;
            for (ItemRule r : sc.rules) if (r != null) { first = r; break; }
            if (first != null) {
                class_1799 preview = UiTheme.previewStack(first, lk);
                UiTheme.drawItemInSlot(ctx, preview, sx, hotbarY);
            }
            String num = String.valueOf(i + 1);
            int tw = field_22793.method_1727(num);
            ctx.method_51433(field_22793, num, sx + (RULE_SLOT_SIZE - tw) / 2,
                    hotbarY + RULE_SLOT_SIZE + 3, i == selectedSlot ? UiTheme.C_TEXT : UiTheme.C_DIM, false);
        }
    }

    private void drawRulesList(class_332 ctx, int mx, int my) {
        List<ItemRule> rules = currentSlots().get(selectedSlot).rules;
        int contentTop = rulesAreaY + 6;
        int contentBottom = rulesAreaY + rulesAreaH - 6;
        int nonNull = 0;
        for (ItemRule r : rules) if (r != null) nonNull++;
        // Scroll range is the height of the non-null rows minus the visible band; with rulesAreaH
        // 260 the band is 248 px, so 10 rules (280 px) allow 32 px of scroll.
        maxScroll = Math.max(0, nonNull * RULE_ROW_H - (contentBottom - contentTop));
        // Pulls the offset back when rules were removed or the slot changed to a shorter list.
        if (scrollY > maxScroll) scrollY = maxScroll;

        // Content rectangle given to method_44379 is the card minus 2 px at each side and the 6 px
        // top and bottom padding; method_44380 closes the pair after the loop.
        ctx.method_44379(rulesAreaX + 2, contentTop, rulesAreaX + rulesAreaW - 2, contentBottom);
        class_7225.class_7874 lk = lookup();

        if (nonNull == 0) {
            String msg = "No rules — click \"+ Add rule\" to start";
            int tw = field_22793.method_1727(msg);
            ctx.method_51433(field_22793, msg, rulesAreaX + (rulesAreaW - tw) / 2, contentTop + 12, UiTheme.C_DIM, false);
        }
        int row = 0;
        for (int r = 0; r < rules.size(); r++) {
            if (rules.get(r) == null) continue;
            // Vertical position uses the row counter, not r, so holes in the priorities leave no
            // blank rows.
            int ry = contentTop + row * RULE_ROW_H - (int) scrollY;
            row++;
            // Rows wholly above the band are skipped; the first row below it ends the loop.
            if (ry + RULE_ROW_H < contentTop) continue;
            if (ry > contentBottom) break;
            // Passes the list index so the shown "#" is the real priority: [A, null, B] lists #1
            // and #3.
            drawRuleRow(ctx, rules.get(r), r, ry, mx, my, lk);
        }
        ctx.method_44380();

        drawScrollbar(ctx, scrollY, maxScroll);
    }

    private void drawRuleRow(class_332 ctx, ItemRule rule, int idx, int ry, int mx, int my, class_7225.class_7874 lk) {
        boolean glass = glass();
        int rowX = rulesAreaX + 6, rowW = rulesAreaW - 12;
        int iconX = rowX, iconY = ry + 3;

        UiTheme.drawSlot(ctx, iconX, iconY, false, false, glass);
        class_1799 preview = UiTheme.previewStack(rule, lk);
        UiTheme.drawItemInSlot(ctx, preview, iconX, iconY);

        String prio = "#" + (idx + 1);
        ctx.method_51433(field_22793, prio, iconX + RULE_SLOT_SIZE + 8, ry + 6, UiTheme.C_DIM, false);

        int labelX = iconX + RULE_SLOT_SIZE + 8 + field_22793.method_1727(prio) + 8;
        String label = rule.shortLabel();
        // Reserves room for four 18 px buttons, four 4 px gaps and 8 px of padding before trimming
        // the label.
        int labelMaxW = (rowX + rowW) - labelX - (ICON_BTN * 4 + 4 * 4) - 8;
        ctx.method_51433(field_22793, trimToWidth(label, labelMaxW), labelX, ry + 6, UiTheme.C_TEXT, false);

        String enchSub = enchSummary(rule);
        if (!enchSub.isEmpty()) ctx.method_51433(field_22793, enchSub, labelX, ry + 16, UiTheme.C_DIM, false);

        int xRight = rowX + rowW;
        int btnY = ry + 5;
        int xDel  = xRight - ICON_BTN;
        int xEdit = xDel  - ICON_BTN - 4;
        int xDown = xEdit - ICON_BTN - 4;
        int xUp   = xDown - ICON_BTN - 4;
        drawGlyphBtn(ctx, xUp,   btnY, "↑", mx, my, UiTheme.C_LABEL);
        drawGlyphBtn(ctx, xDown, btnY, "↓", mx, my, UiTheme.C_LABEL);
        drawGlyphBtn(ctx, xEdit, btnY, "✎", mx, my, UiTheme.C_LABEL);
        drawGlyphBtn(ctx, xDel,  btnY, "✕", mx, my, UiTheme.C_RED);
    }

    /* ============================================================ Layout list */

    private void drawLayoutList(class_332 ctx, int mx, int my) {
        boolean glass = glass();
        ctx.method_51433(field_22793, "Layouts", rulesAreaX, bodyY + 42, UiTheme.C_TITLE, false);
        String hint = working.layouts.size() + " / 9 — click an icon to set thumbnail";
        ctx.method_51433(field_22793, hint, rulesAreaX + 60, bodyY + 43, UiTheme.C_DIM, false);

        UiTheme.drawCard(ctx, rulesAreaX, rulesAreaY, rulesAreaW, rulesAreaH, glass);

        int contentTop = rulesAreaY + 6;
        int contentBottom = rulesAreaY + rulesAreaH - 6;
        // Unlike the rule list, the layout height adds 8 px of padding.
        int totalH = working.layouts.size() * LAYOUT_ROW_H + 8;
        layoutMaxScroll = Math.max(0, totalH - (contentBottom - contentTop));
        if (layoutScroll > layoutMaxScroll) layoutScroll = layoutMaxScroll;

        ctx.method_44379(rulesAreaX + 2, contentTop, rulesAreaX + rulesAreaW - 2, contentBottom);
        for (int i = 0; i < working.layouts.size(); i++) {
            int ry = contentTop + i * LAYOUT_ROW_H - (int) layoutScroll;
            if (ry + LAYOUT_ROW_H < contentTop) continue;
            if (ry > contentBottom) break;
            drawLayoutRow(ctx, working.layouts.get(i), i, ry, mx, my);
        }
        ctx.method_44380();

        drawScrollbar(ctx, layoutScroll, layoutMaxScroll);
    }

    private void drawLayoutRow(class_332 ctx, Layout layout, int idx, int ry, int mx, int my) {
        boolean glass = glass();
        int sx = rulesAreaX + 6, sy = ry + 4;
        boolean slotHover = mx >= sx && mx <= sx + UiTheme.SLOT_SIZE && my >= sy && my <= sy + UiTheme.SLOT_SIZE;
        UiTheme.drawSlot(ctx, sx, sy, slotHover, false, glass);
        // A null icon id shows stone, the same item addLayout assigns.
        class_1799 icon = new class_1799(UiTheme.parseItem(
                layout.iconItemId == null ? "minecraft:stone" : layout.iconItemId));
        UiTheme.drawItemInSlot(ctx, icon, sx, sy);

        int nameX = sx + UiTheme.SLOT_SIZE + 10;
        String name = layout.name == null ? "Layout" : layout.name;
        ctx.method_51433(field_22793, name, nameX, ry + 6, UiTheme.C_TEXT, false);
        if (idx == working.activeLayout)
            ctx.method_51433(field_22793, "active", nameX, ry + 17, UiTheme.C_GREEN, false);
        else
            ctx.method_51433(field_22793, "#" + (idx + 1), nameX, ry + 17, UiTheme.C_DIM, false);

        int xRight = rulesAreaX + rulesAreaW - 6;
        int btnY = ry + 6;
        int xDel = xRight - ICON_BTN;
        int xEdit = xDel - ICON_BTN - 4;
        int xActive = xEdit - 56 - 4;

        boolean isActive = idx == working.activeLayout;
        boolean activeHover = mx >= xActive && mx <= xActive + 56 && my >= btnY && my <= btnY + ICON_BTN;
        // The active layout's button is green with black text; others use button or hover colours.
        UiTheme.drawRoundRect(ctx, xActive, btnY, xActive + 56, btnY + ICON_BTN, 4,
                isActive ? UiTheme.C_GREEN : (activeHover ? UiTheme.C_BUTTON_HOVER : UiTheme.C_BUTTON_BG));
        String btnLbl = isActive ? "active" : "set active";
        int btw = field_22793.method_1727(btnLbl);
        ctx.method_51433(field_22793, btnLbl, xActive + (56 - btw) / 2, btnY + 5,
                isActive ? 0xFF000000 : UiTheme.C_LABEL, false);

        drawGlyphBtn(ctx, xEdit, btnY, "✎", mx, my, UiTheme.C_LABEL);
        drawGlyphBtn(ctx, xDel,  btnY, "✕", mx, my, UiTheme.C_RED);
    }

    private void drawScrollbar(class_332 ctx, double scroll, double max) {
        // No scrollbar is drawn when the content fits.
        if (max <= 0) return;
        int sbX = rulesAreaX + rulesAreaW + 4;
        ctx.method_25294(sbX, rulesAreaY, sbX + 3, rulesAreaY + rulesAreaH, 0x33FFFFFF);
        // Thumb height follows the visible fraction, at least 20 px: with rulesAreaH 260 and max
        // 32 it is 260 * 260 / 292, truncated to 231.
        int thumbH = (int) Math.max(20, rulesAreaH * (rulesAreaH / (rulesAreaH + max)));
        // Thumb moves over the remaining track in proportion to scroll / max; max is above 0 here,
        // so the division is defined.
        int thumbY = rulesAreaY + (int) ((rulesAreaH - thumbH) * (scroll / max));
        ctx.method_25294(sbX, thumbY, sbX + 3, thumbY + thumbH, 0xCCFFFFFF);
    }

    /**
     * Only SPECIFIC rules get a subtitle: listed enchantments with the namespace before the first
     * colon dropped, so "minecraft:sharpness" at 5 shows "sharpness V", or a notice when
     * mustBeEnchanted is set.
     */
    private String enchSummary(ItemRule rule) {
        if (rule.kind != ItemRule.Kind.SPECIFIC) return "";
        if (rule.requiredEnchants != null && !rule.requiredEnchants.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (var e : rule.requiredEnchants.entrySet()) {
                if (i++ > 0) sb.append(", ");
                String name = e.getKey();
                int colon = name.indexOf(':');
                if (colon >= 0) name = name.substring(colon + 1);
                sb.append(name).append(" ").append(roman(e.getValue()));
                // Once the text passes 40 characters an ellipsis is added and later entries are
                // dropped.
                if (sb.length() > 40) { sb.append("…"); break; }
            }
            return sb.toString();
        }
        if (rule.mustBeEnchanted) return "any enchant required";
        return "";
    }

    /**
     * Levels 1 to 10 become Roman numerals; any other value is printed in decimal.
     */
    private static String roman(int n) {
        return switch (n) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV";
            case 5 -> "V"; case 6 -> "VI"; case 7 -> "VII"; case 8 -> "VIII";
            case 9 -> "IX"; case 10 -> "X"; default -> String.valueOf(n);
        };
    }

    private void drawGlyphBtn(class_332 ctx, int x, int y, String glyph, int mx, int my, int color) {
        boolean hover = mx >= x && mx <= x + ICON_BTN && my >= y && my <= y + ICON_BTN;
        UiTheme.drawGlassButton(ctx, x, y, ICON_BTN, ICON_BTN, hover);
        int tw = field_22793.method_1727(glyph);
        ctx.method_51433(field_22793, glyph, x + (ICON_BTN - tw) / 2, y + 5, color, false);
    }

    /**
     * Drops one character at a time until the text plus "…" fits, but keeps at least one
     * character, so a very narrow maxW can still overflow.
     */
    private String trimToWidth(String s, int maxW) {
        if (field_22793.method_1727(s) <= maxW) return s;
        while (s.length() > 1 && field_22793.method_1727(s + "…") > maxW)
            s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Drawn after super.method_25394 so the tooltip lands on top of everything else.
        super.method_25394(ctx, mx, my, delta);
        // Tooltip for the first rule's item when hovering a hotbar slot.
        if (view == View.COMPLEX_RULES || view == View.LAYOUT_RULES) {
            for (int i = 0; i < 9; i++) {
                int sx = hotbarX + i * 24;
                // Shows the hovered slot's first non-null rule, skipped when preview.method_7960()
                // is true; slots do not overlap, so the loop stops at the first hit.
                if (mx >= sx && mx <= sx + RULE_SLOT_SIZE && my >= hotbarY && my <= hotbarY + RULE_SLOT_SIZE) {
                    Config.SlotConfig sc = currentSlots().get(i);
                    ItemRule first = null;
                    for (ItemRule r : sc.rules) if (r != null) { first = r; break; }
                    if (first != null) {
                        class_1799 preview = UiTheme.previewStack(first, lookup());
                        if (!preview.method_7960()) ctx.method_51434(field_22793,
                                class_437.method_25408(class_310.method_1551(), preview), mx, my);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void method_25419() { class_310.method_1551().method_1507(parent); }
}
