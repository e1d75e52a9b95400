/*
 * Runs the delete of one comment once its confirm dialog is answered: only the OK button calls the
 * activity's performDeleteComment, passing on the comment and the confirmed flag given at
 * construction; any other button does nothing.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

import com.brarolio.colorfill.data.Comment;

class CommentDeleteConfirmListener implements ConfirmDialogListener {
    final PaintDetailActivity activity;
    final Comment comment;
    final boolean confirmed;
    CommentDeleteConfirmListener(PaintDetailActivity activity, Comment comment, boolean confirmed) {
        this.activity = activity;
        this.comment = comment;
        this.confirmed = confirmed;
    }

    @Override
    public void onButtonClicked(Fragment dialog, DialogButton button) {
        if (button == DialogButton.BTN_OK) {
            activity.performDeleteComment(comment, confirmed);
        }
    }
}
