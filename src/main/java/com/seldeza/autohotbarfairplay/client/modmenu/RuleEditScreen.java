/*
 * Edits one ItemRule on a tabbed screen, with the tab chosen standing for the rule's kind. The
 * constructor takes an edit copy of the rule (or a fresh ItemRule), clamps the priority and picks
 * the starting tab from the rule's kind. method_25426 computes the panel and content geometry that
 * the click, scroll and draw code reuse, and it builds every tab's widgets at once;
 * applyTabVisibility then switches them by tab. Every cycling control wraps modulo RULE_INDEX_CAP.
 * The item and enchant pickers open as child screens with this screen as parent and write back
 * into the same rule. Save hands the priority and rule to onSave and reopens the parent; Cancel
 * only reopens the parent.
 */
package com.seldeza.autohotbarfairplay.client.modmenu;

import com.seldeza.autohotbarfairplay.client.rule.ItemRule;
import com.seldeza.autohotbarfairplay.client.rule.WeaponCategory;
import com.seldeza.autohotbarfairplay.client.rule.WeaponVariant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7225;

/**
 * Compact tabbed rule editor. One screen edits the whole rule.
 *
 * Tabs: Specific, Type, Conditional, Empty. Priority, Save and Cancel are
 * always visible; the other controls are shown only on their tab.
 */
@Environment(EnvType.CLIENT)
public class RuleEditScreen extends class_437 {
    /**
     * Upper bound for the priority and for the conditional slot and rule indices. Values are
     * zero-based, 0..8, and are shown plus one, so the user sees 1..9.
     */
    private static final int RULE_INDEX_CAP = 9;

    /**
     * Screen reopened by method_25419, and so by Cancel and by a successful save.
     */
    private final class_437 parent;
    /**
     * Receives the zero-based priority and the edited rule, and only on a successful save.
     */
    private final BiConsumer<Integer, ItemRule> onSave;
    private final ItemRule rule;
    /**
     * Passed on to the pickers and to each UiTheme draw call, and it chooses between the two
     * dim-overlay colours.
     */
    private final boolean glass;
    /**
     * Current zero-based priority, always within 0..RULE_INDEX_CAP-1 because of the constructor
     * clamp and the modulo in the priority button.
     */
    private int priority;
    private final int originalPriority;
    private class_4185 priorityBtn;

    /**
     * Fixed panel size. The panel and content positions below are derived from it in method_25426,
     * so they are only valid after that method has run.
     */
    private int panelW = 480;
    private int panelH = 340;
    private int panelX;
    private int panelY;
    private int contentX;
    private int contentY;
    private int contentW;
    private int contentH;

    /**
     * Index into TAB_LABELS. Through applyTabVisibility it also decides rule.kind: 0 Specific, 1
     * Weapon, 2 Conditional, 3 Empty.
     */
    private int activeTab = 0;
    private static final String[] TAB_LABELS = {"Specific", "Type", "Conditional", "Empty"};

    // Specific tab widgets.
    private class_4185 pickItemBtn;
    private class_4185 addEnchBtn;

    // Tab-specific widgets — shown/hidden on tab switch.
    private class_4185 catBtn;
    private class_4185 variantBtn;
    private class_4185 condSlotBtn;
    private class_4185 condRuleBtn;
    private class_4185 thenActionBtn;
    private class_4185 thenSlotBtn;
    private class_4185 thenRuleBtn;
    private class_4185 elseActionBtn;
    private class_4185 elseSlotBtn;
    private class_4185 elseRuleBtn;
    private class_4185 saveBtn;

    // Compact scrolling list of enchants below the toggle row.
    private double enchScroll = 0.0;
    /**
     * Largest useful enchScroll. It is recomputed only while the Specific tab draws its list, so
     * the scroll handler clamps against the value from the last draw.
     */
    private double enchMaxScroll = 0;

