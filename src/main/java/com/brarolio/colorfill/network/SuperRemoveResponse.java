/*
 * Reply to SuperRemoveRequest. procResult reads no fields, so only the base response's data is
 * available.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperRemoveResponse extends HttpCommonResponse {
	public SuperRemoveResponse(byte[] rst, Object tag) {
		super(rst, tag);
	}

	@Override
	protected void procResult(JSONObject result) throws JSONException {
	}
}
