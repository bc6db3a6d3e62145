/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. How a bar chart draws its x
 * axis.
 */
package com.github.mikephil.charting.components;

/**
 * The category axis of a bar chart: its labels (drawn under the bars), their size and spacing,
 * and whether a vertical grid line is drawn at each category.
 */
public class XAxis {

    /** Where the labels go; this stand-in draws them under the chart. */
    public enum XAxisPosition {
        BOTTOM
    }

    private boolean drawGridLines = true;
    /**
     * Starts at BOTTOM, the only position in this stub, while the library's x axis starts at TOP
     * and also offers BOTH_SIDED and the inside positions.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float textSize = 10f;
    private int spaceBetweenLabels = 4;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Label size in dp (6 to 24). */
    public void setTextSize(float size) {
        textSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSize;
    }

    /** Minimum room between two drawn labels, in characters; labels that would crowd are skipped. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = Math.max(0, characters);
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
