/*
 * Pops the owner fragment's back stack when the back key reaches the view and reports the key as
 * handled; any other key is left for other handlers.
 */
package com.brarolio.colorfill;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final ExampleFragment owner;

    BackKeyListener(ExampleFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.getFragmentManager().popBackStack();
            handled = true;
        }
        return handled;
    }
}
