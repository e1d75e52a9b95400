/*
 * Adapts the custom palette's back callback so the outer palette returns to its previous page,
 * using the stored context.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;

class CustomPaletteBridge implements CustomPalette.CustomPaletteBackListener {
    final Context context;
    final MomiPalette palette;

    CustomPaletteBridge(MomiPalette momiPalette, Context ctx) {
        palette = momiPalette;
        context = ctx;
    }

    @Override
    public void onBackClick() {
        palette.showPreviousPage(context);
    }
}
