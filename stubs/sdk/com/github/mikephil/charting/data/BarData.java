/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. The data of a bar chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels of a bar chart and its bar sets; several sets are drawn side by side in each slot.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
