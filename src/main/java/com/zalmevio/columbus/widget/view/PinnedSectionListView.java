package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows stay pinned at the top while the rows of their section scroll
 * underneath. A row is a section row when its adapter, a PinnedAdapter, says its view type is
 * pinned. The next section row pushes the pinned one up and off. A tap on the pinned row clicks
 * that section row. A short shadow under the pinned row can be turned off.
 */
public class PinnedSectionListView extends ListView {

    /**
     * The adapter of a PinnedSectionListView: tells which view types are section rows.
     */
    public interface PinnedAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private static final int SHADOW_HEIGHT_DP = 6;

    private OnScrollListener userScrollListener;
    private final GradientDrawable shadowDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x00000000});
    private int shadowHeight;
    private boolean shadowVisible = true;

    /** The section row drawn at the top, or null when none is pinned. */
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedViewType;
    /** Negative while the next section row pushes the pinned one up. */
    private int pinnedOffset;
    private View recycledPinnedView;
    private int recycledViewType;

    private boolean touchOnPinned;
    private ListAdapter observedAdapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetPinned();
        }

        @Override
        public void onInvalidated() {
            resetPinned();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        shadowHeight = (int) (SHADOW_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinned(firstVisibleItem, visibleItemCount);
            }
        });
    }

    /**
     * Whether a short shadow is drawn under the pinned section row; on by default.
     */
    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetPinned();
        // Cleared after resetPinned, which would keep the old adapter's pinned row for reuse.
        recycledPinnedView = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && pinnedView != null) {
            // The width changed, so the pinned row is measured again.
            destroyPinned();
        }
        updatePinned(getFirstVisiblePosition(), getChildCount());
    }

    private void resetPinned() {
        destroyPinned();
        requestLayout();
    }

    /**
     * The PinnedAdapter behind the list's adapter (ListView wraps it when there are header or
     * footer views), or null.
     */
    private PinnedAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedAdapter ? (PinnedAdapter) adapter : null;
    }

    private boolean isPinnedRow(PinnedAdapter pinnedAdapter, int position) {
        // Types come from the list's own adapter, where header and footer rows are negative.
        int type = getAdapter().getItemViewType(position);
        return type >= 0 && pinnedAdapter.isItemViewTypePinned(type);
    }

    private void updatePinned(int firstVisibleItem, int visibleItemCount) {
        PinnedAdapter pinnedAdapter = getPinnedAdapter();
        ListAdapter adapter = getAdapter();
        if (pinnedAdapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
            destroyPinned();
            return;
        }
        // The section the top row belongs to.
        int section = -1;
        for (int i = firstVisibleItem; i >= 0; i--) {
            if (isPinnedRow(pinnedAdapter, i)) {
                section = i;
                break;
            }
        }
        View firstChild = getChildAt(0);
        if (section < 0 || (section == firstVisibleItem && firstChild != null
                && firstChild.getTop() >= getListPaddingTop())) {
            // No section above, or the section row itself sits whole at the top.
            destroyPinned();
            return;
        }
        if (pinnedView == null || pinnedPosition != section) {
            createPinned(section);
        }
        if (pinnedView == null) {
            return;
        }
        // A following section row on screen pushes the pinned row up.
        pinnedOffset = 0;
        int pinnedBottom = getListPaddingTop() + pinnedView.getHeight();
        int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
        for (int i = Math.max(section + 1, firstVisibleItem); i < last; i++) {
            if (isPinnedRow(pinnedAdapter, i)) {
                View next = getChildAt(i - firstVisibleItem);
                if (next != null && next.getTop() < pinnedBottom) {
                    pinnedOffset = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinned(int position) {
        ListAdapter adapter = getAdapter();
        int type = adapter.getItemViewType(position);
        View convertView = null;
        if (pinnedView != null && pinnedViewType == type) {
            convertView = pinnedView;
        } else if (recycledPinnedView != null && recycledViewType == type) {
            convertView = recycledPinnedView;
        }
        View view = adapter.getView(position, convertView, this);

        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        if (width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        pinnedView = view;
        pinnedViewType = type;
        pinnedPosition = position;
    }

    private void destroyPinned() {
        if (pinnedView != null) {
            recycledPinnedView = pinnedView;
            recycledViewType = pinnedViewType;
            invalidate();
        }
        pinnedView = null;
        pinnedPosition = -1;
        pinnedOffset = 0;
        touchOnPinned = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        int left = getListPaddingLeft();
        int top = getListPaddingTop() + pinnedOffset;
        int bottom = top + pinnedView.getHeight();
        canvas.save();
        canvas.clipRect(left, getListPaddingTop(), left + pinnedView.getWidth(),
                bottom + (shadowVisible ? shadowHeight : 0));
        canvas.translate(left, top);
        pinnedView.draw(canvas);
        canvas.restore();
        if (shadowVisible) {
            canvas.save();
            canvas.clipRect(left, getListPaddingTop(), left + pinnedView.getWidth(), bottom + shadowHeight);
            shadowDrawable.setBounds(left, bottom, left + pinnedView.getWidth(), bottom + shadowHeight);
            shadowDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchOnPinned = pinnedView != null && isOnPinned(ev.getX(), ev.getY());
        }
        if (!touchOnPinned) {
            return super.dispatchTouchEvent(ev);
        }
        // Touches on the pinned row go to that row, not to the list row drawn underneath it.
        float dx = -getListPaddingLeft();
        float dy = -(getListPaddingTop() + pinnedOffset);
        ev.offsetLocation(dx, dy);
        pinnedView.dispatchTouchEvent(ev);
        ev.offsetLocation(-dx, -dy);
        if (action == MotionEvent.ACTION_UP) {
            if (isOnPinned(ev.getX(), ev.getY())) {
                performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
            }
            touchOnPinned = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            touchOnPinned = false;
        } else if (action == MotionEvent.ACTION_MOVE && !isOnPinned(ev.getX(), ev.getY())) {
            // Dragging off the pinned row hands the gesture back to the list as a new touch.
            touchOnPinned = false;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            pinnedView.dispatchTouchEvent(cancel);
            cancel.recycle();
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.dispatchTouchEvent(down);
            down.recycle();
        }
        return true;
    }

    private boolean isOnPinned(float x, float y) {
        int left = getListPaddingLeft();
        int top = getListPaddingTop() + pinnedOffset;
        return x >= left && x < left + pinnedView.getWidth()
                && y >= Math.max(top, getListPaddingTop()) && y < top + pinnedView.getHeight();
    }
}
