/*
 * Turns the "supportAreas" array into a list of ProvinceInfo, each holding the cities from its own
 * "cities" array, kept in the server's order. Every key read is required, so one missing code or
 * name stops parsing with JSONException.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSupportAreasResponse extends HttpCommonResponse {
    
    public List<ProvinceInfo> areas;

    public GetSupportAreasResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        JSONArray provinceArray = result.getJSONArray("supportAreas");
        // areas is replaced rather than appended to, so it holds only this reply; an empty array
        // gives an empty list.
        areas = new ArrayList<ProvinceInfo>();
        for (int i = 0; i < provinceArray.length(); i++) {
            JSONObject provinceObj = provinceArray.getJSONObject(i);
            ProvinceInfo provinceInfo = new ProvinceInfo();
            provinceInfo.provinceCode = provinceObj.getString("provinceCode");
            provinceInfo.provinceName = provinceObj.getString("provinceName");
            JSONArray cityArray = provinceObj.getJSONArray("cities");
            for (int j = 0; j < cityArray.length(); j++) {
                JSONObject cityObj = cityArray.getJSONObject(j);
                ProvinceInfo.CityInfo city = new ProvinceInfo.CityInfo();
                city.cityCode = cityObj.getString("cityCode");
                city.cityName = cityObj.getString("cityName");
                // cities is appended to directly, so a new ProvinceInfo must already carry a
                // non-null list.
                provinceInfo.cities.add(city);
            }
            areas.add(provinceInfo);
        }
    }
}
