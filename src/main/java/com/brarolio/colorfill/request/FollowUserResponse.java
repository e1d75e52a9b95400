/*
 * Reply to a follow or unfollow call; its body carries no fields to read.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowUserResponse extends ApiResponse {

	public FollowUserResponse(byte[] data, Object handle) {
		super(data, handle);
	}

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
	}				
}
