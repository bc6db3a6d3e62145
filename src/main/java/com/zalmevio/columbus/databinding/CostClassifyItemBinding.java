/*
 * Binds the cost classify list item layout to public view fields and routes one click listener to
 * its icon and hint views. The constructor fills seven slots from the view tree and schedules a
 * first pass through invalidateAll. setClickListener stores the listener and sets bit 0.
 * executeBindings swaps the flags for 0 under the lock and, when bit 0 or bit 1 was set, gives the
 * listener to iconImage and hintText. The cost classify and add cost layouts are exposed to
 * callers but get no listener here.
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

public class CostClassifyItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout addCostLayout;
    public final LinearLayout costClassifyLayout;
    /**
     * Starts at -1 so every bit reads dirty until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    private View.OnClickListener mClickListener;
    private final LinearLayout rootLayout;
    public final ImageView iconImage;
    public final TextView hintText;
    public final TextView costTypeNameText;
    public final TextView moneyText;

    public CostClassifyItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root, slots 1 and 2 (the icon and the hint) are found by their binding
        // tags, and slots 3 to 6 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.addCostLayout = (LinearLayout) bindings[6];
        this.costClassifyLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.iconImage = (ImageView) bindings[1];
        // Tags are cleared on each tagged view once it has been captured.
        this.iconImage.setTag((Object) null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag((Object) null);
        this.costTypeNameText = (TextView) bindings[4];
        this.moneyText = (TextView) bindings[5];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_cost_classify, 3);
        sViewsWithIds.put(R.id.tv_cost_type_name, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.ll_add_cost, 6);
    }

    public static CostClassifyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's; otherwise a RuntimeException names the tag found.
        if (!"layout/cost_classify_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CostClassifyItemBinding(bindingComponent, view);
        }
    }

    /**
     * The field is written outside the lock; only the dirty bit is guarded, so executeBindings() may see either
     * listener if both run at once.
     */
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
            // Example: after construction the flags are 2, and 2 & 3 = 2 makes both views get the
            // current listener, which is null if none was set yet.
            this.iconImage.setOnClickListener(clickListener);
            this.hintText.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // True while any bit is set, and read under the same lock the setters use.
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
        // No variables exist for this layout, so the id is always refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2, so the next pass reapplies the listener whatever bits
            // were pending.
            this.mDirtyFlags = 2L;
        }

        super.requestRebind();
    }
}
