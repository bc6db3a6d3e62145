/*
 * Binds the daily paper cost item layout to eight public view fields, including a plain View for
 * the bottom line, plus the root. Nothing is bound from data. The constructor maps nine slots and
 * calls invalidateAll, and executeBindings only clears the dirty flags. Callers fill in the texts
 * and images through the fields.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class DailyPaperCostItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView costContentImage;
    public final ImageView itemBookingImage;
    public final ImageView itemInvoiceImage;
    /**
     * Filled from slot 8, the lint_bottom id, and typed as a plain View.
     */
    public final View bottomLine;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView costContentText;
    public final TextView costMoneyText;
    public final TextView costTimeText;
    public final TextView costTypeText;

    public DailyPaperCostItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root and slots 1 to 8 come from sViewsWithIds, giving 9 slots in all.
        Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.costContentImage = (ImageView) bindings[3];
        this.itemBookingImage = (ImageView) bindings[5];
        this.itemInvoiceImage = (ImageView) bindings[4];
        this.bottomLine = (View) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is reached by its binding tag, so only its tag is cleared.
        this.rootLayout.setTag((Object) null);
        this.costContentText = (TextView) bindings[6];
        this.costMoneyText = (TextView) bindings[1];
        this.costTimeText = (TextView) bindings[7];
        this.costTypeText = (TextView) bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cost_money, 1);
        sViewsWithIds.put(R.id.tv_cost_type, 2);
        sViewsWithIds.put(R.id.iv_cost_content, 3);
        sViewsWithIds.put(R.id.iv_item_invoice, 4);
        sViewsWithIds.put(R.id.iv_item_booking, 5);
        sViewsWithIds.put(R.id.tv_cost_content, 6);
        sViewsWithIds.put(R.id.tv_cost_time, 7);
        sViewsWithIds.put(R.id.lint_bottom, 8);
    }

    public static DailyPaperCostItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind throws unless the root carries this layout's tag.
        if (!"layout/daily_paper_cost_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DailyPaperCostItemBinding(bindingComponent, view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags ends the pending state that hasPendingBindings reports.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Set only by invalidateAll and cleared only by executeBindings.
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so this returns false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is nothing else to mark dirty.
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }
}
