/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. The slices of a pie.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * One slice per entry, with the gap between slices and how far a highlighted slice moves out.
 */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices in degrees (0 to 45). */
    public void setSliceSpace(float degrees) {
        sliceSpace = Math.max(0f, Math.min(45f, degrees));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out of the pie, in dp. */
    public void setSelectionShift(float shift) {
        // Kept in dp here, whereas the library converts the shift to pixels.
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
