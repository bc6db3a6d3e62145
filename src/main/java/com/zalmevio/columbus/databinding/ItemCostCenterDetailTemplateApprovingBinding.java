/*
 * Binds the approving cost center detail item layout to its hint layout, three texts and root. The
 * constructor fills five slots, casts them and calls invalidateAll. Setting the flags to 1
 * requests a pass in which executeBindings just clears them, after which hasPendingBindings turns
 * false. Callers fill in the texts through the public fields.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

/**
 * Binding for layout item_cost_center_detail_template_approving with no variables, so executeBindings() has
 * nothing to apply.
 */
public class ItemCostCenterDetailTemplateApprovingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout hintLayout;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView staffNameText;
    public final TextView titleText;
    public final TextView totalAmountText;

    public ItemCostCenterDetailTemplateApprovingBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root, found by its binding tag; slots 1 to 4 come from the ids in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.hintLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, since the root is the only tagged view.
        this.rootLayout.setTag((Object) null);
        this.staffNameText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        this.totalAmountText = (TextView) bindings[4];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_hint, 1);
        // tv_staff_name fills slot 3, read as staffNameText, tv_title slot 2, read as titleText,
        // and tv_total_amout slot 4, read as totalAmountText.
        sViewsWithIds.put(R.id.tv_staff_name, 3);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_total_amout, 4);
    }

    public static ItemCostCenterDetailTemplateApprovingBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind throws unless the root carries this layout's tag.
        if (!"layout/item_cost_center_detail_template_approving_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemCostCenterDetailTemplateApprovingBinding(bindingComponent, view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags here is what ends the pending state.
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
        // There are no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since there is no listener to track.
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }
}
