/*
 * Finds the root, title and money text views of a daily paper cost title row and exposes the two
 * texts as fields for the caller to fill. The dirty flags only record whether a pass is pending.
 * invalidateAll() sets 0x1, and executeBindings() clears it without touching a view.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

/**
 * Binding for the daily paper cost title row, which has only two text views and no variables.
 * Nothing is ever written to the views in executeBindings().
 */
public class DailyPaperCostTitleItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 and 2. Slot 0 is the root, the only view found by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cost_title, 1);
        sViewsWithIds.put(R.id.tv_cost_money, 2);
    }

    public final TextView tvCostMoney;
    public final TextView tvCostTitle;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1;

    public DailyPaperCostTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers slots 0, 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvCostMoney = ((TextView) bindings[2]);
        this.tvCostTitle = ((TextView) bindings[1]);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules a pass, which only resets them to zero.
        invalidateAll();
    }

    public static DailyPaperCostTitleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this row layout's root tag, so a row view from another
        // layout is rejected.
        if (!"layout/daily_paper_cost_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyPaperCostTitleItemBinding(bindingComponent, view);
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
            // Non-zero means invalidateAll() has run since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing triggers a rebind on its own.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
