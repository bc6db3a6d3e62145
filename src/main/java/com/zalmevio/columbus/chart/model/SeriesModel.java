/*
 * One named data series. QCBarChart parses each yAxis string as a float at its x position, while
 * yPrice and yRatio stay strings.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

public class SeriesModel {

    public String name;

    @SerializedName("y_axis")
    public String[] yAxis;
    @SerializedName("y_price")
    public String[] yPrice;
    @SerializedName("y_ratio")
    public String[] yRatio;
}
