/*
 * Maps one check-in row of the daily paper list to fields for its address, time, description and
 * date texts and its bottom line view. It has no variables, so executeBindings only consumes the
 * dirty flag. All content is set by code that holds the binding.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class DailyPaperCheckinItemBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final View lineBottomView;
    private final LinearLayout rootLayout;
    public final TextView addressText;
    public final TextView dateText;
    public final TextView descText;
    public final TextView timeText;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x1, the only bit this binding
     * uses.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Six slots: the root at 0, which is the only tagged view, and the five ids at 1 to 5.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.tv_address, 1);        sViewsWithIds.put(R.id.tv_time, 2);        sViewsWithIds.put(R.id.tv_desc, 3);        sViewsWithIds.put(R.id.tv_date, 4);        sViewsWithIds.put(R.id.line_bottom, 5);
    }

    public DailyPaperCheckinItemBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The root's tag is cleared after mapping, so bind rejects this same view later.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);        this.lineBottomView = (View) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressText = (TextView) bindings[1];
        this.dateText = (TextView) bindings[4];
        this.descText = (TextView) bindings[3];
        this.timeText = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }
    public static DailyPaperCheckinItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag or a RuntimeException is thrown.
        if (!"layout/daily_paper_checkin_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyPaperCheckinItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared and nothing else happens. This turns hasPendingBindings false
            // without changing any view.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next pass.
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
            // Sets the single bit 0x1. With no listener bit to keep apart, a full refresh and a
            // first bind look the same.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
