/*
 * A horizontal scroller that ignores its own touches and scrolls only when another component feeds
 * it events through dispatchScroll. It broadcasts every scroll change to registered listeners.
 * onScrollChanged records the latest offsets, which dispatchScroll and addScrollListener replay so
 * listeners can keep in step. Flings run at a tenth of their speed.
 */
package com.zalmevio.columbus.costcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class CostCenterHorizontalScrollView extends HorizontalScrollView {

    public static interface OnScrollChangedListener {
        public void onScrollChanged(int scrollLeft, int scrollTop, int oldScrollLeft, int oldScrollTop);
    }

    ScrollListenerList scrollListeners = new ScrollListenerList();

    public class ScrollListenerList {
        List<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

        public void notifyScrollChanged(int scrollLeft, int scrollTop, int oldScrollLeft, int oldScrollTop) {
            // Listeners are called in the order added, and null entries are skipped.
            if (listeners != null && listeners.size() != 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (listeners.get(i) != null) {
                        listeners.get(i).onScrollChanged(scrollLeft, scrollTop, oldScrollLeft, oldScrollTop);
                    }
                }
            }
        }

        public void addListener(OnScrollChangedListener listener) {
            this.listeners.add(listener);
        }
    }

    int scrollLeft;
    int scrollTop;
    int oldScrollLeft;
    int oldScrollTop;

    public CostCenterHorizontalScrollView(Context context) {
        super(context);
    }

    public CostCenterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostCenterHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false keeps the view from scrolling on or consuming its own touches; touch
        // input reaches the scroll logic only through dispatchScroll.
        return false;
    }

    /**
     * Listeners first hear the last recorded offsets, then the event goes to the normal scroll
     * handling, which may move the view and so call onScrollChanged.
     */
    public void dispatchScroll(MotionEvent ev) {
        if (scrollListeners != null) {
            scrollListeners.notifyScrollChanged(scrollLeft, scrollTop, oldScrollLeft, oldScrollTop);
        }
        super.onTouchEvent(ev);
    }

    public void addScrollListener(OnScrollChangedListener listener) {
        // After adding, every registered listener, not only the new one, is called with the
        // current offsets so it starts in step.
        scrollListeners.addListener(listener);
        if (scrollListeners != null) {
            scrollListeners.notifyScrollChanged(scrollLeft, scrollTop, oldScrollLeft, oldScrollTop);
        }
    }

    @Override
    public void fling(int velocityX) {
        // A fling of 3000 px/s starts at 300 px/s, shortening how far it coasts.
        super.fling(velocityX / 10);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Stored before notifying, so a later dispatchScroll or addScrollListener replays these
        // values.
        scrollLeft = l;
        scrollTop = t;
        oldScrollLeft = oldl;
        oldScrollTop = oldt;
        if (scrollListeners != null) {
            scrollListeners.notifyScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
