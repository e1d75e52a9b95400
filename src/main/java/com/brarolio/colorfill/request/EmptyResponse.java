package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response for calls whose reply carries no fields beyond what ApiResponse handles itself.
 */
public class EmptyResponse extends ApiResponse {
	public EmptyResponse(byte[] data, Object handle) {
		super(data, handle);
	}

	/**
	 * Nothing to read from the body, so this stays empty.
	 */
	@Override
	protected void parseBody(JSONObject json) throws JSONException {
	}
}
