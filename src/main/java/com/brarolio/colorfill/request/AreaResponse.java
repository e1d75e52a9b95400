/*
 * Builds the list of supported provinces, each with its cities, from the supportAreas array of a
 * successful reply.
 */
package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.List;

import com.brarolio.colorfill.data.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaResponse extends ApiResponse {

    public List<Province> provinces;

    public AreaResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONArray areas = json.getJSONArray("supportAreas");
        provinces = new ArrayList<Province>();
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            Province province = new Province();
            province.provinceCode = area.getString("provinceCode");
            province.provinceName = area.getString("provinceName");

            if (area.has("cities")) {
                JSONArray cities = area.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject cityData = cities.getJSONObject(j);
                    Province.City city = new Province.City();
                    city.cityCode = cityData.getString("cityCode");
                    city.cityName = cityData.getString("cityName");
                    province.cities.add(city);
                }
            }
            provinces.add(province);
        }
    }
}
