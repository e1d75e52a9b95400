/*
 * Click handler bound to one swatch: when it is tapped, it passes its palette entry and index to
 * the basic color panel's selectColor.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

import com.brarolio.colorfill.data.PaletteRegistry;

class BasicPaletteClickListener implements View.OnClickListener {
    final int index;
    final BasicColorPanel panel;
    final PaletteRegistry.Palette item;

    BasicPaletteClickListener(BasicColorPanel basic, PaletteRegistry.Palette col, int idx) {
        panel = basic;
        item = col;
        index = idx;
    }

    @Override
    public void onClick(View v) {
        panel.selectColor(this.item, index);
    }
}
