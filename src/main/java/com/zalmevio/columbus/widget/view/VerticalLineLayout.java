package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;

/**
 * A LinearLayout that draws a vertical line down its left side, behind its children, from top to
 * bottom. The line runs through the middle of the left padding, or along the very edge when there
 * is no padding, so children indented by the padding sit beside it.
 */
public class VerticalLineLayout extends LinearLayout {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalLineLayout(Context context) {
        super(context);
        init();
    }

    public VerticalLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint.setColor(getResources().getColor(R.color.black_5));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // A LinearLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = linePaint.getStrokeWidth() / 2;
        float x = Math.max(half, getPaddingLeft() / 2f);
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }
}
