/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. Names the gestures a chart
 * recognises.
 */
package com.github.mikephil.charting.listener;

/**
 * Holds the gesture kinds passed to {@link OnChartGestureListener}; the charts of this stand-in
 * handle their touches themselves (Chart.onTouchEvent).
 */
public abstract class ChartTouchListener {

    /** The last gesture a touch made, reported when the touch starts and ends. */
    public enum ChartGesture {
        /**
         * The library's enum also has X_ZOOM, Y_ZOOM, PINCH_ZOOM and ROTATE.
         */
        NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
