/*
 * Turns radio checks in the middle color panel into actions. The two navigation buttons call the
 * panel's left or right callback. Any of the eight palette buttons stores its id, fills the panel
 * from the registry palette with that id and moves to the next page.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.widget.RadioGroup;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.PaletteRegistry;

class ColorModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Context context;
    final MiddleColorPanel panel;

    ColorModeCheckListener(MiddleColorPanel middle, Context ctx) {
        panel = middle;
        context = ctx;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_to_basic_color:
                panel.listener.onLeftClick();
                // Clearing the check after each handled case lets the same button fire again on
                // its next tap; clearCheck itself reports id -1, which falls through to default.
                panel.tabGroup.clearCheck();
                break;
            case R.id.btn_to_palette_custom:
                panel.listener.onRightClick();
                panel.tabGroup.clearCheck();
                break;
            case R.id.hot_pink:
            case R.id.garden:
            case R.id.candy:
            case R.id.pop_art:
            case R.id.chocolate:
            case R.id.sky:
            case R.id.pastel:
            case R.id.dark_night:
                panel.selectedId = checkedId;
                panel.fillPalette(PaletteRegistry.findById(panel.selectedId));
                panel.showNextPage(context);
                panel.tabGroup.clearCheck();
                break;
            default:
                break;
        }
    }
}
