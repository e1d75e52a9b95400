/*
 * Holds one province's code, name and cities as built by AreaResponse; cities starts as an empty
 * list.
 */
package com.brarolio.colorfill.data;

import java.util.ArrayList;
import java.util.List;

public class Province {
    public static class City {
        public String cityCode;
        public String cityName;
    }

    // 省
    public String provinceCode;

    public String provinceName;

    public List<City> cities = new ArrayList<City>();
}
