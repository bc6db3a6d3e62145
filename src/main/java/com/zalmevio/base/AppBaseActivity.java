/*
 * Builds a tabbed activity on a FragmentTabHost. onCreate lets the subclass set its layout, then
 * finds the tab host and sets it up with android:id/tabcontent as the fragment container and this
 * activity as the tab-change listener. Tabs can only be added after that setup, because addTab
 * uses the tabHost field.
 */
package com.zalmevio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;

/**
 * An activity of fragment tabs. Subclasses set a layout holding a FragmentTabHost with the id
 * android:id/tabhost in {@link #initLayout()}, then add their tabs.
 */
public class AppBaseActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    protected FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then initLayout, which must call setContentView; otherwise
        // findViewById returns null and setup throws NullPointerException.
        super.onCreate(savedInstanceState);
        initLayout();
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The host swaps tab fragments inside android:id/tabcontent using this activity's support
        // fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * This is empty by default, so a subclass that does not override it has no tab host and fails
     * in onCreate.
     */
    protected void initLayout() {
    }

    /** Adds a tab showing the indicator layout and, when chosen, the fragment. */
    public void addTab(String tag, int indicatorLayout, Class<? extends Fragment> fragmentClass, Bundle args) {
        // The indicator view comes from TabIndicatorFactory with indicatorLayout. The tag also
        // serves as the tab id passed to onTabChanged.
        TabHost.TabSpec spec = tabHost.newTabSpec(tag)
                .setIndicator(new TabIndicatorFactory(this, null, indicatorLayout).createIndicatorView(tabHost));
        tabHost.addTab(spec, fragmentClass, args);
    }

    /**
     * Does nothing by default; a subclass overrides it to react to the tag of the newly chosen
     * tab.
     */
    @Override
    public void onTabChanged(String tabId) {
    }
}
