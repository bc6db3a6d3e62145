/*
 * Maps an approved cost center row: a hint layout, a horizontal scroll view from this app's
 * costcenter package, title, staff name, total amount and approval time texts, and a divider view.
 * Nothing is bound from variables. Code sets every value through the public fields, and the flag
 * methods only report and clear the pending full refresh.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.costcenter.widget.CostCenterHorizontalScrollView;

public class ItemCostCenterApprovalBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final CostCenterHorizontalScrollView horizontalScrollView;
    public final LinearLayout hintLayout;
    private final LinearLayout rootLayout;
    public final TextView approvalTimeText;
    public final TextView staffNameText;
    public final TextView titleText;
    public final TextView totalAmountText;
    public final View lineView;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Eight slots: the root at 0 and these seven ids at 1 to 7.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.ll_hint, 1);        sViewsWithIds.put(R.id.horizontalScrollView, 2);        sViewsWithIds.put(R.id.tv_title, 3);        sViewsWithIds.put(R.id.tv_staff_name, 4);        sViewsWithIds.put(R.id.tv_total_amount, 5);        sViewsWithIds.put(R.id.tv_approval_time, 6);        sViewsWithIds.put(R.id.v_line, 7);
    }

    public ItemCostCenterApprovalBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Fields are assigned by slot, not by declaration order: the scroll view is slot 2 and the
        // hint layout slot 1.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);        this.horizontalScrollView = (CostCenterHorizontalScrollView) bindings[2];
        this.hintLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.approvalTimeText = (TextView) bindings[6];
        this.staffNameText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[3];
        this.totalAmountText = (TextView) bindings[5];
        this.lineView = (View) bindings[7];
        setRootTag(view);
        invalidateAll();
    }
    public static ItemCostCenterApprovalBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted, and that tag is cleared during
        // construction.
        if (!"layout/item_cost_center_approval_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCostCenterApprovalBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are cleared without touching any view, since this binding has nothing to bind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true only until the first pass after construction or invalidateAll.
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2 for the full refresh. executeBindings checks no bits here, so the value
            // matters only for being nonzero.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
