/*
 * Stacks a header TextView of zero height above the subclass's view and turns a downward pull at
 * that view's top into header growth. onInterceptTouchEvent watches each gesture and takes it over
 * once it moves down past the touch slop. onTouchEvent then sizes the header from the finger's
 * travel and, on release, either starts a refresh or collapses the header. The refreshing flag is
 * shared by both touch paths and the public calls. While it is set, touches pass through to the
 * child and setRefreshing does nothing, until onRefreshComplete clears it.
 */
package com.zalmevio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout of a refresh header over a refreshable view (after Chris Banes'
 * Android-PullToRefresh). Pulling down while the view is at its top and letting go past the
 * header's height starts a refresh, which is reported to the refresh listener; the header shows
 * "正在刷新…" until {@link #onRefreshComplete()}. The library carries no resources, so its texts
 * are here.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling, and refreshing from code does nothing. */
        DISABLED,
        /** Pull down from the top to refresh (the default). */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";
    /** The header grows by half the finger's travel. */
    private static final float FRICTION = 2f;

    /**
     * The header's state is its layout-params height: 0 when hidden, headerHeight while
     * refreshing, and the pull distance while dragging.
     */
    private final TextView headerView;
    private final T refreshableView;
    /**
     * This is 56dp in pixels, the height a pull must reach to start a refresh.
     */
    private final int headerHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    /**
     * dragging is set when the intercept takes the gesture over and is cleared when the finger
     * lifts or the gesture is cancelled.
     */
    private boolean dragging;
    private float downX;
    /**
     * These are recorded on ACTION_DOWN and compared on each move to tell a vertical pull from a
     * sideways swipe.
     */
    private float downY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xFF666666);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerView.setText(TEXT_PULL);
        // A LinearLayout.LayoutParams height of 0 keeps the header hidden until setHeaderHeight
        // changes it.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // The subclass method runs while this constructor is still running, so the subclass's own
        // field initializers have not run yet when it creates the view.
        refreshableView = createRefreshableView(context);
        // With height 0 and weight 1, the view gets all the height the header leaves.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the view that is pulled; called once from the constructor. */
    protected abstract T createRefreshableView(Context context);

    /** True when the refreshable view shows its very top, so a pull down may begin. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    /** Replaces any OnRefreshListener2. */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    /** Replaces any OnRefreshListener. */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Shows the refreshing header and tells the listener, as a pull would; nothing if already refreshing. */
    public void setRefreshing() {
        if (mode == Mode.DISABLED || refreshing) {
            return;
        }
        startRefreshing();
    }

    /** Hides the header once the refresh is done. */
    public void onRefreshComplete() {
        // This acts only while refreshing, so a second call, or a call with no refresh running,
        // does nothing.
        if (refreshing) {
            refreshing = false;
            headerView.setText(TEXT_PULL);
            setHeaderHeight(0);
        }
    }

    private void startRefreshing() {
        refreshing = true;
        headerView.setText(TEXT_REFRESHING);
        setHeaderHeight(headerHeight);
        // OnRefreshListener is tried first. With neither listener set, the header still shows the
        // refreshing text until onRefreshComplete. This class never calls onPullUpToRefresh.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    /**
     * setLayoutParams requests a new layout, so it is skipped when the height has not changed, for
     * example on repeated moves that give the same pulled height.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, no pull can begin and every touch goes to the child view.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = event.getX() - downX;
                // A pull begins only when the finger has moved down by more than the touch slop,
                // has moved more down than sideways, and the view is at its top. Example: with a
                // slop of 8, dy 10 and dx 4 start a pull, but dy 10 and dx 12 do not.
                if (!dragging && dy > touchSlop && dy > Math.abs(dx) && isReadyForPull()) {
                    dragging = true;
                    // The header grows from here, not from where the finger went down.
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the pulled view did not take the touch itself, the pull is followed from here.
        if (!dragging) {
            // When not dragging, the same checks run through onInterceptTouchEvent. ACTION_DOWN is
            // claimed whenever a pull could start, so that the later moves are delivered here at
            // all.
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && mode != Mode.DISABLED && !refreshing && isReadyForPull();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Upward travel is clamped to 0. With FRICTION at 2, 140 pixels of travel give a
                // 70 pixel header. The release text shows once the header reaches headerHeight.
                int pulled = Math.max(0, (int) ((event.getY() - downY) / FRICTION));
                setHeaderHeight(pulled);
                headerView.setText(pulled >= headerHeight ? TEXT_RELEASE : TEXT_PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The header's current height decides, so releasing exactly at headerHeight still
                // refreshes. ACTION_CANCEL always collapses the header.
                boolean farEnough = headerView.getLayoutParams().height >= headerHeight;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && farEnough) {
                    startRefreshing();
                } else {
                    headerView.setText(TEXT_PULL);
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
