/*
 * Reads the configuration reply: a service phone number, two group strings from the nested
 * "qqGroup" object, and an optional "banner" object. servicePhone and both group keys are required
 * and throw JSONException if missing. banner stays null when its key is absent.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse extends ApiResponse {

    public String adultGroup;

    public String teenagerGroup;

    public String servicePhone;

    public JSONObject banner;

    public ConfigResponse(byte[] response, Object params) {
        super(response, params);
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws JSONException {
        servicePhone = jsonObject.getString("servicePhone");
        JSONObject qqJsonObject = jsonObject.getJSONObject("qqGroup");
        adultGroup = qqJsonObject.getString("adult");
        teenagerGroup = qqJsonObject.getString("teenager");
        if(jsonObject.has("banner")) {
            banner = jsonObject.getJSONObject("banner");
        }
    }

}
