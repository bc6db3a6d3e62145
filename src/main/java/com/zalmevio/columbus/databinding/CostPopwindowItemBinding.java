/*
 * Binds the cost pop-up window item layout to seven public view fields plus the root. There is no
 * variable or listener, so binding work is only flag bookkeeping. The constructor fills eight
 * slots, with slot 0 the root and slots 1 to 7 taken from sViewsWithIds, casts them and then calls
 * invalidateAll. Callers set text and images directly on the exposed fields.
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

public class CostPopwindowItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView bookingImage;
    public final ImageView exceedingImage;
    public final ImageView invoiceImage;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView dateText;
    public final TextView descText;
    public final TextView sumText;
    public final TextView titleText;

    public CostPopwindowItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The size 8 covers the root at slot 0 plus the seven id slots listed in the static block.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.bookingImage = (ImageView) bindings[5];
        this.exceedingImage = (ImageView) bindings[3];
        this.invoiceImage = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.dateText = (TextView) bindings[7];
        this.descText = (TextView) bindings[6];
        this.sumText = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sum, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_exceeding_img, 3);
        sViewsWithIds.put(R.id.iv_invoice_img, 4);
        sViewsWithIds.put(R.id.iv_booking, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
        sViewsWithIds.put(R.id.tv_date, 7);
    }

    public static CostPopwindowItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, or with no tag at all, makes bind throw.
        if (!"layout/cost_popwindow_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CostPopwindowItemBinding(bindingComponent, view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags is all this pass does; afterwards hasPendingBindings
            // reports false until the next invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // True only between invalidateAll and the next executeBindings, because no other
            // method sets a bit.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here triggers a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used, because there is no listener bit to keep apart from it.
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }
}
