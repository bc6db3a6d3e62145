/*
 * Holds the views of one expense list item. The constructor maps the root and ten id-marked views
 * into eleven slots, publishes the ten as fields and schedules a first pass. No variables or
 * observable fields are bound, so a pass only resets dirtyFlags and callers fill the views through
 * the fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ExpenseItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Ids fill slots 1 to 10 in the order listed and slot 0 is the root, so the count passed to
     * mapBindings() must be 11.
     */
    private static final SparseIntArray viewsWithIds;
    public final ImageView ivMessage;
    public final ImageView ivScheduleBookImg;
    public final View lineItem;
    public final LinearLayout llItem;
    public final TextView tvAddState;
    public final TextView tvDate;
    public final TextView tvMoney;
    public final TextView tvState;
    public final TextView tvTitle;

    public final TextView tvType;
    private final LinearLayout rootLayout;
    /**
     * Every bit is set until invalidateAll() in the constructor replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // The layout has no includes, so mapBindings() receives null here.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_item, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.tv_money, 3);
        viewsWithIds.put(R.id.tv_type, 4);
        viewsWithIds.put(R.id.tv_state, 5);
        viewsWithIds.put(R.id.tv_add_state, 6);
        viewsWithIds.put(R.id.tv_date, 7);
        // The id schedule_book_img feeds the field ivScheduleBookImg through slot 8.
        viewsWithIds.put(R.id.schedule_book_img, 8);
        viewsWithIds.put(R.id.iv_message, 9);
        viewsWithIds.put(R.id.line_item, 10);
    }

    public ExpenseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each index used below matches viewsWithIds; a cast throws ClassCastException if the
        // layout changes a view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        this.ivMessage = (ImageView) bindings[9];
        this.lineItem = (View) bindings[10];
        this.llItem = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, and it is cleared here; setRootTag() below then
        // records this binding on the root.
        this.rootLayout.setTag(null);
        this.ivScheduleBookImg = (ImageView) bindings[8];
        this.tvAddState = (TextView) bindings[6];
        this.tvDate = (TextView) bindings[7];
        this.tvMoney = (TextView) bindings[3];
        this.tvState = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[2];
        this.tvType = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ExpenseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view from any other layout, or one with no tag, with a RuntimeException that
        // names the tag found.
        if (!"layout/expense_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpenseItemBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Reading and resetting under one lock means a concurrent invalidateAll() is either
        // cleared by this pass or kept for the next one.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with a single bit, then schedules a pass.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