    /**
     * A null existing rule gives an "Add rule" title and a new ItemRule; otherwise the title is
     * "Edit rule" and the screen edits existing.copy().
     */
    public RuleEditScreen(class_437 parent, ItemRule existing, boolean glass, int initialPriority, BiConsumer<Integer, ItemRule> onSave) {
        super(class_2561.method_43470(existing == null ? "Add rule" : "Edit rule"));
        this.parent = parent;
        this.onSave = onSave;
        this.glass = glass;
        this.rule = existing == null ? new ItemRule() : existing.copy();
        this.rule.normalize();
        // Clamps into 0..8, so an initialPriority of -3 becomes 0 and 12 becomes 8, which is shown
        // as "Priority: 9".
        this.priority = Math.max(0, Math.min(RULE_INDEX_CAP - 1, initialPriority < 0 ? 0 : initialPriority));
        this.originalPriority = initialPriority;
        // This switch expression lists every Kind with no default, so a new Kind constant must get
        // a case here before it compiles.
        this.activeTab = switch (rule.kind) {
            case SPECIFIC -> 0;
            case WEAPON -> 1;
            case CONDITIONAL -> 2;
            case EMPTY -> 3;
        };
    }

    /**
     * Returns null when field_1687 is null; previewStack then receives that null lookup.
     */
    private class_7225.class_7874 lookup() {
        class_310 mc = class_310.method_1551();
        return mc.field_1687 == null ? null : mc.field_1687.method_30349();
    }

    /**
     * Builds the widgets for all four tabs on every call and then hides the inactive ones. With
     * panelW 480, contentW is 448 and contentH is 340 - 110 = 230.
     */
    @Override
    protected void method_25426() {
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;
        contentX = panelX + 16;
        contentY = panelY + 70;     // below title & tab bar
        contentW = panelW - 32;
        contentH = panelH - 70 - 40; // above save/cancel row

        // Specific tab: item picker.
        pickItemBtn = class_4185.method_46430(class_2561.method_43470("Pick item…"), b -> openItemPicker())
            .method_46434(contentX + 48, contentY + 8, 120, 20).method_46431();
        method_37063(pickItemBtn);

        // + Add enchant button at bottom of Specific tab.
        addEnchBtn = class_4185.method_46430(class_2561.method_43470("+ Add required enchant"), b -> openEnchantPicker())
            .method_46434(contentX, contentY + contentH - 24, contentW, 20).method_46431();
        method_37063(addEnchBtn);

        // ── Weapon tab controls ──
        catBtn = class_4185.method_46430(catLabel(), b -> cycleCategory())
            .method_46434(contentX + 8, contentY + 8, contentW / 2 - 12, 20).method_46431();
        method_37063(catBtn);
        variantBtn = class_4185.method_46430(variantLabel(), b -> cycleVariant())
            .method_46434(contentX + contentW / 2 + 4, contentY + 8, contentW / 2 - 12, 20).method_46431();
        method_37063(variantBtn);

        // ── Conditional tab controls ──
        // Three rows: IF row + THEN row + ELSE row.
        int rowH = 20;
        int row1Y = contentY + 22;       // IF slot
        int row2Y = contentY + 64;       // THEN action / slot / rule
        int row3Y = contentY + 108;      // ELSE action / slot / rule
        // For contentW 448, halfW is (448-4)/2 = 222 and thirdW is (448-8)/3 = 146, so the three
        // columns start at contentX, +150 and +300.
        int halfW = (contentW - 4) / 2;
        int thirdW = (contentW - 8) / 3;

        // Each of the slot and rule buttons below steps its index by one and wraps at
        // RULE_INDEX_CAP; for example 8 goes to 0, which shows as "slot 1". The new label is then
        // passed back to the widget.
        condSlotBtn = class_4185.method_46430(condSlotLabel(), b -> {
            rule.condSlot = (rule.condSlot + 1) % RULE_INDEX_CAP;
            b.method_25355(condSlotLabel());
        }).method_46434(contentX, row1Y, halfW, rowH).method_46431();
        method_37063(condSlotBtn);

        condRuleBtn = class_4185.method_46430(condRuleLabel(), b -> {
            rule.condRule = (rule.condRule + 1) % RULE_INDEX_CAP;
            b.method_25355(condRuleLabel());
        }).method_46434(contentX + halfW + 4, row1Y, halfW, rowH).method_46431();
        method_37063(condRuleBtn);

        thenActionBtn = class_4185.method_46430(actionLabel(true), b -> cycleThenAction(b))
            .method_46434(contentX, row2Y, thirdW, rowH).method_46431();
        method_37063(thenActionBtn);
        thenSlotBtn = class_4185.method_46430(slotLabel(rule.thenSlot), b -> {
            rule.thenSlot = (rule.thenSlot + 1) % RULE_INDEX_CAP;
            b.method_25355(slotLabel(rule.thenSlot));
        }).method_46434(contentX + thirdW + 4, row2Y, thirdW, rowH).method_46431();
        method_37063(thenSlotBtn);
        thenRuleBtn = class_4185.method_46430(ruleLabel(rule.thenRule), b -> {
            rule.thenRule = (rule.thenRule + 1) % RULE_INDEX_CAP;
            b.method_25355(ruleLabel(rule.thenRule));
        }).method_46434(contentX + 2 * (thirdW + 4), row2Y, thirdW, rowH).method_46431();
        method_37063(thenRuleBtn);

        elseActionBtn = class_4185.method_46430(actionLabel(false), b -> cycleElseAction(b))
            .method_46434(contentX, row3Y, thirdW, rowH).method_46431();
        method_37063(elseActionBtn);
        elseSlotBtn = class_4185.method_46430(slotLabel(rule.elseSlot), b -> {
            rule.elseSlot = (rule.elseSlot + 1) % RULE_INDEX_CAP;
            b.method_25355(slotLabel(rule.elseSlot));
        }).method_46434(contentX + thirdW + 4, row3Y, thirdW, rowH).method_46431();
        method_37063(elseSlotBtn);
        elseRuleBtn = class_4185.method_46430(ruleLabel(rule.elseRule), b -> {
            rule.elseRule = (rule.elseRule + 1) % RULE_INDEX_CAP;
            b.method_25355(ruleLabel(rule.elseRule));
        }).method_46434(contentX + 2 * (thirdW + 4), row3Y, thirdW, rowH).method_46431();
        method_37063(elseRuleBtn);

        // Priority stepper at top-right.
        priorityBtn = class_4185.method_46430(priorityLabel(), b -> {
            // Priority 8 steps to 0, so the label goes from "Priority: 9" to "Priority: 1".
            priority = (priority + 1) % RULE_INDEX_CAP;
            b.method_25355(priorityLabel());
        }).method_46434(panelX + panelW - 100, panelY + 10, 84, 18).method_46431();
        method_37063(priorityBtn);

        // Save / Cancel at bottom-right.
        int btnW = 80, btnH = 20;
        // Cancel sits to the left of Save on the same row, 28 pixels above the panel's bottom
        // edge.
        int by = panelY + panelH - 28;
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
            .method_46434(panelX + panelW - btnW * 2 - 16, by, btnW, btnH).method_46431());
        saveBtn = class_4185.method_46430(class_2561.method_43470("Save"), b -> save())
            .method_46434(panelX + panelW - btnW - 8, by, btnW, btnH).method_46431();
        method_37063(saveBtn);

