/*
 * Binds a login layout: it exposes the account and password edit texts, the logo image, the login
 * button and a register text, and attaches one click listener to the button and the register text.
 * setClickHandler() stores the listener, marks bit 0x1 and requests a rebind. executeBindings()
 * then assigns the listener to both views if that bit or the full-refresh bit 0x2 is pending.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class LoginActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The logo and both edit texts sit at slots 3 to 5 by id. The login button and the
        // register text are tagged views at slots 1 and 2.
        sViewsWithIds.put(R.id.logo_image_view, 3);
        sViewsWithIds.put(R.id.et_account, 4);
        sViewsWithIds.put(R.id.et_password, 5);
    }
    // views
    public final android.widget.Button loginButton;
    public final com.zalmevio.columbus.widget.view.ClearEditText accountEdit;
    public final com.zalmevio.columbus.widget.view.ClearEditText passwordEdit;
    public final android.widget.ImageView logoImage;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView registerText;
    // variables
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public LoginActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots in all, each cast to its declared field type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.loginButton = (android.widget.Button) bindings[1];
        this.loginButton.setTag(null);
        this.accountEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[4];
        this.passwordEdit = (com.zalmevio.columbus.widget.view.ClearEditText) bindings[5];
        this.logoImage = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerText = (android.widget.TextView) bindings[2];
        // The binding tags of the two listener targets are cleared once, after mapBindings has
        // read them.
        this.registerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Can be called before or after the first pass; whichever listener is in the field when the
     * pass runs is the one installed.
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
        // The field is read after the flags are cleared. A setter call that lands later sets 0x1
        // again, so its listener is applied on a following pass.
        View.OnClickListener clickHandler = this.clickHandler;

        if ((dirtyFlags & 0x3L) != 0) {
            this.loginButton.setOnClickListener(clickHandler);
            this.registerText.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Replaces a pending 0x1; 0x2 satisfies the same 0x3 check.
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
        // Variables cannot be set by id; every call returns false.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static LoginActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; any other tag throws.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
