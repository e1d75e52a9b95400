/*
 * Reads the required charge string from the reply body; if the key is missing, parseBody throws
 * JSONException.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeResponse extends ApiResponse {

	public ChargeResponse(byte[] data, Object handle) {
		super(data, handle);
	}

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
        charge = json.getString("charge");
	}
	
	public String charge;
}
