/*
 * Adapts a list of HomeFeedModel entries for a list view and picks a row view by each entry's
 * feedType: 0 uses HomeApplyView, 1 uses HomeExpenseView and 2 uses HomeFlightView. A recycled
 * view is kept only when it already has the class the entry needs; otherwise a new one is built.
 * Each row is handed its entry, its position and the total count.
 */
package com.zalmevio.columbus.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.main.model.HomeFeedModel;
import com.zalmevio.columbus.main.view.HomeApplyView;
import com.zalmevio.columbus.main.view.HomeExpenseView;
import com.zalmevio.columbus.main.view.HomeFlightView;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends BaseListAdapter {
    Context context;
    List<HomeFeedModel> feeds;

    public HomeFeedAdapter(Context context) {
        this.context = context;
        feeds = new ArrayList<HomeFeedModel>();
    }

    public HomeFeedModel getFeed(int index) {
        return feeds.get(index);
    }

    public void setFeeds(List<HomeFeedModel> feeds) {
        // A null list is ignored, leaving the current feeds and display as they were.
        if (feeds != null) {
            this.feeds = feeds;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public Object getItem(int i) {
        return getFeed(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout feedView = null;

        // getFeed does not check the index, so i must lie within the current feeds list.
        HomeFeedModel feed = getFeed(i);
        switch (feed.feedType) {
            case 0:
                // A recycled row is reused only if it is already the right class. For example, a
                // HomeExpenseView offered for a type 0 entry is discarded and a new HomeApplyView
                // is built.
                if (view != null && view instanceof HomeApplyView) {
                    feedView = (HomeApplyView)view;
                } else {
                    feedView = new HomeApplyView(context);
                }

                ((HomeApplyView)feedView).bind(feed, i, getCount());
                break;
            case 1:
                if (view != null && view instanceof HomeExpenseView) {
                    feedView = (HomeExpenseView)view;
                } else {
                    feedView = new HomeExpenseView(context);
                }

                ((HomeExpenseView)feedView).bindExpense(feed, i, getCount());
                break;
            case 2:
                if (view != null && view instanceof HomeFlightView) {
                    feedView = (HomeFlightView)view;
                } else {
                    feedView = new HomeFlightView(context);
                }

                ((HomeFlightView)feedView).bindFlight(feed, i, getCount());
                break;
            // An unknown feedType gets an empty row, since ListView does not accept null.
            default:
                feedView = new LinearLayout(context);
                break;
        }

        return feedView;
    }
}
