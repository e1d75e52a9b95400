/*
 * Runnable that prepares the paint detail comment box for a report: when the input exists it gets
 * the report hint and the soft keyboard is shown for it.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.KeyboardHelper;

class ReportHintUpdater implements Runnable {
    final PaintDetailActivity activity;

    ReportHintUpdater(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.commentEdit!= null) {
            activity.commentEdit.setHint(activity.getString(R.string.btn_text_report));
            KeyboardHelper.showKeyboard(activity.commentEdit);
        }
    }
}
