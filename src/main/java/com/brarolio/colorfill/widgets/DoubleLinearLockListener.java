/*
 * Back handler for the middle panel: while guide mode is on it only shows a toast saying the
 * function unlocks after the guide; otherwise it returns the panel to its previous page.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.utils.ToastUtils;

class DoubleLinearLockListener implements ColorDoubleLinear.DoubleLinearBackListener {
    final Context context;
    final MiddleColorPanel panel;

    DoubleLinearLockListener(MiddleColorPanel middle, Context ctx) {
        panel = middle;
        context = ctx;
    }

    @Override
    public void onBackClick() {
        if (panel.guideMode) {
            ToastUtils.showToast(R.string.guide_finish_to_unlock_function);
        } else {
            panel.showPreviousPage(context);
        }
    }
}
