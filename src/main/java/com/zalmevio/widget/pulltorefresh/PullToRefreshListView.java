/*
 * Puts a ListView inside the pull-to-refresh layout and lets a pull begin only when the list is
 * scrolled to its very top. The adapter and item-click setters only forward to the list.
 */
package com.zalmevio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * {@link PullToRefreshBase} around a ListView; the adapter and item clicks are passed to the list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        // The list gets the platform's list id, so findViewById(android.R.id.list) finds it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // An empty list, or one with no child views laid out yet, counts as being at its top.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // The list is at its top only when position 0 is the first child and that child's top edge
        // has not gone above the list's top padding. A top one pixel above the padding already
        // blocks the pull.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
