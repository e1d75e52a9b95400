/*
 * Applies a follow or unfollow response to the fragment's userInfo: success flips isFollowing and
 * adjusts followersCount. Either way it then redraws the counts and the follow button from
 * userInfo, which undoes the button flip UserFragment made before sending if the request failed.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.FollowUserResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class FollowToggleCallback implements RequestCallback {
	
	final UserFragment fragment;
	
	FollowToggleCallback(UserFragment parent) {
		this.fragment = parent;
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		FollowUserResponse followResponse = (FollowUserResponse)response;
		LoadingDialog.dismiss();
		
		if (followResponse.status == HttpResponse.STATUS_OK) {
			// Following adds one to the follower count and unfollowing removes one.
			fragment.userInfo.isFollowing= !fragment.userInfo.isFollowing;
			if(fragment.userInfo.isFollowing) {
				fragment.userInfo.followersCount++;
			} else {
				fragment.userInfo.followersCount--;
			}
		} else {
			ToastUtils.showToast(followResponse.message);
		}
		
		fragment.updateFollowCounts();
	}
	
}
