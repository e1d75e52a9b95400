/*
 * Handles the first page of a user's works, the second step after UserPageInfoCallback, and
 * reaches the fragment through that callback. It ends the pull-to-refresh and the loading dialog
 * whatever the outcome, and on success replaces paintList with this page. Views are touched only
 * while the fragment's view exists; otherwise the stored data is rebound later by onCreateView.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class FirstPageWorksCallback implements RequestCallback {

	final UserPageInfoCallback parent;
	
	FirstPageWorksCallback(UserPageInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(HttpResponse response) {
		UserWorksResponse worksResponse = (UserWorksResponse)response;
		
		if (parent.fragment.isViewCreated()) {
			parent.fragment.refreshView.finishRefresh();
		}
		
		LoadingDialog.dismiss();
		if(worksResponse.status == HttpResponse.STATUS_OK) {
			parent.fragment.hasMore = worksResponse.hasMore;
			// A new list rather than a cleared one, so the new adapter that setupList builds
			// starts from exactly this page.
			parent.fragment.paintList = new TemplateList();
			parent.fragment.paintList.addUnique(worksResponse.works);
			if (parent.fragment.isViewCreated()) {
				parent.fragment.showState(UserFragment.UserState.NORMAL);
				parent.fragment.setupList();
			}
		} else {
			ToastUtils.showToast(worksResponse.message);
		}
	}
	
}
