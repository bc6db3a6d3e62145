/*
 * Adds a footer row to a ListView that drives paging. In the hidden state, onScroll calls the
 * listener once the last row comes into view. The caller then moves the footer to loading, failed,
 * end, or back to hidden. setState is the only place the state changes, and it clears the
 * requested flag, so each return to hidden allows one more request. attachTo hooks the footer into
 * the list and keeps any scroll listener the list already had, calling it from both scroll
 * callbacks.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

import java.lang.reflect.Field;

/**
 * Load-more footer of a ListView. Hidden (idle), it asks its {@link OnLoadMoreListener} for the next
 * page once the list is scrolled to its last item; it also shows the loading, failed (tap to retry)
 * and end states.
 */
public class LoadMoreView extends FrameLayout implements AbsListView.OnScrollListener, View.OnClickListener {

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_END = 3;

    private View content;
    private View progress;
    private TextView text;
    private int state = STATE_HIDDEN;
    /** Set once the idle footer has asked for more, so one stay at the end asks only once. */
    private boolean requested;
    private OnLoadMoreListener listener;
    /**
     * The list's earlier scroll listener, called first from both callbacks. It is null when there
     * was none, or when the list kept its own.
     */
    private AbsListView.OnScrollListener previousListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_load_more_view, this, true);
        content = findViewById(R.id.load_more_content);
        progress = findViewById(R.id.load_more_progress);
        text = (TextView) findViewById(R.id.load_more_text);
        content.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so clicks are switched off again here; only
        // the failed state turns them back on.
        content.setClickable(false);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Adds this footer to the list and watches its scrolling. A list keeps one scroll listener: one
     * that a plain ListView already had is called on from here; a list that wraps the listener it is
     * given (PinnedSectionListView) keeps its own by itself.
     */
    public void attachTo(ListView listView) {
        AbsListView.OnScrollListener existing = readScrollListener(listView);
        // Not selectable, so the footer row cannot be picked as a list item.
        listView.addFooterView(this, null, false);
        listView.setOnScrollListener(this);
        // The list is read again after setOnScrollListener. Only when it now holds this footer did
        // the call replace the old listener, which must then be called from here. If reading
        // fails, both reads give null and nothing is chained.
        if (existing != null && existing != this && readScrollListener(listView) == this) {
            previousListener = existing;
        }
    }

    public void showLoading() {
        setState(STATE_LOADING, R.string.loading);
    }

    /** Shows the retry text; a tap on it asks for the page again. */
    public void showFailed() {
        setState(STATE_FAILED, R.string.loading_failed_retry);
    }

    /** No more pages: the footer says so and no longer asks for more. */
    public void showEnd() {
        setState(STATE_END, R.string.load_more_end);
    }

    /** Idle: nothing shown, and reaching the end of the list asks for more. */
    public void hide() {
        setState(STATE_HIDDEN, 0);
    }

    private void setState(int newState, int textRes) {
        state = newState;
        // Clearing the flag on every change lets the next visit to the end ask again once the
        // footer is back in the hidden state.
        requested = false;
        if (newState == STATE_HIDDEN) {
            // Hidden only hides the content; the footer row stays in the list and is counted in
            // totalItemCount.
            content.setVisibility(GONE);
            return;
        }
        text.setText(textRes);
        progress.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        content.setClickable(newState == STATE_FAILED);
        content.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (state == STATE_FAILED && listener != null) {
            // Showing loading first leaves the failed state, so a second tap before the result
            // arrives does nothing.
            showLoading();
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (previousListener != null) {
            previousListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (previousListener != null) {
            previousListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: with 20 rows including the footer, first 15 and 5 visible make 20, which is the
        // end. An empty list never counts as being at the end.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Loading, failed and end never ask for more. requested stops repeated calls while the
        // list stays at the end, until the state changes.
        if (atEnd && state == STATE_HIDDEN && !requested && listener != null) {
            requested = true;
            listener.onLoadMore();
        }
    }

    /** The scroll listener the list holds now; AbsListView has no getter for it. */
    private static AbsListView.OnScrollListener readScrollListener(AbsListView listView) {
        try {
            // Reads the private field by reflection; any failure, such as the field not existing,
            // gives null.
            Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            return (AbsListView.OnScrollListener) field.get(listView);
        } catch (Exception e) {
            return null;
        }
    }
}
