/*
 * Binds a layout with a left and a right segment layout, each holding a text and a plain view,
 * plus a segment content layout and a search layout. Only the two segment layouts receive the
 * click listener set through setClickHandler(). That one listener handles both and must tell them
 * apart by the view passed to it. Every other view is exposed as a field for callers to update.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class SegmentActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Seven ids fill slots 3 to 9. Slots 1 and 2 are the tagged left and right segment
        // layouts, and slot 0 is the root.
        sViewsWithIds.put(R.id.segment_select, 3);
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.left_segment_txt, 5);
        sViewsWithIds.put(R.id.left_segment_view, 6);
        sViewsWithIds.put(R.id.right_segment_txt, 7);
        sViewsWithIds.put(R.id.right_segment_view, 8);
        sViewsWithIds.put(R.id.segment_content_layout, 9);
    }
    // views
    public final android.widget.LinearLayout leftSegmentLayout;
    public final android.widget.TextView leftSegmentText;
    public final android.view.View leftSegmentView;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout rightSegmentLayout;
    public final android.widget.TextView rightSegmentText;
    public final android.view.View rightSegmentView;
    public final android.widget.LinearLayout searchLayout;
    public final android.widget.RelativeLayout segmentContentLayout;
    public final android.widget.RelativeLayout segmentSelectLayout;
    // variables
    private View.OnClickListener clickHandler;
    /**
     * Starts with all bits set; the constructor's invalidateAll() replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SegmentActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots. The casts below fail with ClassCastException if a slot holds a view of
        // another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.leftSegmentLayout = (android.widget.LinearLayout) bindings[1];
        this.leftSegmentLayout.setTag(null);
        this.leftSegmentText = (android.widget.TextView) bindings[5];
        // The left and right segment views are typed only as View, so widget-specific methods need
        // a cast.
        this.leftSegmentView = (android.view.View) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightSegmentLayout = (android.widget.LinearLayout) bindings[2];
        this.rightSegmentLayout.setTag(null);
        this.rightSegmentText = (android.widget.TextView) bindings[7];
        this.rightSegmentView = (android.view.View) bindings[8];
        this.searchLayout = (android.widget.LinearLayout) bindings[4];
        this.segmentContentLayout = (android.widget.RelativeLayout) bindings[9];
        this.segmentSelectLayout = (android.widget.RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 and requests a rebind. Repeated calls before the pass merge into one assignment
     * of the last listener.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;

        // Example: with flags at 0x1 after a setter call, 0x1 & 0x3 is 1, so both segment layouts
        // get the new listener. segmentSelectLayout, searchLayout and the remaining views are left
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.leftSegmentLayout.setOnClickListener(clickHandler);
            this.rightSegmentLayout.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with the refresh bit, so executeBindings() rebinds both listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variable ids, so this always returns false.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static SegmentActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. A null or different tag throws, with the
        // tag in the message.
        if (!"layout/activity_segment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SegmentActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
