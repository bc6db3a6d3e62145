/*
 * Binds a layout that holds a pull-to-refresh list view, a loading view, and a row of select-all,
 * totals and approval controls, and exposes each as a field. One click listener, stored by
 * setClickHandler(), is applied to the approval button and the check icon; this class gives no
 * listener to the other views. executeBindings() reapplies the listener whenever the handler bit
 * 0x1 or the full-refresh bit 0x2 is pending.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class ListviewActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Eight ids take slots 3 to 10. Slots 1 and 2 are the tagged check icon and approval
        // button, and slot 0 is the root.
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.activity_listview, 4);
        sViewsWithIds.put(R.id.approval_btn_view, 5);
        sViewsWithIds.put(R.id.is_all_select_layout, 6);
        sViewsWithIds.put(R.id.icon_img, 7);
        sViewsWithIds.put(R.id.select_item, 8);
        sViewsWithIds.put(R.id.total_text, 9);
        sViewsWithIds.put(R.id.total_money, 10);
    }
    // views
    public final com.zalmevio.widget.pulltorefresh.PullToRefreshListView listView;
    public final android.widget.Button approvalButton;
    public final android.widget.LinearLayout approvalButtonView;
    public final android.widget.ImageView iconImage;
    public final android.widget.LinearLayout selectAllLayout;
    public final android.widget.LinearLayout rootLayout;
    public final com.zalmevio.columbus.widget.view.LoadingView loadingView;
    public final android.widget.ImageView checkIcon;
    public final android.widget.TextView selectItemText;
    public final android.widget.TextView totalMoneyText;
    public final android.widget.TextView totalText;
    // variables
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public ListviewActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root, the two tagged views and the eight views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The list view comes from the id at slot 4, not from a tag, so its tag is left as it is.
        this.listView = (com.zalmevio.widget.pulltorefresh.PullToRefreshListView) bindings[4];
        this.approvalButton = (android.widget.Button) bindings[2];
        this.approvalButton.setTag(null);
        this.approvalButtonView = (android.widget.LinearLayout) bindings[5];
        this.iconImage = (android.widget.ImageView) bindings[7];
        this.selectAllLayout = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingView = (com.zalmevio.columbus.widget.view.LoadingView) bindings[3];
        this.checkIcon = (android.widget.ImageView) bindings[1];
        // Only the root and the two listener targets carried binding tags, and only those are
        // cleared.
        this.checkIcon.setTag(null);
        this.selectItemText = (android.widget.TextView) bindings[8];
        this.totalMoneyText = (android.widget.TextView) bindings[10];
        this.totalText = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Storing the listener does not touch the views; they change on the scheduled
     * executeBindings() pass.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;

        // Example: calling setClickHandler(h) after the first pass leaves the flags at 0x1. Since
        // 0x1 & 0x3 is 1, both the approval button and the check icon receive h. Views such as the
        // select-all layout are never given a listener here.
        if ((dirtyFlags & 0x3L) != 0) {
            this.approvalButton.setOnClickListener(clickHandler);
            this.checkIcon.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1. The 0x2 bit still makes the next pass reapply the stored
            // listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id; callers use setClickHandler() directly.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static ListviewActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the root's tag is not this layout's marker, so a view inflated from another
        // layout is never wrapped.
        if (!"layout/activity_listview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListviewActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
