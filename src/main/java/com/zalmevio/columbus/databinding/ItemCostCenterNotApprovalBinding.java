/*
 * Maps a cost center row that is not yet approved: a hint layout, title, staff name and total
 * amount texts, and a divider, with no approval time text or scroll view. No variables are bound,
 * so all content comes from code through the fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ItemCostCenterNotApprovalBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final LinearLayout hintLayout;
    private final LinearLayout rootLayout;
    public final TextView staffNameText;
    public final TextView titleText;
    public final TextView totalAmountText;
    public final View lineView;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Six slots: the root at 0 and these five ids at 1 to 5, with the total amount text at 4.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.ll_hint, 1);        sViewsWithIds.put(R.id.tv_title, 2);        sViewsWithIds.put(R.id.tv_staff_name, 3);        sViewsWithIds.put(R.id.tv_total_amout, 4);        sViewsWithIds.put(R.id.v_line, 5);
    }

    public ItemCostCenterNotApprovalBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Only the root is tagged, so it alone has its tag cleared; the others are found by id.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);        this.hintLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.staffNameText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        this.totalAmountText = (TextView) bindings[4];
        this.lineView = (View) bindings[5];
        setRootTag(view);
        invalidateAll();
    }
    public static ItemCostCenterNotApprovalBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so a view from another row layout throws here.
        if (!"layout/item_cost_center_not_approval_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCostCenterNotApprovalBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags and changes no view.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only until the first pass after construction or invalidateAll.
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
            // Sets 0x1 where the approved row uses 0x2. Either way executeBindings ignores the
            // bits and only clears them.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
