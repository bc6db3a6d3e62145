/*
 * Inflates a tab header view for a TabHost and writes a fixed title into it. A caller builds the
 * factory with a context, a title and an optional layout id, then calls createIndicatorView once
 * per tab.
 */
package com.zalmevio.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import com.zalmevio.res.ResourceIds;

/**
 * tab indicator factory
 */
public class TabIndicatorFactory {

    /**
     * Zero, the default when the two-argument constructor is used, selects the bundled default
     * layout.
     */
    private int layoutResId;
    private final CharSequence title;
    private Context context;

    /**
     * create indicator view using default layout
     * 
     * @param caxt
     */
    public TabIndicatorFactory(Context caxt, CharSequence title) {
        this.context = caxt;
        this.title = title;
    }

    public TabIndicatorFactory(Context caxt, CharSequence title, int layoutResId) {
        this(caxt, title);
        this.layoutResId = layoutResId;
    }

    public View createIndicatorView(TabHost tabHost) {
        int resId = layoutResId == 0 ? ResourceIds.LayoutResources.default_tab_indicator
                : layoutResId;

        @SuppressWarnings("static-access")
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Passing the tab widget as parent with attach set to false gives correct layout params
        // without adding the view.
        View tabIndicator = inflater.inflate(resId, tabHost.getTabWidget(), false);

        TextView titleView = (TextView) tabIndicator.findViewById(android.R.id.title);
        // A layout without an android.R.id.title view is returned untitled rather than failing.
        if (titleView != null) {
            titleView.setText(title);
        }

        return tabIndicator;
    }
}
