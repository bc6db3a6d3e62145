/*
 * Labels Y-axis values with the same compact money format that the detail screen uses for its
 * total; the axis argument is ignored.
 */
package com.zalmevio.columbus.chart.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.zalmevio.columbus.util.NumberFormatUtils;

public class YAxisMoneyFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return NumberFormatUtils.formatCompact(value);
    }
}
