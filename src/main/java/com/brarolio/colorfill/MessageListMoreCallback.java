/*
 * Handles a load-more page for MessageListFragment by appending its messages to the existing list
 * and updating hasMore, which turns the footer's loading on or off.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.MessageListResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class MessageListMoreCallback implements RequestCallback {
	final MessageListFragment fragment;
	
	MessageListMoreCallback(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (fragment.isViewCreated()) {
			fragment.listFooter.finishLoadMore();
		}
		MessageListResponse msgsResp = (MessageListResponse) response;
		if (msgsResp.status == HttpResponse.STATUS_OK) {
			fragment.messages.addAll(msgsResp.messages);
			fragment.hasMore = msgsResp.hasMore;
			// The list is updated even without a view; the adapter and footer are touched only
			// when they exist.
			if (fragment.isViewCreated()) {
				fragment.messageAdapter.notifyDataSetChanged();
				fragment.updateFooter();
			}
		} else {
			ToastUtils.showToast(msgsResp.message);
		}
	}
}
