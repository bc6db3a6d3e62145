/*
 * Maps the city list fragment's views: a pinned section list, an index bar and two segment tabs,
 * each tab with a text and an indicator view. The two segment layouts share one click listener
 * that the binding sets on them, and everything else is left for code to fill. In dirtyFlags, bit
 * 0x1 marks a new listener and bit 0x2 a full refresh, and executeBindings acts on either.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.ListIndexBar;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

public class CityListFragmentBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final ListIndexBar indexBar;
    public final LinearLayout leftSegmentLayout;
    public final LinearLayout rightSegmentLayout;
    private final LinearLayout rootLayout;
    public final PinnedSectionListView cityListView;
    public final TextView leftSegmentText;
    public final TextView rightSegmentText;
    public final View leftSegmentView;
    public final View rightSegmentView;
    private View.OnClickListener clickListener;
    /**
     * All bits are set until construction ends, when invalidateAll assigns 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Nine slots: the root at 0, the left and right segment layouts at 1 and 2, and these ids
        // at 3 to 8.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.tv_left_segment, 3);        sViewsWithIds.put(R.id.view_left_segment, 4);        sViewsWithIds.put(R.id.tv_right_segment, 5);        sViewsWithIds.put(R.id.view_right_segment, 6);        sViewsWithIds.put(R.id.psl_city, 7);        sViewsWithIds.put(R.id.index_bar, 8);
    }

    public CityListFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Each segment's text and indicator view come by id, while the clickable segment layouts
        // are the tagged slots whose tags are cleared here.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);        this.indexBar = (ListIndexBar) bindings[8];
        this.leftSegmentLayout = (LinearLayout) bindings[1];
        this.leftSegmentLayout.setTag(null);
        this.rightSegmentLayout = (LinearLayout) bindings[2];
        this.rightSegmentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cityListView = (PinnedSectionListView) bindings[7];
        this.leftSegmentText = (TextView) bindings[3];
        this.rightSegmentText = (TextView) bindings[5];
        this.leftSegmentView = (View) bindings[4];
        this.rightSegmentView = (View) bindings[6];
        setRootTag(view);
        invalidateAll();
    }
    public static CityListFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the root tag for this layout, which is cleared during construction, so the same
        // view cannot be bound twice.
        if (!"layout/city_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityListFragmentBinding(bindingComponent, view);
    }    public void setClickListener(View.OnClickListener param) {
        this.clickListener = param;
        // Set under the lock so the flag cannot slip between the read and the reset in
        // executeBindings.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset the flags atomically, so changes made during the pass schedule
            // another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            // Both segments get the same listener, so it receives either the left or the right
            // layout as the clicked view and must branch on that. A new listener replaces it on
            // both at the next pass.
            this.leftSegmentLayout.setOnClickListener(clickListener);
            this.rightSegmentLayout.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports only this binding's flags, since it has no included bindings.
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so this always reports false.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observed fields, so no field change is ever handled.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2; the 0x3 mask in executeBindings makes this reapply the listener as
            // well.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
