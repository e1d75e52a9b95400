/*
 * Base for every server reply: parseJson reads the common envelope, then hands the inner result
 * object to each subclass's parseBody.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.calberix.lib.http.JsonResponse;

public abstract class ApiResponse extends JsonResponse {

    public static final int CODE_SUCCESS = 0;

    public int resultStatus;

    public String reason;

    public ApiResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    /**
     * A non-zero code stores msg and skips the body. With code 0 the result object is required. A
     * result status of 0, or no status at all, leads to parseBody. A non-zero status stores reason
     * instead, and falls back to parseBody only when reason is absent, so status 3 with a reason
     * leaves the body unparsed.
     */
    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        setStatus(json.getInt("code"));
        if (status == CODE_SUCCESS) {
            JSONObject result = json.getJSONObject("result");
            if (result.has("status")) {
                resultStatus = result.getInt("status");
                if (resultStatus == 0) {
                    parseBody(result);
                } else {
                    if (result.has("reason")) {
                        reason = result.getString("reason");
                    } else {
                        parseBody(result);
                    }
                }
            } else {
                parseBody(result);
            }
        } else {
            message = json.getString("msg");
        }
    }

    protected String getOptionalString(JSONObject json, String name) throws JSONException {
        return json.has(name) ? json.getString(name) : null;
    }

    protected int getOptionalInt(JSONObject json, String name) throws JSONException {
        return getOptionalIntDefault(json, name, 0);
    }

    protected int getOptionalIntDefault(JSONObject json, String name, int defValue)
            throws JSONException {
        return (json.has(name) ? json.getInt(name) : defValue);
    }

    protected abstract void parseBody(JSONObject json) throws JSONException;
}
