/*
 * Forwards a click to the basic color panel's next-page listener, which has to be set before any
 * click arrives.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

class BasicPanelClickListener implements View.OnClickListener {
    final BasicColorPanel panel;

    BasicPanelClickListener(BasicColorPanel basic) {
        panel = basic;
    }

    @Override
    public void onClick(View v) {
        panel.nextListener.onNextClick();
    }
}
