/*
 * Forwards a click to the double-linear view's back listener, which has to be set beforehand.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

class DoubleLinearClickListener implements View.OnClickListener {

    final ColorDoubleLinear linear;

    DoubleLinearClickListener(ColorDoubleLinear doubl) {
        linear = doubl;
    }

    @Override
    public void onClick(View v) {
        linear.backListener.onBackClick();
    }
}
