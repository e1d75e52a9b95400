/*
 * On click, tells the custom palette's back listener, when one is set, that the back control was
 * pressed.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

class CustomPaletteClickListener implements View.OnClickListener {
    final CustomPalette palette;

    CustomPaletteClickListener(CustomPalette custom) {
        palette = custom;
    }

    @Override
    public void onClick(View v) {
        if (palette.backListener != null)
            palette.backListener.onBackClick();
    }
}
