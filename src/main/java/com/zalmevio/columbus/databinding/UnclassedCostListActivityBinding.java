/*
 * Holds the views of a cost list screen: a pull-to-refresh list, a loading view, a description
 * layout, and a bottom bar with a radio icon and a selected-count text. It binds one click
 * listener to three of them. setCallback sets bit 0x1 and invalidateAll sets bit 0x2;
 * executeBindings gives the add button, the select layout and the header layout the current
 * listener when either bit is set. The other views are only referenced, for callers to update.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class UnclassedCostListActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigned in the static block below; the map is complete before any constructor reads it.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 4 to 10. Slots 1 to 3 hold the three clickable views found by
        // binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_add, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
        sViewsWithIds.put(R.id.ll_unclassed_cost_desc, 6);
        sViewsWithIds.put(R.id.lv_cost_list, 7);
        sViewsWithIds.put(R.id.ll_unclassed_cost_bar, 8);
        sViewsWithIds.put(R.id.iv_radio, 9);
        sViewsWithIds.put(R.id.tv_selected_count, 10);
    }

    public final Button addButton;
    public final ImageView addIcon;
    public final ImageView radioIcon;
    public final RelativeLayout selectLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout costBarLayout;
    public final LinearLayout costDescLayout;
    public final LoadingView loadingView;
    public final PullToRefreshListView costList;
    public final TextView selectedCountText;
    private final LinearLayout rootLayout;
    private View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public UnclassedCostListActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots, indices 0 to 10, which must match the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.addButton = (Button) bindings[3];
        this.addButton.setTag(null);
        this.addIcon = (ImageView) bindings[4];
        this.radioIcon = (ImageView) bindings[9];
        this.selectLayout = (RelativeLayout) bindings[1];
        this.selectLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[2];
        this.headerLayout.setTag(null);
        this.costBarLayout = (LinearLayout) bindings[8];
        this.costDescLayout = (LinearLayout) bindings[6];
        this.loadingView = (LoadingView) bindings[5];
        this.costList = (PullToRefreshListView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedCountText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException unless the view carries this layout's root tag.
     */
    public static UnclassedCostListActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_unclassed_cost_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UnclassedCostListActivityBinding(bindingComponent, view);
    }

    /**
     * Storing null is allowed; the next pass then clears the listener on all three views.
     */
    public void setCallback(View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Flags are read and zeroed in one locked step, so a setCallback that lands afterwards keeps
     * bit 0x1 for the next pass. Example: the flags are 0x2 after construction and pass the 0x3
     * test, so the three views receive whatever listener is set, possibly none.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener callback = mCallback;
        if ((dirtyFlags & 0x3L) != 0) {

            addButton.setOnClickListener(callback);
            selectLayout.setOnClickListener(callback);
            headerLayout.setOnClickListener(callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Replaces pending bits with 0x2, which still passes the 0x3 test.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
