/*
 * First step of the profile load: on success it stores the profile in the fragment and requests
 * the first works page, passing itself to FirstPageWorksCallback, so the loading dialog stays up
 * until that second response. On failure it dismisses the dialog, shows the message and switches
 * to the network-error panel.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UserInfoResponse;
import com.brarolio.colorfill.request.UserWorksRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class UserPageInfoCallback implements RequestCallback {

	final UserFragment fragment;
	
	UserPageInfoCallback(UserFragment parent) {
		this.fragment = parent;
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		UserInfoResponse userInfoResponse = (UserInfoResponse)response;
		
		if(userInfoResponse.status == HttpResponse.STATUS_OK) {
			fragment.userInfo = userInfoResponse.userInfo;
			UserWorksRequest worksRequest = new UserWorksRequest(fragment.userId);
			worksRequest.execute(new FirstPageWorksCallback(this));
		} else {
			LoadingDialog.dismiss();
			ToastUtils.showToast(userInfoResponse.message);
			fragment.showState(UserFragment.UserState.NETWORK);
		}
	}
	
}
