/*
 * Appends a further page of works to the fragment's paintList and updates hasMore, then, if the
 * view exists, refreshes the adapter and the footer's enabled state. The footer's loading state is
 * ended first, so it stops even when the request fails.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class LoadMoreWorksCallback implements RequestCallback {
	
	final UserFragment fragment;
	
	LoadMoreWorksCallback(UserFragment parent) {
		this.fragment = parent;
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (fragment.isViewCreated()) {
			fragment.loadMoreFooter.finishLoadMore();
		}
		UserWorksResponse worksResponse = (UserWorksResponse)response;
		
		if (worksResponse.status == HttpResponse.STATUS_OK) {
			fragment.paintList.addUnique(worksResponse.works);
			fragment.hasMore = worksResponse.hasMore;
			if (fragment.isViewCreated()) {
				fragment.adapter.notifyDataSetChanged();
				fragment.updateLoadMoreState();
			}
		} else {
			ToastUtils.showToast(worksResponse.message);
		}
	}
	
}
