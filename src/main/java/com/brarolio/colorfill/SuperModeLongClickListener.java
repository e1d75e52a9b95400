/*
 * Long-click handler on the paint detail screen: when the stored "super_mode" preference is true
 * it opens the delete dialog, otherwise it toasts the paint title. It returns false, leaving the
 * long click unconsumed.
 */
package com.brarolio.colorfill;

import android.view.View;

import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.utils.ToastUtils;

class SuperModeLongClickListener implements View.OnLongClickListener {
    final PaintDetailActivity activity;

    SuperModeLongClickListener(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean registered = AppPrefs.getBoolean(activity, "super_mode", false);
        if (registered) {
            activity.showDeleteDialog(true);
        } else {
            ToastUtils.showToast(activity.paint.title);
        }
        return false;
    }
}
