/*
 * Applies a newly posted comment on the paint detail screen once the server accepts it: the
 * returned comment is appended, the paint's comment count goes up by one, the result paint is
 * updated and the list is redrawn; failures show the server reason or the transport message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.AddCommentResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class CommentPostCallback implements RequestCallback {
    final PaintDetailActivity activity;
    CommentPostCallback(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        AddCommentResponse response = (AddCommentResponse)rsp;
        LoadingDialog.dismiss();
        if (response.status == HttpResponse.STATUS_OK) {
            if (response.resultStatus == 0) {
                activity.comments.addComment(response.comment);
                activity.paint.commentCount = activity.paint.commentCount + 1;
                activity.setResultWithPaint();
                activity.refreshComments();
                // Scrolls to the last row, the new comment, after refreshComments has rebuilt the
                // list.
                activity.listView.setSelection(activity.comments.size()-1);
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
