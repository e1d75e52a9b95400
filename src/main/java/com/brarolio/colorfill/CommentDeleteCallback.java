/*
 * Handles the server reply to deleting one comment on the paint detail screen: it closes the
 * loading dialog, then either applies the deletion to the activity's state or shows the failure
 * text.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.data.Comment;
import com.brarolio.colorfill.request.DeleteCommentResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class CommentDeleteCallback implements RequestCallback {
    final PaintDetailActivity activity;
    final Comment comment;
    CommentDeleteCallback(PaintDetailActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        LoadingDialog.dismiss();
        DeleteCommentResponse response = (DeleteCommentResponse)rsp;
        if (response.status == HttpResponse.STATUS_OK) {
            if (response.resultStatus == 0) {
                ToastUtils.showToast(activity.getString(R.string.delete_comment_ok, comment.content));
                // The count is lowered only when the comment was really in the list, so a comment
                // missing from the list does not reduce it.
                if (activity.comments.removeComment(comment)) {
                    activity.paint.commentCount = activity.paint.commentCount - 1;
                }
                activity.refreshComments();
                // Runs after the count change, so the result handed back carries the new count.
                activity.setResultWithPaint();
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
