/*
 * Binds the header row of the cost ranking detail list: mapBindings fills a four-slot array with
 * the root layout and three id'd views, and the constructor keeps typed references to them. There
 * are no variables, so invalidateAll sets the single bit 0x1, requestRebind schedules a pass, and
 * executeBindings just clears that bit. Texts and images are set by callers through the public
 * fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class CostRankingDetailListSectionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here decide which array entry each field reads in the constructor; slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_header_hint, 1);
        sViewsWithIds.put(R.id.iv_header_money, 2);
        sViewsWithIds.put(R.id.tv_header_money, 3);
    }
    // views
    public final TextView priceHeaderText;
    public final LinearLayout headerLayout;
    public final TextView hintText;
    public final TextView moneyText;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CostRankingDetailListSectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.priceHeaderText = (TextView) bindings[2];
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.hintText = (TextView) bindings[1];
        this.moneyText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static CostRankingDetailListSectionBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts: a view inflated from another layout, or one with no tag, throws before
        // any field is read.
        if (!"layout/item_cost_ranking_detail_list_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CostRankingDetailListSectionBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // With no variables, this pass only clears the flags so that hasPendingBindings() reports nothing pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings pass has cleared the flag.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
