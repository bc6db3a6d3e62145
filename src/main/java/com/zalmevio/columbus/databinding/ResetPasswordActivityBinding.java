/*
 * Binds a reset-password layout that has two password edit texts and a submit button. Only the
 * submit button gets a listener: setClickHandler() stores it and sets bit 0x1. executeBindings()
 * installs it when 0x1 or the full-refresh bit 0x2 is pending. The edit texts are exposed as
 * fields for callers to read.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class ResetPasswordActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two edit texts are found by id at slots 2 and 3. The submit button is the tagged
        // view at slot 1.
        sViewsWithIds.put(R.id.et_password, 2);
        sViewsWithIds.put(R.id.et_confirm_password, 3);
    }
    // views
    public final android.widget.Button submitButton;
    public final com.zalmevio.columbus.widget.view.ClearEditText confirmPasswordEdit;
    public final com.zalmevio.columbus.widget.view.ClearEditText passwordEdit;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public ResetPasswordActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the submit button and the two edit texts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.submitButton = (android.widget.Button) bindings[1];
        this.submitButton.setTag(null);
        this.confirmPasswordEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[3];
        this.passwordEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the listener and sets bit 0x1; the button changes only when the scheduled pass runs.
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

        // Only the submit button is wired. Example: after construction the flags are 0x2, and 0x2
        // & 0x3 is 2, so the first pass installs the current listener, which is null if
        // setClickHandler() has not been called yet.
        if ((dirtyFlags & 0x3L) != 0) {
            this.submitButton.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Any pending 0x1 is replaced; the 0x2 bit covers it in the same check.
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
        // Every id is refused; the listener is set only through setClickHandler().
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static ResetPasswordActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs from this layout's marker.
        if (!"layout/activity_reset_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetPasswordActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
