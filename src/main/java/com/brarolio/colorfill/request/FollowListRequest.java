/*
 * Sends a POST for a user's following list or follower list. FollowType picks the endpoint and
 * also tells FollowListResponse which array to read; count and an optional lastId are sent with
 * each request.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * 获取关注列表或粉丝列表
 */
public class FollowListRequest extends BaseRequest {
	public enum FollowType {
		FOLLOWING,
		FOLLOWER,
	}

	/**
	 * This shorter constructor sends count 0 and no lastId.
	 */
	public FollowListRequest(FollowType followType, String user) {
		this.followType = followType;
		userId = user;
		count = 0;
	}

	public FollowListRequest(FollowType followType, String user, int count, String lastId) {
		this.followType = followType;
		userId = user;
		this.count = count;
		this.lastId = lastId;
	}

	@Override
	protected String getPath() {
		return ApiUrls.apiUrl(followType == FollowType.FOLLOWING ? "/momi/user/getFollowingUsers.action" : "/momi/user/getFollowers.action");
	}

	@Override
	protected HttpResponse createResponse(byte[] data, Object handle) {
		// followType is passed as the response handle in place of the caller's handle, and that is
		// what lets FollowListResponse choose its array.
		return new FollowListResponse(data, followType);
	}

	@Override
	protected void addParams(List<NameValuePair> list) {
		super.addParams(list);
		list.add(createParam("userId", userId));
		list.add(createIntParam("count", count));
		addOptionalParam(list, "lastId", lastId);
		// sign covers count as text and then userId; for example, count 20 signs "20" with the
		// user id. lastId is not part of the signature.
		list.add(createParam("sign", sign(String.valueOf(count), userId)));
	}

	@Override
	protected int getMethod() {
		return POST;
	}

	private String userId;
	private int count;
	public String lastId;

	private FollowType followType;
}
