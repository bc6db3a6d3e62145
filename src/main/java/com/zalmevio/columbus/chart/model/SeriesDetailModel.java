/*
 * Detail of one series point: name, x id, y value and ratio as strings, plus a color int.
 */
package com.zalmevio.columbus.chart.model;

public class SeriesDetailModel {

    public String name;
    public String xIds;
    public String yAxis;
    public String yRatio;
    public int color;

}
