/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. How a bar chart draws a y
 * axis.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * A value axis of a bar chart (left or right): its labels, their colour and text, the horizontal
 * grid lines drawn at the labels, and the axis line.
 */
public class YAxis {

    private boolean enabled = true;
    private int gridColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private boolean drawAxisLine = true;
    private float textSize = 10f;
    private YAxisValueFormatter valueFormatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,###,##0.##");

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Label size in dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label text of a value: the formatter's text, or the value with up to two decimals. */
    public String getFormattedLabel(float value) {
        // Takes the value itself in this stub, while the library's getFormattedLabel takes an
        // index into the axis's computed label values.
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return defaultFormat.format(value);
    }
}
