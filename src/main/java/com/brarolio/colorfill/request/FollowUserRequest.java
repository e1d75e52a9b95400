/*
 * Sends a POST that follows or unfollows followingUid, with the flag choosing the endpoint. Both
 * endpoints use the same params and reply with an empty FollowUserResponse.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class FollowUserRequest extends BaseRequest {
	private String followingUid;
	private boolean follow;
	
	public FollowUserRequest(String followingUid, boolean follow) {
		this.followingUid = followingUid;
		this.follow = follow;
	}

	@Override
	protected String getPath() {
		return follow ? ApiUrls.apiUrl("/momi/user/followUser.action")  
				: ApiUrls.apiUrl("/momi/user/unfollowUser.action");
	}

	@Override
	protected HttpResponse createResponse(byte[] data, Object handle) {
		return new FollowUserResponse(data, handle);
	}

	@Override
	protected int getMethod() {
		return POST;
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		super.addParams(params);
		params.add(createParam("followingUid", followingUid));
        // sign covers the target uid, then the id from AppInfo.getUserId(); String.valueOf turns a
        // null uid into "null" for the signature.
        params.add(createParam("sign", sign(String.valueOf(followingUid), AppInfo.getUserId())));
	}
}
