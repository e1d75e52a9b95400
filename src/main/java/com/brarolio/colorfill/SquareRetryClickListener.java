/*
 * Retry button handler that reruns the square's sign-in and pager setup.
 */
package com.brarolio.colorfill;

import android.view.View;

class SquareRetryClickListener implements View.OnClickListener {

    final SquareFragment fragment;

    SquareRetryClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs the full loadData, which drops the current adapter and tries AutoSignIn again.
        fragment.loadData(true);
    }
}
