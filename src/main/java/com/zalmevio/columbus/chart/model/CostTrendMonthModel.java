/*
 * One point of a monthly cost trend: the month label and its amount.
 */
package com.zalmevio.columbus.chart.model;

public class CostTrendMonthModel {

    public String month;
    public double money;
}
