/*
 * Handles the first page or a refresh of a MessageListFragment. On success the fragment's list and
 * hasMore flag are replaced and shown; on failure the server message is toasted.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.MessageListResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class MessageListLoadCallback implements RequestCallback {
	final MessageListFragment fragment;
	
	MessageListLoadCallback(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(HttpResponse response) {
		LoadingDialog.dismiss();
		// The refresh view exists only once the fragment's view has been created.
		if (fragment.isViewCreated()) {
			fragment.refreshView.finishRefresh();
		}
		MessageListResponse msgsResp = (MessageListResponse) response;
		if (msgsResp.status == HttpResponse.STATUS_OK) {
			fragment.messages = msgsResp.messages;
			fragment.hasMore = msgsResp.hasMore;
			fragment.showMessages();
		} else {
			ToastUtils.showToast(msgsResp.message);
		}
	}
}
