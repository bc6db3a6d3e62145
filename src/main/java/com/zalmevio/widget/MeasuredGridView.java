/*
 * Overrides only onMeasure, replacing the parent's height limit with a huge AT_MOST bound while
 * keeping the width spec; the shift by 2 keeps the size within the bits a MeasureSpec holds beside
 * its mode.
 */
package com.zalmevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of all its rows, so it can sit inside a ScrollView
 * and show every cell without scrolling itself.
 */
public class MeasuredGridView extends GridView {

    public MeasuredGridView(Context context) {
        super(context);
    }

    public MeasuredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can hold makes GridView add up all its rows.
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's own height limit is ignored, so the grid can grow taller than the screen
        // and the ScrollView around it does the scrolling.
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
    }
}
