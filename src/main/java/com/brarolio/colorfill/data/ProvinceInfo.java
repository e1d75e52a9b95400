/*
 * Holds one province's code and name together with the list of its cities, each a name and code
 * pair.
 */
package com.brarolio.colorfill.data;

import java.util.ArrayList;
import java.util.List;

/**省份数据
 */
public class ProvinceInfo {
    public String provinceCode;
    public String provinceName;
    public List<CityInfo> cities = new ArrayList<>();

    public static class CityInfo {
        public String cityName;
        public String cityCode;

    }

}
