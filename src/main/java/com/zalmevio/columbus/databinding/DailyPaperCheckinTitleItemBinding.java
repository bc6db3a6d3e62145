/*
 * Maps the title row of the daily paper check-in list, a root layout and one title text found by
 * id, with no bound variables.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class DailyPaperCheckinTitleItemBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    private final LinearLayout rootLayout;
    public final TextView titleText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Two slots: the root at 0 and the title text at 1.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.tv_checkin_title, 1);
    }

    public DailyPaperCheckinTitleItemBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The root is the only tagged view, so only its tag is cleared.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }
    public static DailyPaperCheckinTitleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout, which also rejects a root already bound
        // once.
        if (!"layout/daily_paper_checkin_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyPaperCheckinTitleItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only clears the flags; the title text is set by code through titleText.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Becomes false once the first pass has cleared the flag.
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Uses 0x1 as the one pending bit, enough to make hasPendingBindings true until the
            // next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
