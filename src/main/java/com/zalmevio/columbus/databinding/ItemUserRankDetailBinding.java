/*
 * Binds the user rank detail item layout to its hint layout, title, time and amount texts, divider
 * view and root. The constructor fills six slots and calls invalidateAll. executeBindings only
 * clears the flags, since nothing is bound from data. Callers fill the fields directly.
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
 * Binding for layout item_user_rank_detail with no variables, so executeBindings() applies nothing.
 */
public class ItemUserRankDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout hintLayout;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView amountText;
    public final TextView timeText;
    public final TextView titleText;
    public final View lineView;

    public ItemUserRankDetailBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root and slots 1 to 5 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.hintLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.amountText = (TextView) bindings[4];
        this.timeText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        this.lineView = (View) bindings[5];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_hint, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        // tv_total_amout fills slot 4, which is read as amountText.
        sViewsWithIds.put(R.id.tv_total_amout, 4);
        sViewsWithIds.put(R.id.v_line, 5);
    }

    public static ItemUserRankDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind throws unless the root carries this layout's tag.
        if (!"layout/item_user_rank_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemUserRankDetailBinding(bindingComponent, view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags ends the pending state that hasPendingBindings reports.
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
            // A single bit is enough because nothing else is marked dirty.
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }
}
