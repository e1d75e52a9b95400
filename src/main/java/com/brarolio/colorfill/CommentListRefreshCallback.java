/*
 * Handles a full reload of the comment list. The pull-to-refresh indicator is stopped on every
 * outcome; a successful response replaces all comments and updates hasMore, while a failure leaves
 * the current list untouched and shows the message.
 */
package com.brarolio.colorfill;

import java.util.List;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.data.Comment;
import com.brarolio.colorfill.request.CommentsResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class CommentListRefreshCallback implements HttpRequest.RequestCallback{

	@Override
	public void onResponse(HttpResponse response) {
		activity.refreshView.finishRefresh();
		CommentsResponse result = (CommentsResponse) response;
		if (result.status == HttpResponse.STATUS_OK) {
			List<Comment> fresh = result.comments;
			// Clearing before adding makes the list exactly the fresh page; for example, 30 loaded
			// comments and a fresh page of 10 leave 10.
			activity.comments.clear();
			activity.comments.addAll(fresh);
			activity.hasMore = result.hasMore;
			activity.refreshComments();
		} else {
			ToastUtils.showToast(result.message);
		}

	}

	CommentListRefreshCallback(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
