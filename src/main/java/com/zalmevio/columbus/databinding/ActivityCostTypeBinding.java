/*
 * Finds the cost type screen's root layout and pinned section list view and exposes the list as a
 * field. There is no variable to bind, so the dirty flags only track whether a pass is pending.
 * invalidateAll() sets 0x1, and executeBindings() resets it to zero without touching any view.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

/**
 * Binding for the cost type screen. It holds only the pinned list and no variables, so executeBindings() writes
 * nothing.
 */
public class ActivityCostTypeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the list's id to slot 1. Slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_cost_type, 1);
    }

    public final PinnedSectionListView lvCostType;
    private final LinearLayout rootLayout;
    /**
     * All bits set at start. hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1;

    public ActivityCostTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers slots 0 and 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.lvCostType = ((PinnedSectionListView) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x1 and schedules a pass, which only clears it again.
        invalidateAll();
    }

    public static ActivityCostTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag.
        if (!"layout/activity_cost_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCostTypeBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the 0x1 set by invalidateAll(), counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change here ever asks for a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
