/*
 * Fetches a user's profile by uid, sending the uid with a signature computed over it alone. The
 * reply is parsed by UserInfoResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserInfoRequest extends HttpCommonRequest {
	private String mUid;

	public UserInfoRequest(String uid) {
		mUid = uid;
	}

	@Override
	protected void fillParams(List<NameValuePair> params) {
		super.fillParams(params);
		params.add(getPair("userId", mUid));
		params.add(getPair("sign", getSignature(mUid)));
	}

	@Override
	protected String getUrl() {
		return Urls.getUrl(Urls.USER_INFO);
	}

	@Override
	protected HttpResponse getResponse(byte[] bytes, Object o) {
		return new UserInfoResponse(bytes, o);
	}

	@Override
	protected int postOrGet() {
		return 1;
	}
}
