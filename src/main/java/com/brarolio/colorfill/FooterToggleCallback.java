/*
 * Forwards the footer toggle's new checked state to the paint detail activity, but only for
 * changes made through the UI, so setting the button's state in code does not toggle the footer
 * again.
 */
package com.brarolio.colorfill;

import android.widget.CompoundButton;

import com.brarolio.colorfill.widgets.MomiToggleButton;

class FooterToggleCallback implements MomiToggleButton.CheckedListener {
    final PaintDetailActivity activity;

    FooterToggleCallback(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUI) {
        if (fromUI) {
            activity.toggleFooter(isChecked);
        }
    }
}
