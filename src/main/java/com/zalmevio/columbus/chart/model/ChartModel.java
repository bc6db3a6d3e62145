package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Chart payload. xAxis, xIds and xSum describe the categories, and each SeriesModel holds one
 * value per xAxis entry at the same index.
 */
public class ChartModel {

    public List<SeriesModel> series;

    @c(a = "x_axis")
    public String[] xAxis;

    @c(a = "x_ids")
    public String[] xIds;

    @c(a = "x_sum")
    public double[] xSum;

    public double total;
}
