/*
 * Shows the config's layouts as a ring of slots around the screen centre, over a dimmed panel.
 * Drawing and hit-testing both place slots through slotX and slotY, so what is drawn matches what
 * can be clicked. Any click returns to the parent screen, and a click on a slot also hands that
 * slot's index to onPick. The layouts and the active index are read from the shared Config on
 * every frame.
 */
package com.seldeza.autohotbarfairplay.client.modmenu;

import com.seldeza.autohotbarfairplay.client.Config;
import com.seldeza.autohotbarfairplay.client.Layout;

import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Radial layout picker of the show-layout key: the config's layouts around the centre, each with its
 * icon and name. A click on a layout closes the wheel and hands its index on; any other click closes it.
 */
@Environment(EnvType.CLIENT)
public class WheelScreen extends class_437 {
    /**
     * Distance in GUI pixels from the screen centre to each slot's centre; the panel size in
     * rendering is built from it.
     */
    private static final int RADIUS = 80;

    private final class_437 parent;
    private final Config cfg;
    private final IntConsumer onPick;

    public WheelScreen(class_437 parent, Config cfg, IntConsumer onPick) {
        super(class_2561.method_43470("Pick a layout"));
        this.parent = parent;
        this.cfg = cfg;
        this.onPick = onPick;
    }

    // Top-left of layout i's slot; the first sits at the top, the rest clockwise.
    private int slotX(int i) {
        return field_22789 / 2 + (int) Math.round(RADIUS * Math.sin(2 * Math.PI * i / cfg.layouts.size())) - UiTheme.SLOT_SIZE / 2;
    }

    private int slotY(int i) {
        // Subtracting the cosine puts i = 0 above the centre, because y grows downward; with four
        // layouts, i = 1 gives sin 1 and cos 0, so that slot sits 80 px right of centre at the
        // same height.
        return field_22790 / 2 - (int) Math.round(RADIUS * Math.cos(2 * Math.PI * i / cfg.layouts.size())) - UiTheme.SLOT_SIZE / 2;
    }

    private int layoutAt(double mx, double my) {
        for (int i = 0; i < cfg.layouts.size(); i++) {
            int x = slotX(i), y = slotY(i);
            // Edges count as inside, and the lower index wins where slots overlap; with no layouts
            // the loop never runs and -1 comes back.
            if (mx >= x && mx <= x + UiTheme.SLOT_SIZE && my >= y && my <= y + UiTheme.SLOT_SIZE) return i;
        }
        return -1;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        int picked = layoutAt(mx, my);
        // Closing first brings back the parent, so a screen that onPick opens is not replaced by
        // it; every button counts, and the click is always consumed.
        method_25419();
        if (picked >= 0) onPick.accept(picked);
        return true;
    }

    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        boolean glass = cfg.translucentUI;
        ctx.method_25294(0, 0, field_22789, field_22790, glass ? UiTheme.C_DIM_OVERLAY_GLASS : UiTheme.C_DIM_OVERLAY);
        int cx = field_22789 / 2, cy = field_22790 / 2;
        UiTheme.drawPanel(ctx, cx - RADIUS - 50, cy - RADIUS - 30, 2 * RADIUS + 100, 2 * RADIUS + 70, glass);
        String title = field_22785.getString();
        ctx.method_51433(field_22793, title, cx - field_22793.method_1727(title) / 2, cy - 4, UiTheme.C_TITLE, false);

        int hovered = layoutAt(mx, my);
        for (int i = 0; i < cfg.layouts.size(); i++) {
            Layout layout = cfg.layouts.get(i);
            int x = slotX(i), y = slotY(i);
            UiTheme.drawSlot(ctx, x, y, i == hovered, i == cfg.activeLayout, glass);
            class_1792 icon = UiTheme.parseItem(layout.iconItemId);
            if (icon != null) UiTheme.drawItemInSlot(ctx, new class_1799(icon), x, y);
            int tw = field_22793.method_1727(layout.name);
            ctx.method_51433(field_22793, layout.name, x + (UiTheme.SLOT_SIZE - tw) / 2, y + UiTheme.SLOT_SIZE + 3,
                    i == cfg.activeLayout ? UiTheme.C_GREEN : (i == hovered ? UiTheme.C_TEXT : UiTheme.C_DIM), false);
        }
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
