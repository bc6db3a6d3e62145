/*
 * Holds the views of one special cost row, with the same nine id-mapped views and public fields as
 * ItemExpenseNormalCostBinding. bind() accepts only a root tagged for item_expense_special_cost.
 * The constructor maps the root and the nine views into ten slots, assigns the fields and
 * schedules a first pass. No variables or observable fields are bound, so passes only reset
 * dirtyFlags and callers fill the views through the fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.CostEditBar;

public class ItemExpenseSpecialCostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Ids fill slots 1 to 9 and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final CostEditBar costEditBar;
    public final ImageView ivCostBookIcon;
    public final ImageView ivExceedLimit;
    public final ImageView ivInvoiceLimit;
    public final View itemDivider;
    public final TextView tvCostDate;
    public final TextView tvCostDesc;
    public final TextView tvCostName;

    public final TextView tvCostSum;
    private final LinearLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll() narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // There are no includes, so mapBindings() receives null here.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Field names drop the schedule_details prefix: for example,
        // schedule_details_cost_item_name feeds tvCostName (slot 2) and
        // item_schedule_details_divider_line feeds itemDivider (slot 9).
        viewsWithIds.put(R.id.schedule_details_cost_item_sum, 1);
        viewsWithIds.put(R.id.schedule_details_cost_item_name, 2);
        viewsWithIds.put(R.id.schedule_details_cost_item_exceed_limit_img, 3);
        viewsWithIds.put(R.id.schedule_details_cost_item_invoice_limit_img, 4);
        viewsWithIds.put(R.id.iv_cost_book_icon, 5);
        viewsWithIds.put(R.id.schedule_details_cost_item_desc, 6);
        // The double underscore is part of the id and must match the layout exactly.
        viewsWithIds.put(R.id.schedule_details_cost_item__date, 7);
        viewsWithIds.put(R.id.schedule_details_cost_edit_bar, 8);
        viewsWithIds.put(R.id.item_schedule_details_divider_line, 9);
    }

    public ItemExpenseSpecialCostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root plus ids 1 to 9; a cast throws ClassCastException if the layout
        // changes a view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.itemDivider = (View) bindings[9];
        this.ivCostBookIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's binding tag frees the tag.
        this.rootLayout.setTag(null);
        this.costEditBar = (CostEditBar) bindings[8];
        this.tvCostDate = (TextView) bindings[7];
        this.tvCostDesc = (TextView) bindings[6];
        this.ivExceedLimit = (ImageView) bindings[3];
        this.ivInvoiceLimit = (ImageView) bindings[4];
        this.tvCostName = (TextView) bindings[2];
        this.tvCostSum = (TextView) bindings[1];
        // Records this binding on the root, then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public static ItemExpenseSpecialCostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating the normal-cost layout and binding it here fails, because the tag names a
        // different layout; a view with no tag fails too.
        if (!"layout/item_expense_special_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExpenseSpecialCostBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes the read and the reset one step, so a bit set by another thread survives
        // to the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns a single bit, replacing any earlier flags, then schedules a pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass resets the flags.
            if (dirtyFlags != 0) {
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
        // No observable fields were registered, so every change returns false.
        return false;
    }
}
