/*
 * Pops the BigImageFragment's back stack on the back key and returns true to consume it. Every
 * other key returns false and passes through.
 */
package com.brarolio.colorfill;

import android.view.KeyEvent;
import android.view.View;

class BigImageKeyListener implements View.OnKeyListener {

    final BigImageFragment fragment;

    BigImageKeyListener(BigImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.getFragmentManager().popBackStack();
            result = true;
        }
        return result;
    }
}
