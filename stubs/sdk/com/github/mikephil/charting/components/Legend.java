/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which is not
 * served here; the members the app calls, and what the drawing reads. Whether a chart draws its
 * legend.
 */
package com.github.mikephil.charting.components;

/**
 * The legend under a chart: a colour mark and a name per series (bar chart) or per slice (pie).
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
