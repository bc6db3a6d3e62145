/*
 * View model for a start and end city picker, with separate titles and hints for each end, an
 * overall hint, and the chosen cities in a LegoCityValueModel.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

public class LegoCityModel extends LegoViewModel {
    @SerializedName("start_city_title")
    public String startCityTitle;
    @SerializedName("end_city_title")
    public String endCityTitle;
    public LegoCityValueModel value;
    public String hint;
    @SerializedName("start_city_hint")
    public String startCityHint;
    @SerializedName("end_city_hint")
    public String endCityHint;
}
