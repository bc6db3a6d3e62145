/*
 * Holds three city lists, recent, hot and all, each paired with its own total count.
 */
package com.zalmevio.columbus.cost.model;

import java.util.List;

public class CityListModel {
    public List<CityModel> recentCityList;
    public int recentListTotal;
    public List<CityModel> hotList;
    public int hotListTotal;
    public List<CityModel> allList;
    public int allListTotal;

}
