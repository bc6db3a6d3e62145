/*
 * Wraps an inflated approval-log layout and gives callers typed references to its status hint
 * text, its flow scroll view and its list view. The constructor resolves the views once through
 * mapBindings. No variable or listener is bound, so the inherited rebind cycle only clears the
 * dirty flags.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

/**
 * Binding with no variables. Its views are only exposed as fields; nothing is set from executeBindings().
 */
public class ApprovalLogActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each listed view id to its slot in the array mapBindings returns. Slot 0 is the root,
     * so these ids take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_approval_log_status_hint, 1);
        sViewsWithIds.put(R.id.horizontal_scroll_view_approval, 2);
        sViewsWithIds.put(R.id.lv_approval_log, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.zalmevio.columbus.approval.widget.ApprovalFlowScrollView flowScroll;
    public final android.widget.ListView logListView;
    public final android.widget.TextView statusHintText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x2 before
     * any rebind runs.
     */
    private long mDirtyFlags = -1L;

    public ApprovalLogActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 must equal the root plus the three mapped ids. Each slot is then cast to its
        // field's type, so a layout with a view of another type at a slot fails here with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flowScroll = (com.zalmevio.columbus.approval.widget.ApprovalFlowScrollView) bindings[2];
        this.logListView = (android.widget.ListView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is used only by bind() and mapBindings. It is cleared before
        // setRootTag(root) attaches this binding to the view.
        this.rootLayout.setTag(null);
        this.statusHintText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Marks the whole binding dirty and schedules the first executeBindings() pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared, but no view depends on them. Clearing still matters
        // because hasPendingBindings() reports pending work while any bit is set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit. There is no setter here, so after construction it is
            // the only bit this class sets.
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
        // This layout has no variable ids, so every id is refused with false.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never asks for a rebind.
        return false;
    }
    public static ApprovalLogActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is exactly this layout's marker string. Any other tag,
        // null included, throws before a binding is built.
        if (!"layout/activity_approval_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApprovalLogActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): null
    flag mapping end*/
}