        // applyTabVisibility switches all eight conditional widgets on together.
        // updateConditionalEnable must run after it to turn the slot and rule buttons back off
        // when the matching action is not USE_RULE.
        applyTabVisibility();
        // Refresh conditional sub-button enable states.
        if (activeTab == 2) updateConditionalEnable();
    }

    private class_2561 priorityLabel() {
        return class_2561.method_43470("Priority: " + (priority + 1));
    }

    /**
     * Sets rule.kind from the active tab, so the kind that is saved is whichever tab was open. It
     * also switches each tab's widget group, with Priority, Save and Cancel left untouched. Tab 3
     * owns no widgets, so on that tab all three groups are off.
     */
    private void applyTabVisibility() {
        boolean spec = activeTab == 0;
        boolean wpn = activeTab == 1;
        boolean cnd = activeTab == 2;

        // Sync rule kind with active tab.
        rule.kind = switch (activeTab) {
            case 1 -> ItemRule.Kind.WEAPON;
            case 2 -> ItemRule.Kind.CONDITIONAL;
            case 3 -> ItemRule.Kind.EMPTY;
            default -> ItemRule.Kind.SPECIFIC;
        };

        setBatch(spec, pickItemBtn, addEnchBtn);
        setBatch(wpn, catBtn, variantBtn);
        setBatch(cnd, condSlotBtn, condRuleBtn, thenActionBtn, thenSlotBtn, thenRuleBtn,
            elseActionBtn, elseSlotBtn, elseRuleBtn);
    }

    /**
     * Sets both field_22764 and field_22763 to the same value on every widget passed in.
     */
    private static void setBatch(boolean on, class_4185... ws) {
        for (class_4185 w : ws) { w.field_22764 = on; w.field_22763 = on; }
    }

    /**
     * The picker callback stores the chosen id in rule.itemId. save checks it later through
     * UiTheme.parseItem.
     */
    private void openItemPicker() {
        class_310.method_1551().method_1507(new ItemPickerScreen(this, glass, id -> rule.itemId = id));
    }

    private void openEnchantPicker() {
        // The map is created lazily on the first pick. Picking an enchant that is already present
        // replaces its level rather than adding a second row.
        class_310.method_1551().method_1507(new EnchantPickerScreen(this, glass, (id, level) -> {
            if (rule.requiredEnchants == null) rule.requiredEnchants = new LinkedHashMap<>();
            rule.requiredEnchants.put(id, level);
        }));
    }

    /**
     * Moves to the next WeaponCategory, wrapping at the end. If the current variant is not offered
     * by the new category, it resets to that category's first variant, so the category and variant
     * stay consistent.
     */
    private void cycleCategory() {
        WeaponCategory[] cats = WeaponCategory.values();
        rule.weaponCategory = cats[(rule.weaponCategory.ordinal() + 1) % cats.length];
        List<WeaponVariant> v = rule.weaponCategory.variants();
        if (!v.contains(rule.weaponVariant)) rule.weaponVariant = v.get(0);
        catBtn.method_25355(catLabel());
        variantBtn.method_25355(variantLabel());
    }

    /**
     * Steps to the next variant of the current category. If the variant is not in the list,
     * indexOf gives -1 and (-1+1) % size selects index 0.
     */
    private void cycleVariant() {
        List<WeaponVariant> v = rule.weaponCategory.variants();
        int idx = v.indexOf(rule.weaponVariant);
        rule.weaponVariant = v.get((idx + 1) % v.size());
        variantBtn.method_25355(variantLabel());
    }

    private class_2561 catLabel() { return class_2561.method_43470("Category: " + capitalize(rule.weaponCategory.name().toLowerCase(Locale.ROOT))); }
    private class_2561 variantLabel() { return class_2561.method_43470("Variant: " + rule.weaponVariant.label()); }

    private class_2561 condSlotLabel() { return class_2561.method_43470("IF slot " + (rule.condSlot + 1)); }
    private class_2561 condRuleLabel() { return class_2561.method_43470("rule " + (rule.condRule + 1)); }
    /**
     * Switch expression over every Action with no default, so adding an Action requires a new
     * label case here.
     */
    private class_2561 actionLabel(boolean thenSide) {
        ItemRule.Action a = thenSide ? rule.thenAction : rule.elseAction;
        String prefix = thenSide ? "THEN " : "ELSE ";
        return class_2561.method_43470(prefix + switch (a) {
            case USE_RULE -> "use rule";
            case PROCEED -> "next rule";
            case STOP -> "stop";
        });
    }
    private class_2561 slotLabel(int s) { return class_2561.method_43470("slot " + (s + 1)); }
    private class_2561 ruleLabel(int r) { return class_2561.method_43470("rule " + (r + 1)); }

    /**
     * Wraps through Action.values() in declaration order. It then refreshes the enable state,
     * because the slot and rule buttons only apply to USE_RULE.
     */
    private void cycleThenAction(class_4185 b) {
        ItemRule.Action[] vals = ItemRule.Action.values();
        rule.thenAction = vals[(rule.thenAction.ordinal() + 1) % vals.length];
        b.method_25355(actionLabel(true));
        updateConditionalEnable();
    }
    private void cycleElseAction(class_4185 b) {
        ItemRule.Action[] vals = ItemRule.Action.values();
        rule.elseAction = vals[(rule.elseAction.ordinal() + 1) % vals.length];
        b.method_25355(actionLabel(false));
        updateConditionalEnable();
    }

    /**
     * Touches only field_22763, and only on the four slot and rule buttons. Outside tab 2 both
     * flags come out false.
     */
    private void updateConditionalEnable() {
        boolean thenUse = activeTab == 2 && rule.thenAction == ItemRule.Action.USE_RULE;
        boolean elseUse = activeTab == 2 && rule.elseAction == ItemRule.Action.USE_RULE;
        thenSlotBtn.field_22763 = thenUse;
        thenRuleBtn.field_22763 = thenUse;
        elseSlotBtn.field_22763 = elseUse;
        elseRuleBtn.field_22763 = elseUse;
    }

    /**
     * An empty string is returned unchanged; otherwise only the first character is upper-cased, so
     * "sword" becomes "Sword".
     */
    private static String capitalize(String s) { return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }

    /**
     * Normalizes before validating so the check sees the final rule.
     */
    private void save() {
        rule.normalize();
        // When the check fails, the method returns silently and the screen stays open with the
        // edits kept.
        if (rule.kind == ItemRule.Kind.SPECIFIC && UiTheme.parseItem(rule.itemId) == null) {
            // A specific rule without a valid item is not saved.
            return;
        }
        // Reports first, then reopens the parent through method_25419, so the parent can already
        // see the saved rule.
        onSave.accept(priority, rule);
        method_25419();
    }

    /**
     * Checks the tab bar first, then the Specific tab's toggle and enchant rows. Anything not
     * handled falls through to the superclass.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Tab bar.
        int ty = panelY + 30;
        // (480-32-12)/4 = 109 pixels per tab with a 4-pixel gap, so the tabs start at panelX+16,
        // +129, +242 and +355. This geometry must match the tab drawing in method_25420.
        int tabW = (panelW - 32 - 12) / TAB_LABELS.length;
        int tabH = 22;
        for (int i = 0; i < TAB_LABELS.length; i++) {
            int tx = panelX + 16 + i * (tabW + 4);
            if (mx >= tx && mx <= tx + tabW && my >= ty && my <= ty + tabH) {
                // Clicking the tab that is already active does nothing, but the click is still
                // consumed.
                if (activeTab != i) {
                    activeTab = i;
                    applyTabVisibility();
                    if (activeTab == 2) updateConditionalEnable();
                }
                return true;
            }
        }
        // Specific tab: toggle, enchant rows.
        if (activeTab == 0) {
            // Same rectangle that drawSpecificTab uses for the toggle. If one changes, the other
            // must change too.
            int tgX = contentX + contentW - UiTheme.TOGGLE_W - 4;
            int tgY = contentY + 36;
            if (mx >= tgX && mx <= tgX + UiTheme.TOGGLE_W && my >= tgY && my <= tgY + UiTheme.TOGGLE_H) {
                rule.mustBeEnchanted = !rule.mustBeEnchanted;
                return true;
            }
        }
        // Scrolling enchant list behavior.
        if (activeTab == 0 && rule.requiredEnchants != null && !rule.requiredEnchants.isEmpty()) {
            // With contentH 230, the list is 230-66-28 = 136 pixels tall.
            int listX = contentX, listY = contentY + 66, listW = contentW, listH = contentH - 66 - 28;
            if (mx >= listX && mx <= listX + listW && my >= listY && my <= listY + listH) {
                // Keys are copied into a list so they can be indexed. The draw code iterates the
                // same map, so row i stands for the same key in both places.
                List<String> keys = new ArrayList<>(rule.requiredEnchants.keySet());
                for (int i = 0; i < keys.size(); i++) {
                    // Rows are 18 pixels apart with 16-pixel hit boxes, offset by the scroll. The
                    // delete, up and down boxes sit 18, 38 and 58 pixels in from the list's right
                    // edge, the same positions drawEnchantRow uses.
                    int rowY = listY + 4 + i * 18 - (int) enchScroll;
                    if (my < rowY || my > rowY + 16) continue;
                    int xDel = listX + listW - 18;
                    int xUp = xDel - 20;
                    int xDown = xUp - 20;
                    if (mx >= xDel && mx <= xDel + 16) {
                        // Returning straight after the change matters, because keys and the loop
                        // index no longer match the map once an entry has been removed or
                        // replaced.
                        rule.requiredEnchants.remove(keys.get(i));
                        return true;
                    }
                    if (mx >= xUp && mx <= xUp + 16) {
                        int cur = rule.requiredEnchants.get(keys.get(i));
                        // Levels go up to at most 10, the highest value romanLevel writes as a
                        // numeral.
                        rule.requiredEnchants.put(keys.get(i), Math.min(cur + 1, 10));
                        return true;
                    }
                    if (mx >= xDown && mx <= xDown + 16) {
                        int cur = rule.requiredEnchants.get(keys.get(i));
                        // Levels never go below 1; a click at level 1 is consumed without any
                        // change.
                        if (cur > 1) rule.requiredEnchants.put(keys.get(i), cur - 1);
                        return true;
                    }
                }
            }
        }
        // Clicks that miss the custom areas fall through here.
        return super.method_25402(mx, my, button);
    }

    /**
     * Scrolls only on the Specific tab and only over the list area. Each wheel step moves 18
     * pixels, one row, and the result is clamped to 0..enchMaxScroll.
     */
    @Override
    public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        if (activeTab == 0) {
            int listX = contentX, listY = contentY + 66, listW = contentW, listH = contentH - 66 - 28;
            if (mx >= listX && mx <= listX + listW && my >= listY && my <= listY + listH) {
                enchScroll -= vAmt * 18;
                if (enchScroll < 0) enchScroll = 0;
                if (enchScroll > enchMaxScroll) enchScroll = enchMaxScroll;
                return true;
            }
        }
        return super.method_25401(mx, my, hAmt, vAmt);
    }

    /**
     * Draws the dimming overlay, the panel, the title, the tabs and the content card, then the
     * active tab's custom content.
     */
    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, glass ? UiTheme.C_DIM_OVERLAY_GLASS : UiTheme.C_DIM_OVERLAY);
        UiTheme.drawPanel(ctx, panelX, panelY, panelW, panelH, glass);

        // Title
        ctx.method_51433(this.field_22793, this.field_22785.getString(), panelX + 16, panelY + 14, UiTheme.C_TITLE, false);

        // Tab bar
        int ty = panelY + 30;
        int tabW = (panelW - 32 - 12) / TAB_LABELS.length;
        int tabH = 22;
        for (int i = 0; i < TAB_LABELS.length; i++) {
            int tx = panelX + 16 + i * (tabW + 4);
            drawTab(ctx, tx, ty, tabW, tabH, TAB_LABELS[i], activeTab == i, mx, my);
        }

        // Content card behind active tab controls.
        UiTheme.drawCard(ctx, panelX + 12, contentY - 6, panelW - 24, contentH + 12, glass);

        switch (activeTab) {
            case 0 -> drawSpecificTab(ctx, mx, my);
            case 1 -> drawWeaponTab(ctx);
            case 2 -> drawConditionalTab(ctx);
            case 3 -> drawEmptyTab(ctx);
        }
    }

    private void drawTab(class_332 ctx, int x, int y, int w, int h, String label, boolean selected, int mx, int my) {
        boolean hover = mx >= x && mx <= x + w && my >= y && my <= y + h;
        // Selected beats hover; otherwise a fixed translucent fill is used.
        int bg = selected ? UiTheme.C_TAB_SELECT : (hover ? UiTheme.C_TAB_HOVER : 0x33ffffff);
        UiTheme.drawRoundRect(ctx, x, y, x + w, y + h, 6, bg);
        if (selected) UiTheme.drawRoundRect(ctx, x + 4, y + h - 3, x + w - 4, y + h - 1, 1, UiTheme.C_GREEN);
        int tw = field_22793.method_1727(label);
        ctx.method_51433(field_22793, label, x + (w - tw) / 2, y + (h - 8) / 2, UiTheme.C_TEXT, false);
    }

    /**
     * The preview slot goes left of the picker button, and the item name goes to the right of it
     * at contentX+172.
     */
    private void drawSpecificTab(class_332 ctx, int mx, int my) {
        // Item picker button draws its own label/border. Draw the preview slot
        // left of the button.
        int ix = contentX + 8;
        int iy = contentY + 8;
        UiTheme.drawSlot(ctx, ix, iy, false, false, glass);
        class_1799 preview = UiTheme.previewStack(rule, lookup());
        UiTheme.drawItemInSlot(ctx, preview, ix, iy);
        // Item-id label to the right of the button.
        String name = rule.itemId == null ? "" : UiTheme.prettifyId(safeId(rule.itemId));
        ctx.method_51433(field_22793, name, contentX + 48 + 124, contentY + 14, UiTheme.C_LABEL, false);

        // Toggle row.
        ctx.method_51433(field_22793, "Must be enchanted", contentX + 8, contentY + 41, UiTheme.C_LABEL, false);
        int tgX = contentX + contentW - UiTheme.TOGGLE_W - 4;
        int tgY = contentY + 36;
        UiTheme.drawToggle(ctx, tgX, tgY, rule.mustBeEnchanted);

        // Enchant list.
        int listX = contentX, listY = contentY + 66, listW = contentW, listH = contentH - 66 - 28;
        ctx.method_51433(field_22793, "Required enchants", listX + 2, listY - 10, UiTheme.C_LABEL, false);
        UiTheme.drawRoundRect(ctx, listX, listY, listX + listW, listY + listH, 4, UiTheme.C_INPUT_BG);
        if (rule.requiredEnchants == null || rule.requiredEnchants.isEmpty()) {
            String msg = "Click + Add to require enchants";
            int tw = field_22793.method_1727(msg);
            ctx.method_51433(field_22793, msg, listX + (listW - tw) / 2, listY + (listH - 8) / 2, UiTheme.C_DIM, false);
        } else {
            // Rows are drawn between method_44379 with the list's inner bounds and method_44380,
            // so rows scrolled past the edges stay inside the list.
            ctx.method_44379(listX + 1, listY + 1, listX + listW - 1, listY + listH - 1);
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(rule.requiredEnchants.entrySet());
            // Sets the scroll limit from the row count. For example, 10 entries need 10*18+4 = 184
            // pixels, giving a limit of 184-136 = 48; 7 entries need 130 pixels, so the limit is
            // 0. The clamp that follows pulls the scroll back after rows are removed.
            enchMaxScroll = Math.max(0, entries.size() * 18 + 4 - listH);
            if (enchScroll > enchMaxScroll) enchScroll = enchMaxScroll;
            for (int i = 0; i < entries.size(); i++) {
                int rowY = listY + 4 + i * 18 - (int) enchScroll;
                drawEnchantRow(ctx, entries.get(i), listX, rowY, listW, mx, my);
            }
            ctx.method_44380();
        }
    }

    /**
     * The level comes from the map value, and its label is written through romanLevel.
     */
    private void drawEnchantRow(class_332 ctx, Map.Entry<String, Integer> entry, int lx, int ry, int lw, int mx, int my) {
        String id = entry.getKey();
        int level = entry.getValue();
        String name = UiTheme.prettifyId(safeId(id));
        ctx.method_51433(field_22793, name + " " + romanLevel(level), lx + 8, ry + 4, UiTheme.C_TEXT, false);
        // These offsets have to match the hit tests in method_25402.
        int xDel = lx + lw - 18;
        int xUp = xDel - 20;
        int xDown = xUp - 20;
        drawGlyphSmall(ctx, xDown, ry, "-", mx, my, UiTheme.C_TEXT);
        drawGlyphSmall(ctx, xUp,   ry, "+", mx, my, UiTheme.C_TEXT);
        drawGlyphSmall(ctx, xDel,  ry, "✕", mx, my, UiTheme.C_RED);
    }

    private void drawGlyphSmall(class_332 ctx, int x, int y, String g, int mx, int my, int color) {
        boolean hover = mx >= x && mx <= x + 16 && my >= y && my <= y + 16;
        UiTheme.drawGlassButton(ctx, x, y, 16, 16, hover);
        int tw = field_22793.method_1727(g);
        ctx.method_51433(field_22793, g, x + (16 - tw) / 2, y + 4, color, false);
    }

    private void drawWeaponTab(class_332 ctx) {
        ctx.method_51433(field_22793, "Pick a category and the variant rule.", contentX + 8, contentY + 38, UiTheme.C_LABEL, false);
        ctx.method_51433(field_22793, describeVariant(rule.weaponCategory, rule.weaponVariant), contentX + 8, contentY + 56, UiTheme.C_DIM, false);
    }

    /**
     * A switch expression with no default, so every WeaponVariant needs a description here.
     */
    private String describeVariant(WeaponCategory c, WeaponVariant v) {
        return switch (v) {
            case BEST -> "Highest expected damage / DPS in this category.";
            case HIGHEST_DURABILITY -> "Most remaining durability.";
            case FASTEST -> "Highest mining speed (factors in Efficiency).";
            case BEST_MATERIAL -> "Material rank: Netherite > Diamond > Iron > Stone > Gold > Wood.";
            case BREACH -> "Highest Breach enchant level.";
            case DENSITY -> "Highest Density enchant level.";
            case HARDEST -> "Block with the highest hardness value.";
            case SOFTEST -> "Block with the lowest hardness value.";
            case MOST_AMOUNT -> "Block stack with the highest item count.";
            case BLAST_RESISTANT -> "Block with the highest blast resistance.";
            case LUMINOUS -> "Block emitting the most light.";
            case IMPALING -> "Highest Impaling enchant level.";
            case LOYALTY -> "Highest Loyalty enchant level.";
            case RIPTIDE -> "Highest Riptide enchant level.";
            case CHANNELING -> "Highest Channeling enchant level.";
        };
    }

    private void drawConditionalTab(class_332 ctx) {
        ctx.method_51433(field_22793, "Branch on whether another rule found an item:", contentX, contentY + 8, UiTheme.C_LABEL, false);
        ctx.method_51433(field_22793, "THEN —", contentX, contentY + 52, UiTheme.C_LABEL, false);
        ctx.method_51433(field_22793, "ELSE —", contentX, contentY + 96, UiTheme.C_LABEL, false);
        ctx.method_51433(field_22793, "USE = pull that rule into this slot. NEXT = fall to next rule. STOP = leave empty.",
            contentX, contentY + 134, UiTheme.C_DIM, false);
    }

    /**
     * Describes the Empty kind. That tab has no widgets of its own; choosing the tab is what sets
     * the kind.
     */
    private void drawEmptyTab(class_332 ctx) {
        ctx.method_51433(field_22793, "Stop rule", contentX + 8, contentY + 14, UiTheme.C_TITLE, false);
        ctx.method_51433(field_22793, "This slot will be left empty and no later rules will be tried.",
            contentX + 8, contentY + 32, UiTheme.C_LABEL, false);
        ctx.method_51433(field_22793, "Place this rule below specific/type rules to short-circuit.",
            contentX + 8, contentY + 46, UiTheme.C_DIM, false);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);
        // Tooltip for the item preview slot.
        if (activeTab == 0) {
            // The tooltip is drawn after the superclass call, only on the Specific tab, and only
            // when the preview stack is not empty.
            int ix = contentX + 8, iy = contentY + 8;
            if (mx >= ix && mx <= ix + UiTheme.SLOT_SIZE && my >= iy && my <= iy + UiTheme.SLOT_SIZE) {
                class_1799 preview = UiTheme.previewStack(rule, lookup());
                if (!preview.method_7960()) ctx.method_51434(field_22793, class_437.method_25408(class_310.method_1551(), preview), mx, my);
            }
        }
    }

    /**
     * An id without a colon is placed in the "minecraft" namespace, so "sharpness" becomes
     * minecraft:sharpness. Any parsing exception turns into null.
     */
    private class_2960 safeId(String s) {
        try { return s.contains(":") ? class_2960.method_60654(s) : class_2960.method_60655("minecraft", s); }
        catch (Exception e) { return null; }
    }

    /**
     * Levels 1 to 10 become numerals; any other value, including 0 or a negative one, is printed
     * as digits.
     */
    private static String romanLevel(int n) {
        return switch (n) { case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; case 5 -> "V";
            case 6 -> "VI"; case 7 -> "VII"; case 8 -> "VIII"; case 9 -> "IX"; case 10 -> "X";
            default -> String.valueOf(n); };
    }

    /**
     * Reopens the parent screen. Cancel uses this directly, and save uses it after onSave has run.
     */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
