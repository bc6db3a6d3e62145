/*
 * Binds a phone-verification layout with two inputs: a phone-number string shown in the phone text
 * view, and one click listener shared by the countdown text and the submit button. Each setter
 * sets its own dirty bit, 0x1 for the number and 0x2 for the listener, and invalidateAll() sets
 * the full-refresh bit 0x4. executeBindings() then updates only the views whose bit, or 0x4, is
 * pending. The verification edit text is exposed as a field and is not bound.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class VerifyPhoneActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the edit text is found by id, at slot 4. Slots 1 to 3 are the tagged phone text,
        // submit button and countdown text.
        sViewsWithIds.put(R.id.verify_code_edit, 4);
    }
    // views
    public final android.widget.TextView countdownText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText verifyCodeEdit;
    public final android.widget.Button submitButton;
    public final android.widget.TextView phoneText;
    // variables
    private String phoneNumber;
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public VerifyPhoneActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, the three tagged views and the edit text.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.countdownText = (android.widget.TextView) bindings[2];
        this.countdownText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verifyCodeEdit = (android.widget.EditText) bindings[4];
        this.submitButton = (android.widget.Button) bindings[3];
        this.submitButton.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[1];
        // The four tagged views have their binding tags cleared after mapping. The edit text was
        // found by id, so its tag is left as it is.
        this.phoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        synchronized (this) {
            // The flag is set under the lock, while the field write above is not; executeBindings() reads the
            // field after taking the flags.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
    /**
     * Uses bit 0x2, separate from the phone number's bit, so changing the listener does not
     * rewrite the phone text.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        String phoneNumber = this.phoneNumber;
        View.OnClickListener clickHandler = this.clickHandler;

        // 0x6 is the listener bit 0x2 plus the full-refresh bit 0x4. Example: after only
        // setPhoneNumber(), the flags are 0x1, and 0x1 & 0x6 is 0, so the listeners are left
        // alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.countdownText.setOnClickListener(clickHandler);
            this.submitButton.setOnClickListener(clickHandler);
        }
        // 0x5 is the number bit 0x1 plus 0x4. With flags 0x1, 0x1 & 0x5 is 1, so the text is set.
        // A null number is passed to setText as is.
        if ((dirtyFlags & 0x5L) != 0) {
            this.phoneText.setText(phoneNumber);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Any pending setter bits are replaced, but the 0x4 bit makes
            // both checks in executeBindings() pass anyway.
            mDirtyFlags = 0x4L;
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
        // Variables cannot be set by id; use setPhoneNumber() and setClickHandler() instead.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static VerifyPhoneActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Compares the root's tag against this exact marker string; a root with any other tag, or
        // none, throws.
        if (!"layout/verify_phone_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VerifyPhoneActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): phoneNumber
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
