/*
 * Stores the id the server assigned to the uploaded work in pid. A reply without "id" throws
 * JSONException.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPaintingResponse extends HttpCommonResponse {
	public String pid;

	public UploadPaintingResponse(byte[] rst, Object tag) {
		super(rst, tag);
	}

	@Override
	protected void procResult(JSONObject result) throws JSONException {
		pid = result.getString("id");
	}
}
