/*
 * Holds typed references to the views of one cost row. They are a check image, a content layout
 * with type, sum, description and date texts plus three status images, a mask view, a hint text, a
 * detail layout and a divider line. No data is bound, so executeBindings only clears the dirty
 * flags, and the code using this binding must fill these views itself.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ItemUnclassedCostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 13 follow this order, and each cast in the constructor relies on its id
        // landing at exactly this index; for example, tv_cost_sum at slot 7 becomes sumText.
        sViewsWithIds.put(R.id.iv_check, 1);
        sViewsWithIds.put(R.id.ll_cost_item_content, 2);
        sViewsWithIds.put(R.id.tv_cost_type, 3);
        sViewsWithIds.put(R.id.iv_cost_over, 4);
        sViewsWithIds.put(R.id.iv_invoice, 5);
        sViewsWithIds.put(R.id.iv_book, 6);
        sViewsWithIds.put(R.id.tv_cost_sum, 7);
        sViewsWithIds.put(R.id.tv_cost_desc, 8);
        sViewsWithIds.put(R.id.tv_cost_date, 9);
        sViewsWithIds.put(R.id.cost_item_mask, 10);
        sViewsWithIds.put(R.id.tv_hint, 11);
        sViewsWithIds.put(R.id.rl_cost_detail, 12);
        sViewsWithIds.put(R.id.divider_line, 13);
    }

    public final View costItemMask;
    public final View dividerLine;
    public final ImageView bookImage;
    public final ImageView checkImage;
    public final ImageView overImage;
    public final ImageView invoiceImage;
    public final LinearLayout contentLayout;
    public final RelativeLayout detailLayout;
    public final RelativeLayout rootLayout;
    public final TextView dateText;
    public final TextView descText;
    public final TextView sumText;
    public final TextView typeText;
    public final TextView hintText;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemUnclassedCostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at 0 plus the mapped indices 1 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.costItemMask = (View) bindings[10];
        this.dividerLine = (View) bindings[13];
        this.bookImage = (ImageView) bindings[6];
        this.checkImage = (ImageView) bindings[1];
        this.overImage = (ImageView) bindings[4];
        this.invoiceImage = (ImageView) bindings[5];
        this.contentLayout = (LinearLayout) bindings[2];
        this.detailLayout = (RelativeLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[9];
        this.descText = (TextView) bindings[8];
        this.sumText = (TextView) bindings[7];
        this.typeText = (TextView) bindings[3];
        this.hintText = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException for a view that is not tagged as this layout's root, so the binding
     * cannot be attached to a different row layout.
     */
    public static ItemUnclassedCostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_unclassed_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUnclassedCostBinding(bindingComponent, view);
    }

    /**
     * Empties the flags under the lock and touches no view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, so no variable can be set on this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Uses bit 0x1 only to mark a pass as pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
