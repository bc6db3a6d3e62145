/*
 * One category total with its flag and a ratio kept as a string.
 */
package com.zalmevio.columbus.chart.model;

public class ChartTotalValueItemModel {
    public int flag;
    public double total;
    public String ratio;
}
