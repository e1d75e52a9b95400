/*
 * Base parser for the server's JSON envelope: it stores the top-level "code" in the inherited
 * error field and, when that is OK, passes the "result" object to the subclass's procResult. A
 * non-zero code stores "msg" in errorMsg instead, and procResult is not called.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCommonResponse extends HttpJSONResponse {
    
    public static final int OK = 0;

    public int status;
    
    /** Set when status is not OK and the result carries a reason. */
    public String reason;
    
    public HttpCommonResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parse(JSONObject json) throws JSONException {
        error = json.getInt("code");
        if (error == OK) {
            JSONObject result = json.getJSONObject("result");
            if (result.has("status")) {
                status = result.getInt("status");
                // A status other than OK that comes with a "reason" skips procResult, so subclass
                // fields keep their defaults; without a reason the result is still parsed.
                if (status == OK) {
                    procResult(result);
                }
                else {
                    if (result.has("reason")) {
                        reason = result.getString("reason");
                    }
                    else {
                        procResult(result);
                    }
                }
            }
            else {
                // result without status
                procResult(result);
            }
        }
        else {
            errorMsg = json.getString("msg");
        }
    }
    
    protected abstract void procResult(JSONObject result) throws JSONException;
    
    /**
     * Helpers for optional keys: a missing key gives null, or the given default, which is 0 unless
     * one is passed.
     */
    protected String getStringExist(JSONObject jobj, String key) throws JSONException {
        return jobj.has(key) ? jobj.getString(key) : null;
    }
    
    protected int getIntExist(JSONObject jobj, String key) throws JSONException {
        return getIntExist(jobj, key, 0);
    }
    
    protected int getIntExist(JSONObject jobj, String key, int defVal) throws JSONException {
        return jobj.has(key) ? jobj.getInt(key) : defVal;
    }
}
