/*
 * Keeps single-line text within the view width by stepping the text size down one pixel at a time
 * from the largest size towards the minimum. fitText runs whenever the text, the width, the
 * largest size or the minimum changes. The resizing flag marks sizes set by fitText, so
 * setTextSize does not take them as a new largest size and text can grow back when room returns.
 */
package com.zalmevio.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width, but never below
 * the minimum size set by setMinTextSize; text still too long at that size ends in an ellipsis.
 * The size set from XML or setTextSize is the largest it uses.
 */
public class AutoResizeTextView extends TextView {

    /**
     * Pixels; the size at construction or from the last outside setTextSize call.
     */
    private float maxTextSize;
    /**
     * Pixels; half the initial size until setMinTextSize changes it.
     */
    private float minTextSize;
    private boolean resizing;
    private final TextPaint measurePaint = new TextPaint();

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        // For example, a 40 px text starts with a 20 px minimum.
        minTextSize = maxTextSize / 2;
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The smallest text size, in pixels, the text may shrink to.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        // getWidth is 0 before layout, so this refit then does nothing and onSizeChanged refits
        // later.
        fitText(getWidth());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Without this check a size shrunk by fitText would become the new largest size.
        if (!resizing) {
            maxTextSize = getTextSize();
            fitText(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Only width matters for one line, so a height change keeps the current fit.
            fitText(w);
        }
    }

    /**
     * Picks the largest size between the minimum and the maximum at which the text fits the
     * given view width.
     */
    private void fitText(int viewWidth) {
        // The first call comes from TextView's own constructor, before init has run.
        if (maxTextSize <= 0) {
            return;
        }
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = getText();
        // Returns before layout gives a width, and when padding takes all of it.
        if (available <= 0 || text == null) {
            return;
        }
        float size = maxTextSize;
        // The min keeps a minimum above the maximum from raising the start size: with max 30 and
        // min 40 the loop never runs and 30 is used.
        float lowest = Math.min(minTextSize, maxTextSize);
        // Searching with a copy keeps the view's own paint at its current size until the result is
        // set.
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // With max 20 and min 10, sizes 20, 19, 18 and so on are measured until one fits or 10 is
        // reached, where the ellipsis cuts what still overflows.
        while (size > lowest && measurePaint.measureText(text, 0, text.length()) > available) {
            size = Math.max(lowest, size - 1);
            measurePaint.setTextSize(size);
        }
        // Setting the size only when it differs avoids a needless relayout.
        if (size != getTextSize()) {
            // The flag is raised only around this call and lowered right after it.
            resizing = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            resizing = false;
        }
    }
}
