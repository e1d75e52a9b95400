/*
 * Forwards the basic panel's next click to the palette, which flips forward, using the context
 * kept here to load its slide animations, and saves the new page.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;

class MomiPaletteNextListener implements BasicColorPanel.NextClickListener {
    final MomiPalette palette;
    final Context     context;

    MomiPaletteNextListener(MomiPalette momiPalette, Context context) {
        this.palette = momiPalette;
        this.context = context;
    }

    @Override
    public void onNextClick() {
        palette.showNextPage(context);
    }

}
