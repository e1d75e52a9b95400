package com.brarolio.colorfill.widgets;

import android.content.Context;

class MiddlePanelBridge implements MiddleColorPanel.LeftRightClickListener {
    final Context context;
    final MomiPalette palette;

    MiddlePanelBridge(MomiPalette momiPalette, Context ctx) {
        palette = momiPalette;
        context = ctx;
    }

    @Override
    public void onLeftClick() {
        // The left button goes to the previous palette page.
        palette.showPreviousPage(context);
    }

    @Override
    public void onRightClick() {
        // The right button goes to the next palette page.
        palette.showNextPage(context);
    }
}
