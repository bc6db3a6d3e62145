/*
 * Binds a phone-validation layout that has a phone edit text, a verification edit text, a
 * send-code button and a submit button. Both buttons share one click listener, so the listener
 * must tell them apart. setClickHandler() stores it under dirty bit 0x1, and executeBindings()
 * assigns it when that bit or the full-refresh bit 0x2 is set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class ValidationPhoneActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both edit texts are found by id at slots 3 and 4. The two buttons are tagged views at
        // slots 1 and 2.
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.et_verification, 4);
    }
    // views
    public final android.widget.Button sendCodeButton;
    public final android.widget.Button submitButton;
    public final com.zalmevio.columbus.widget.view.ClearEditText phoneEdit;
    public final com.zalmevio.columbus.widget.view.ClearEditText verificationEdit;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public ValidationPhoneActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots in all: the root, the two buttons and the two edit texts.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.sendCodeButton = (android.widget.Button) bindings[1];
        this.sendCodeButton.setTag(null);
        this.submitButton = (android.widget.Button) bindings[2];
        this.submitButton.setTag(null);
        this.phoneEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[3];
        this.verificationEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The buttons change only once the scheduled pass runs, not within this call.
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

        // 0x3 is the handler bit OR the full-refresh bit. Example: the first pass after
        // construction has flags 0x2, so both buttons receive whatever listener is stored, null
        // included.
        if ((dirtyFlags & 0x3L) != 0) {
            this.sendCodeButton.setOnClickListener(clickHandler);
            this.submitButton.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; 0x2 alone is enough to rewire both buttons.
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
        // Refuses all ids; the listener is set only through setClickHandler().
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static ValidationPhoneActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is wrapped; any other root throws.
        if (!"layout/activity_validation_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ValidationPhoneActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
