/*
 * Handles the unread-count reply for MessageActivity. On success it stores the comment, system and
 * like counts and then builds the pager; on failure it toasts the server message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.UnreadCountResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class MessageUnreadCountCallback implements RequestCallback {
	final MessageActivity messageActivity;
	
	MessageUnreadCountCallback(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}

	@Override
	public void onResponse(HttpResponse response) {
		LoadingDialog.dismiss();
		UnreadCountResponse ucResp = (UnreadCountResponse) response;
		if (ucResp.status == HttpResponse.STATUS_OK) {
			messageActivity.commentUnread = ucResp.unreadCommentCount;
			messageActivity.sysUnread = ucResp.unreadSystemCount;
			messageActivity.likedUnread = ucResp.unreadLikeCount;
			// The counts are assigned before setupPager, so the pager is built with the new values
			// already in place.
			messageActivity.setupPager();
		} else {
			ToastUtils.showToast(ucResp.message);
		}
	}
}
