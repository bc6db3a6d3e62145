/*
 * Binds the password set screen: three ClearEditText fields for the initial, new and confirmed
 * password, two labels and the root layout. mapBindings fills six slots: the root at 0 and the
 * five id'd views at 1 to 5. There are no variables, so invalidateAll sets bit 0x1 and
 * executeBindings only clears it. This binding reads no text from the edit fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.ClearEditText;

public class PasswordSetActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Edits and labels alternate: the edits are at slots 1, 3 and 5, and the labels at 2 and 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.init_password_edit, 1);
        sViewsWithIds.put(R.id.password_set_pwd, 2);
        sViewsWithIds.put(R.id.new_pwd_edit, 3);
        sViewsWithIds.put(R.id.password_set_confirmation_pwd, 4);
        sViewsWithIds.put(R.id.confirm_pwd_edit, 5);
    }
    // views
    public final ClearEditText confirmPwdEdit;
    public final ClearEditText initPasswordEdit;
    private final LinearLayout rootLayout;
    public final ClearEditText newPwdEdit;
    public final TextView confirmationPwdLabel;
    public final TextView setPwdLabel;
    // dirty flags
    private long mDirtyFlags = -1L;

    public PasswordSetActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.confirmPwdEdit = (ClearEditText) bindings[5];
        this.initPasswordEdit = (ClearEditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newPwdEdit = (ClearEditText) bindings[3];
        this.confirmationPwdLabel = (TextView) bindings[4];
        this.setPwdLabel = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static PasswordSetActivityBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag belongs to the activity_password_set layout; any other tag, or none,
        // throws.
        if (!"layout/activity_password_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PasswordSetActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first pass after construction or after invalidateAll.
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
            // Overwrites the flags instead of ORing them, since 0x1 is the only bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
