/*
 * Closes a BigImageFragment when it is tapped by popping its fragment manager's back stack.
 */
package com.brarolio.colorfill;

import android.view.View;

class BigImageClickListener implements View.OnClickListener {

    final BigImageFragment fragment;

    BigImageClickListener(BigImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
