package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;

/**
 * City pair field: separate titles and hints for the start and end city.
 */
public class LegoCityModel extends LegoViewModel {
    @c(a = "start_city_title")
    public String startCityTitle;
    @c(a = "end_city_title")
    public String endCityTitle;
    public LegoCityValueModel value;
    public String hint;
    @c(a = "start_city_hint")
    public String startCityHint;
    @c(a = "end_city_hint")
    public String endCityHint;
}
