/*
 * Binds the approved cost center detail item layout to public view fields and sends one click
 * listener to its hint and staff rows. The constructor fills ten slots and calls invalidateAll.
 * setClickListener sets bit 0 and invalidateAll sets bit 1, and both request a rebind.
 * executeBindings takes and clears the flags under the lock and, if either bit was set, gives the
 * stored listener to hintLayout and staffLayout. The scroll view, title layout, texts and hint
 * image are exposed for callers to fill.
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
import com.zalmevio.columbus.costcenter.widget.CostCenterHorizontalScrollView;

public class ItemCostCenterDetailTemplateApprovedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CostCenterHorizontalScrollView horizontalScrollView;
    public final ImageView hintMoneyImage;
    public final LinearLayout hintLayout;
    public final LinearLayout titleLayout;
    public final LinearLayout staffLayout;
    /**
     * All bits set at first so the initial executeBindings() applies the listener even if none was set.
     */
    private long mDirtyFlags = -1L;
    private View.OnClickListener mClickListener;
    private final LinearLayout rootLayout;
    public final TextView approvalTimeText;
    public final TextView staffNameText;
    public final TextView titleText;
    public final TextView totalAmountText;

    public ItemCostCenterDetailTemplateApprovedBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Slots 1 and 2, read as staffLayout and hintLayout, are found by binding tags; slots 3 to
        // 9 come from sViewsWithIds, and slot 0 is the root.
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.horizontalScrollView = (CostCenterHorizontalScrollView) bindings[3];
        this.hintMoneyImage = (ImageView) bindings[8];
        this.hintLayout = (LinearLayout) bindings[2];
        this.hintLayout.setTag((Object) null);
        this.titleLayout = (LinearLayout) bindings[4];
        this.staffLayout = (LinearLayout) bindings[1];
        this.staffLayout.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.approvalTimeText = (TextView) bindings[9];
        this.staffNameText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[5];
        this.totalAmountText = (TextView) bindings[7];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontalScrollView, 3);
        sViewsWithIds.put(R.id.iv_hint_money, 8);
        // ll_hint fills slot 4, which the constructor reads as titleLayout.
        sViewsWithIds.put(R.id.ll_hint, 4);
        sViewsWithIds.put(R.id.tv_approval_time, 9);
        sViewsWithIds.put(R.id.tv_staff_name, 6);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_total_amount, 7);
    }

    public static ItemCostCenterDetailTemplateApprovedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag on the root, or no tag, makes bind throw.
        if (!"layout/item_cost_center_detail_template_approved_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemCostCenterDetailTemplateApprovedBinding(bindingComponent, view);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener clickListener = this.mClickListener;
        // bit 0: listener changed, bit 1: full rebind requested
        if ((dirtyFlags & 3L) != 0L) {
            // Example: flags of 2 from the constructor give 2 & 3 = 2, so both rows get the
            // listener, null until one is set; a later setClickListener leaves the flags at 1, and
            // 1 & 3 = 1 applies the new one.
            this.hintLayout.setOnClickListener(clickListener);
            this.staffLayout.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // True from any setter or invalidateAll until executeBindings zeroes the flags.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, which drops any pending bit 0; the listener branch still runs because it
            // tests both bits.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }
}
