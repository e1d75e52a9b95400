/*
 * Searches users by nickname in a POST that carries nickname, count, an optional lastId and a
 * signature. The reply is parsed as a UserSearchResponse.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * 按昵称搜索用户; count and lastId page through the results like FollowListRequest.
 */
public class UserSearchRequest extends BaseRequest {

	private String nickname;
	private int count;
	private String lastId;

	/**
	 * lastId keeps its default null here.
	 */
	public UserSearchRequest(String nickname) {
		this.nickname = nickname;
		count = 0;
	}

	public UserSearchRequest(String nickname, int count, String lastId) {
		this.nickname = nickname;
		this.count = count;
		this.lastId = lastId;
	}

	@Override
	protected String getPath() {
		return ApiUrls.apiUrl(ApiUrls.searchUserByNicknamePath);
	}

	@Override
	protected HttpResponse createResponse(byte[] data, Object handle) {
		return new UserSearchResponse(data, handle);
	}

	@Override
	protected void addParams(List<NameValuePair> list) {
		super.addParams(list);
		list.add(createParam("nickname", nickname));
		list.add(createIntParam("count", count));
		addOptionalParam(list, "lastId", lastId);
		// The signature covers count as decimal text, then nickname, and lastId is not part of it.
		// For example, count 20 and nickname "amy" are signed as "20" then "amy".
		list.add(createParam("sign", sign(String.valueOf(count), nickname)));
	}

	@Override
	protected int getMethod() {
		return POST;
	}
}
