/*
 * Wires one click listener to the two buttons of a payment-success screen. setCallback stores the
 * listener and sets bit 0x1, and invalidateAll sets 0x2. executeBindings assigns the current
 * listener to both buttons whenever either bit is set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PaySuccessActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map: all three views reach their slots through binding tags, which the
     * constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final Button firstButton;
    public final Button secondButton;
    private final LinearLayout buttonLayout;

    private View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public PaySuccessActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // firstButton is slot 2 and secondButton is slot 1; the slot numbers, not the field names,
        // decide which button in the layout each field holds.
        this.firstButton = (Button) bindings[2];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[1];
        this.secondButton.setTag(null);
        this.buttonLayout = (LinearLayout) bindings[0];
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PaySuccessActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/pay_success_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaySuccessActivityBinding(bindingComponent, view);
    }

    /**
     * Both buttons share this listener, so it must tell them apart itself, for example by view id.
     * Passing null clears the listener on both.
     */
    public void setCallback(View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * The 0x3 mask fires for a new callback (0x1) or a full invalidation (0x2). For example, the
     * first pass after construction binds the listener even if it is still null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener callback = mCallback;
        if ((dirtyFlags & 0x3L) != 0) {
            firstButton.setOnClickListener(callback);
            secondButton.setOnClickListener(callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
