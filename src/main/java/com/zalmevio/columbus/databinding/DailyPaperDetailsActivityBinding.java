/*
 * Finds the daily paper details screen's views: the name, date, content and time texts, a cost
 * list and a check-in list, and one placeholder layout per list. Each list sits in the slot right
 * after its placeholder, with cost at 5 and 6 and check-in at 7 and 8. Filling the texts and lists
 * is left to the caller. This binding only tracks whether a pass is pending: invalidateAll() sets
 * 0x1, and executeBindings() clears it.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.MeasuredListView;

/**
 * Binding for the daily paper details screen: text fields, two list views and their "no cost" and
 * "no check-in" placeholders. There are no variables, so executeBindings() writes nothing.
 */
public class DailyPaperDetailsActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All eight child views are found by id in slots 1 to 8. Slot 0, the root, is the only one
     * found by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.ll_no_cost, 5);
        sViewsWithIds.put(R.id.mlv_cost, 6);
        sViewsWithIds.put(R.id.ll_no_checkin, 7);
        sViewsWithIds.put(R.id.mlv_checkin, 8);
    }

    public final LinearLayout llNoCheckin;
    public final LinearLayout llNoCost;
    public final MeasuredListView mlvCheckin;
    public final MeasuredListView mlvCost;
    public final TextView tvContent;
    public final TextView tvDate;
    public final TextView tvName;
    public final TextView tvTime;
    private final LinearLayout rootLayout;
    /**
     * All bits set, so hasPendingBindings() is true until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1;

    public DailyPaperDetailsActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 covers slots 0 through 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llNoCheckin = ((LinearLayout) bindings[7]);
        this.llNoCost = ((LinearLayout) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Only the root had a binding tag to clear.
        this.rootLayout.setTag(null);
        this.mlvCheckin = ((MeasuredListView) bindings[8]);
        this.mlvCost = ((MeasuredListView) bindings[6]);
        this.tvContent = ((TextView) bindings[3]);
        this.tvDate = ((TextView) bindings[2]);
        this.tvName = ((TextView) bindings[1]);
        this.tvTime = ((TextView) bindings[4]);
        setRootTag(root);
        // Replaces the -1 start value with 0x1 and schedules a pass.
        invalidateAll();
    }

    public static DailyPaperDetailsActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view has this layout's root tag.
        if (!"layout/daily_paper_details_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyPaperDetailsActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags atomically, so a concurrent invalidateAll() is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings() runs, because the field starts at -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so this binding holds no data.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no rebind is ever requested from here.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment leaves exactly 0x1 pending, the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
