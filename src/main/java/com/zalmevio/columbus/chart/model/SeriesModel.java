package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

/**
 * One chart series. yAxis, yPrice and yRatio are indexed the same way as ChartModel.xAxis.
 */
public class SeriesModel {

    public String name;

    @c(a = "y_axis")
    public String[] yAxis;
    @c(a = "y_price")
    public String[] yPrice;
    @c(a = "y_ratio")
    public String[] yRatio;
}
