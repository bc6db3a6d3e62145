/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. The bars of one series.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bars of one series, with the share of each x slot left empty between neighbouring bars.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private float barSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Empty space per x slot, in percent of the slot (0 to 100). */
    public void setBarSpacePercent(float percent) {
        // Clamped to the range 0 to 100 in this stub, while the library only divides by 100
        // without a clamp.
        barSpace = Math.max(0f, Math.min(100f, percent)) / 100f;
    }

    /** Empty space per x slot as a fraction of the slot. */
    public float getBarSpace() {
        return barSpace;
    }
}
