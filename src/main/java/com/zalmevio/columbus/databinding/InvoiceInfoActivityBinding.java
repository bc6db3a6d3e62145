/*
 * Holds typed references to seven text views inside a root scroll view. The views are resolved
 * once by id in the constructor. Nothing is bound to them here, so callers fill in the text
 * themselves, and the rebind pass only clears the dirty flag.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class InvoiceInfoActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The seven ids take slots 1 to 7 in order, and slot 0 is the root scroll view.
        sViewsWithIds.put(R.id.tv_invoice_name, 1);
        sViewsWithIds.put(R.id.tv_invoice_no, 2);
        sViewsWithIds.put(R.id.tv_invoice_ads, 3);
        sViewsWithIds.put(R.id.tv_invoice_phone, 4);
        sViewsWithIds.put(R.id.tv_invoice_bank_name, 5);
        sViewsWithIds.put(R.id.tv_invoice_bank_no, 6);
        sViewsWithIds.put(R.id.tv_invoice_remark, 7);
    }
    // views
    public final android.widget.TextView adsText;
    public final android.widget.TextView bankNameText;
    public final android.widget.TextView bankNoText;
    private final android.widget.ScrollView rootScrollView;
    public final android.widget.TextView nameText;
    public final android.widget.TextView noText;
    public final android.widget.TextView phoneText;
    public final android.widget.TextView remarkText;
    private long mDirtyFlags = -1L;

    public InvoiceInfoActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven id-mapped text views. The field assignments below
        // do not follow slot order, so each field must keep the slot its id is given above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Only the root's tag is cleared. The text views are found by id, not by tag, so their
        // tags are left untouched.
        this.rootScrollView.setTag(null);
        this.adsText = (android.widget.TextView) bindings[3];
        this.bankNameText = (android.widget.TextView) bindings[5];
        this.bankNoText = (android.widget.TextView) bindings[6];
        this.nameText = (android.widget.TextView) bindings[1];
        this.noText = (android.widget.TextView) bindings[2];
        this.phoneText = (android.widget.TextView) bindings[4];
        this.remarkText = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing reads dirtyFlags. The pass still clears the flag, so hasPendingBindings()
        // becomes false once it has run.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it is set here and cleared in executeBindings().
            mDirtyFlags = 0x1L;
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
        // There are no variables, so every id is refused.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static InvoiceInfoActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker, or is null, is rejected with a
        // RuntimeException.
        if (!"layout/activity_invoice_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvoiceInfoActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
