/*
 * Requests a page of one user's works, paged by a count and the id of the last work already shown.
 * The reply is parsed by UserPortfilioResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

// lastId，这一页(count目录个数)中最后一个的id，用于把更靠前（时间更早）的记录筛选出来
// count=0，获取所有内容
public class UserPortfilioRequest extends HttpCommonRequest {
	private String mUid;
	private int mCount;
	private String mLastPid;

	/**
	 * Leaves mLastPid null, so this constructor always asks for the full list with count 0.
	 */
	public UserPortfilioRequest(String uid) {
		mUid = uid;
		mCount = 0;
	}

	public UserPortfilioRequest(String uid, int count, String lastPid) {
		mUid = uid;
		mCount = count;
		mLastPid = lastPid;
	}

	@Override
	protected void fillParams(List<NameValuePair> params) {
		super.fillParams(params);
		params.add(getPair("userId", mUid));
		params.add(getPair("count", mCount));
		// lastId goes through addIfExsit rather than getPair, since the one-argument constructor
		// leaves mLastPid null.
		addIfExsit(params, "lastId", mLastPid);
		// The signature covers the uid and the count as a string, not lastId. For example, uid
		// "u1" with count 20 is signed as ("u1", "20").
		params.add(getPair("sign", getSignature(mUid, String.valueOf(mCount))));
	}

	@Override
	protected String getUrl() {
		return Urls.getUrl(Urls.USER_PORTFOLIO);
	}

	@Override
	protected HttpResponse getResponse(byte[] bytes, Object o) {
		return new UserPortfilioResponse(bytes, o);
	}

	@Override
	protected int postOrGet() {
		return 1;
	}
}
