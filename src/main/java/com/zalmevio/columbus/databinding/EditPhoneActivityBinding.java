/*
 * Binds the edit-phone screen and wires one click listener onto the get-code text and the next
 * button. The hint text and the phone and code inputs are found by id and exposed without being
 * written. setClickHandler() stores the listener under bit 0x1, and invalidateAll() sets 0x2.
 * executeBindings() clears the flags under the lock and attaches the current listener to both
 * views when either bit is set.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class EditPhoneActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 5. Slot 1 is tvGetCode and slot 2 is btnNext, both found by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_hint_text, 3);
        sViewsWithIds.put(R.id.edit_phone_edit_text, 4);
        sViewsWithIds.put(R.id.edit_code_edit_text, 5);
    }

    public final Button btnNext;
    public final EditText etCode;
    public final EditText etPhone;
    public final TextView tvGetCode;
    public final TextView tvHint;
    private final LinearLayout rootLayout;
    /**
     * May be null, which leaves both views without a listener after the next pass.
     */
    private OnClickListener mClickHandler;
    /**
     * All bits set, so the first executeBindings() attaches the handler to both views.
     */
    private long mDirtyFlags = -1;

    public EditPhoneActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers slots 0 through 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etCode = ((EditText) bindings[5]);
        this.tvGetCode = ((TextView) bindings[1]);
        this.tvGetCode.setTag(null);
        this.tvHint = ((TextView) bindings[3]);
        this.etPhone = ((EditText) bindings[4]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.btnNext = ((Button) bindings[2]);
        this.btnNext.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x2 and schedules the first pass.
        invalidateAll();
    }

    public static EditPhoneActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag.
        if (!"layout/edit_phone_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditPhoneActivityBinding(bindingComponent, view);
    }

    public void setClickHandler(OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        // The OR keeps a pending 0x2 from invalidateAll().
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
        OnClickListener clickHandler = mClickHandler;

        // Flags of 0x1 or 0x2 each give a non-zero result with 0x3, so both listeners are set
        // again.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                this.tvGetCode.setOnClickListener(clickHandler);
                this.btnNext.setOnClickListener(clickHandler);
            }
        }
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
        // Always false, so only setClickHandler() sets the handler.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops the other pending bits, and 0x2 alone passes the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
