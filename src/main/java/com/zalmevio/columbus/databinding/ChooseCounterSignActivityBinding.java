/*
 * Gives typed access to a loading view, a search edit text and a pinned-section list view inside a
 * root linear layout. All three are found by id in the constructor. There are no variables, so the
 * rebind cycle started by invalidateAll() only clears the single dirty flag.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class ChooseCounterSignActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids map to slots 1 to 3. Slot 0 is the root, which is the only tagged view.
        sViewsWithIds.put(R.id.choose_sign_approver_loading_view, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.lv_list, 3);
    }
    // views
    public final com.zalmevio.columbus.widget.view.LoadingView loadingView;
    public final com.zalmevio.columbus.widget.view.ClearEditText searchEdit;
    public final com.zalmevio.columbus.widget.view.PinnedSectionListView listView;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Set to all bits at first, then overwritten by invalidateAll() in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ChooseCounterSignActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in total. Each is cast to its field type, so a mismatched view in the layout
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.loadingView = (com.zalmevio.columbus.widget.view.LoadingView) bindings[1];
        this.searchEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[2];
        this.listView = (com.zalmevio.columbus.widget.view.PinnedSectionListView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so this only clears the flags. Until then, hasPendingBindings() returns true.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // With no setters, 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is refused.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }
    public static ChooseCounterSignActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Anything else throws before
        // the views are looked up.
        if (!"layout/activity_choose_counter_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseCounterSignActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
