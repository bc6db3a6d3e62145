package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every change of its scroll position to an OnScrollChangedListener,
 * and lets an OnInterceptTouchListener watch the touches it may take from its children.
 */
public class QCScrollView extends ScrollView {

    /**
     * Told each time the view scrolls, with the new and the old scroll position.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(QCScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Sees each touch the scroll view considers taking from its children; returning true makes
     * the scroll view take the gesture.
     */
    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    private OnScrollChangedListener scrollChangedListener;
    private OnInterceptTouchListener interceptTouchListener;

    public QCScrollView(Context context) {
        super(context);
    }

    public QCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnQCScrollViewListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = super.onInterceptTouchEvent(event);
        if (interceptTouchListener != null && interceptTouchListener.onInterceptTouchEvent(event)) {
            return true;
        }
        return intercept;
    }
}
