/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. The drawing area of a chart
 * and how far it is scrolled.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The content rectangle (the chart without its axis labels) and the horizontal stretch and scroll
 * of what is drawn in it. With a stretch (scale) of 2 the drawn content is twice as wide as the
 * rectangle, and the translation runs from 0 (left end shown) to -contentWidth (right end shown).
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float transX = 0f;

    /** Horizontal scroll in pixels: 0 at the left end, negative when scrolled to the right. */
    public float getTransX() {
        return transX;
    }

    /** Width of the content rectangle in pixels. */
    public float contentWidth() {
        return contentRect.width();
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        transX = clampTrans(transX);
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = Math.max(1f, scaleX);
        transX = clampTrans(transX);
    }

    /** Scrolls by dX pixels within the content's ends; returns whether the scroll changed. */
    public boolean translateX(float dX) {
        float old = transX;
        transX = clampTrans(transX + dX);
        return old != transX;
    }

    private float clampTrans(float value) {
        float min = -contentRect.width() * (scaleX - 1f);
        return Math.max(min, Math.min(0f, value));
    }
}
