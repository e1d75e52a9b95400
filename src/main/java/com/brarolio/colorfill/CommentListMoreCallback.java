/*
 * Handles the response for the next page of comments. The list footer is hidden first on every
 * outcome; a successful page is then appended to the existing comments and hasMore updated, while
 * a failure shows the response message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.CommentsResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class CommentListMoreCallback implements HttpRequest.RequestCallback{

	@Override
	public void onResponse(HttpResponse response) {
		activity.footer.hide();
		CommentsResponse result = (CommentsResponse) response;
		if (result.status == HttpResponse.STATUS_OK) {
			// Appends rather than replaces, so earlier pages stay above the new ones.
			activity.comments.addAll(result.comments);
			activity.hasMore = result.hasMore;
			activity.refreshComments();
		} else {
			ToastUtils.showToast(result.message);
		}
	}

	CommentListMoreCallback(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
