/*
 * Binds an approval-opinion layout: it exposes the opinion edit text, its size text and the submit
 * button, and routes one click listener to the root and the submit button. setClickHandler()
 * stores the listener and sets dirty bit 0x1. The scheduled executeBindings() pass then applies it
 * to both views whenever that bit or the full-refresh bit 0x2 is set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class ApprovalOpinionActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the edit text and the size text are found by id, at slots 2 and 3. Slots 0 and 1
        // come from the binding tags on the root and the submit button.
        sViewsWithIds.put(R.id.et_approval_opinion, 2);
        sViewsWithIds.put(R.id.tv_approval_opinion_size, 3);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.Button submitButton;
    public final android.widget.EditText opinionEdit;
    public final android.widget.TextView opinionSizeText;
    // variables
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public ApprovalOpinionActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the tagged submit button and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[1];
        // Binding tags are cleared once they have been read, so these views' plain tags are free
        // again.
        this.submitButton.setTag(null);
        this.opinionEdit = (android.widget.EditText) bindings[2];
        this.opinionSizeText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The listener can be replaced at any time. The change reaches the views only when the
     * scheduled rebind runs, not within this call.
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

        // 0x3 covers both the handler bit and the full-refresh bit. Example: after
        // setClickHandler() the flags are 0x1, and 0x1 & 0x3 is nonzero, so both views get the
        // listener. If no handler was ever set, the first pass installs null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setOnClickListener(clickHandler);
            this.submitButton.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-refresh bit only. It still applies the current clickHandler,
            // because executeBindings() reads the field each time.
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
        // Variables cannot be set by id; setClickHandler() is the only way in.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static ApprovalOpinionActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root not tagged with this layout's marker, including an untagged one.
        if (!"layout/activity_approval_opinion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApprovalOpinionActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
