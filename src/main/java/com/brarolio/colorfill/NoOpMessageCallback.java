/*
 * Accepts the mark-read reply and does nothing, so success and failure alike leave the fragment's
 * already updated read state as it is.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;

class NoOpMessageCallback implements RequestCallback {
	final MessageListFragment fragment;
	
	NoOpMessageCallback(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(HttpResponse response) {
	}
}
