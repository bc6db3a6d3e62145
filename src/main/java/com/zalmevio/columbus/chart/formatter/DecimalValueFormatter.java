/*
 * Formats chart values with grouping and exactly one decimal place, using the default locale's
 * symbols; Entry, index and viewport are ignored.
 */
package com.zalmevio.columbus.chart.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements ValueFormatter {

    private DecimalFormat format;

    public DecimalValueFormatter() {
        format = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The "##0.0" tail keeps a leading zero, so 0.04 shows as "0.0".
        return "" + format.format(value);
    }
}
