/*
 * Wrapper for the list of monthly cost trend points.
 */
package com.zalmevio.columbus.chart.model;

import java.util.List;

public class CostTrendMonthListModel {

    public List<CostTrendMonthModel> list;
}
