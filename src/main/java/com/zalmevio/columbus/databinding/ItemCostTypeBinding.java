/*
 * Finds a cost type item row's icon, title, divider line and shadow view and exposes them as
 * fields for the caller to set. No variable is bound, so the dirty flags only mark a pass as
 * pending. invalidateAll() sets 0x1, and executeBindings() clears it without writing to any view.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.main.view.CommonShadowView;

public class ItemCostTypeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All four child views are found by id in slots 1 to 4. The root in slot 0 is the only one
     * found by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cost_type_icon, 1);
        sViewsWithIds.put(R.id.tv_cost_type_title, 2);
        sViewsWithIds.put(R.id.divider_line, 3);
        sViewsWithIds.put(R.id.shadow_view, 4);
    }

    /**
     * Declared as a plain View, so any view type used as the divider fits the cast.
     */
    public final View dividerLine;
    public final ImageView ivCostTypeIcon;
    private final LinearLayout rootLayout;
    public final CommonShadowView shadowView;
    public final TextView tvCostTypeTitle;
    /**
     * -1 sets every bit, so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1;

    public ItemCostTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers slots 0 through 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dividerLine = ((View) bindings[3]);
        this.ivCostTypeIcon = ((ImageView) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.shadowView = ((CommonShadowView) bindings[4]);
        this.tvCostTypeTitle = ((TextView) bindings[2]);
        setRootTag(root);
        // Replaces the -1 start value with 0x1 and schedules a pass, which only clears it again.
        invalidateAll();
    }

    public static ItemCostTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this item layout's root tag.
        if (!"layout/item_cost_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCostTypeBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset of the flags are atomic under this, so a flag raised during executeBindings()
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means invalidateAll() ran after the last pass.
            if (mDirtyFlags != 0) {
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
        // No observed fields exist, so no rebind is requested from here.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
