/*
 * Holds the views of one normal cost row. The constructor maps the root and nine id-marked views
 * into ten slots, exposes the nine as public fields and schedules a first pass. The id-to-slot
 * table matches the one in ItemExpenseSpecialCostBinding; only the layout tag accepted by bind()
 * differs. No variables are bound, so a pass resets dirtyFlags and callers fill the views through
 * the fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.CostEditBar;

public class ItemExpenseNormalCostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Ids fill slots 1 to 9, and slot 0 is the root.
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
     * Every bit is set until the constructor's invalidateAll() replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // The row has no includes, so mapBindings() receives null here.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Most ids here use the schedule_details prefix while the fields do not: for example,
        // schedule_details_cost_item_sum feeds tvCostSum (slot 1) and
        // schedule_details_cost_edit_bar feeds costEditBar (slot 8).
        viewsWithIds.put(R.id.schedule_details_cost_item_sum, 1);
        viewsWithIds.put(R.id.schedule_details_cost_item_name, 2);
        viewsWithIds.put(R.id.schedule_details_cost_item_exceed_limit_img, 3);
        viewsWithIds.put(R.id.schedule_details_cost_item_invoice_limit_img, 4);
        viewsWithIds.put(R.id.iv_cost_book_icon, 5);
        viewsWithIds.put(R.id.schedule_details_cost_item_desc, 6);
        // The id keeps its double underscore; a layout id written any other way would not match
        // this entry.
        viewsWithIds.put(R.id.schedule_details_cost_item__date, 7);
        viewsWithIds.put(R.id.schedule_details_cost_edit_bar, 8);
        viewsWithIds.put(R.id.item_schedule_details_divider_line, 9);
    }

    public ItemExpenseNormalCostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root plus ids 1 to 9; the casts below throw ClassCastException if
        // the layout changes a view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.itemDivider = (View) bindings[9];
        this.ivCostBookIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, and clearing it frees the tag.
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

    public static ItemExpenseNormalCostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag names another layout, or a view with no tag.
        if (!"layout/item_expense_normal_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExpenseNormalCostBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock keeps a concurrently set bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags with one bit, then schedules a pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has reset the flags.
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
        // No observable fields were registered, so there is never a change to react to.
        return false;
    }
}
