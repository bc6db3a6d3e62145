/*
 * Chart payload read from JSON: x-axis labels and ids, per-label sums, a grand total and one
 * SeriesModel per data series.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChartModel {

    /**
     * QCBarChart reads each series' yAxis at the same index as xAxis, so each series needs a value
     * for every x label.
     */
    public List<SeriesModel> series;

    @SerializedName("x_axis")
    public String[] xAxis;

    @SerializedName("x_ids")
    public String[] xIds;

    @SerializedName("x_sum")
    public double[] xSum;

    public double total;
}
