package com.brarolio.colorfill.widgets;

import android.view.View;

import com.brarolio.colorfill.data.PaletteRegistry;

class MiddlePaletteClickListener implements View.OnClickListener {
    final PaletteRegistry.Palette palette;
    final MiddleColorPanel panel;
    /**
     * 编号
     */
    final int index;

    MiddlePaletteClickListener(MiddleColorPanel middle, PaletteRegistry.Palette col, int idx) {
        panel = middle;
        palette = col;
        index = idx;
    }

    @Override
    public void onClick(View v) {
        // Passes the palette and its index so the panel knows which entry was picked.
        panel.selectColor(palette, index);
    }
}
