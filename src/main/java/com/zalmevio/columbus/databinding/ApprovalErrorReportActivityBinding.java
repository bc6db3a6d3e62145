/*
 * Holds typed references to the views of an error-report screen under a ScrollView root. These are
 * a receiver name text, a radio group with three choices inside a wrapping layout, an edit box and
 * a size text. Nothing is bound to data, so executeBindings only consumes the dirty flags, and
 * callers read and write these views directly.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ApprovalErrorReportActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its fixed slot in the array that mapBindings fills. The constructor casts by
     * these same numbers, so changing one side without the other gives a wrong or failing cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_receiver_name, 1);
        sViewsWithIds.put(R.id.error_radiot_group_layout, 2);
        sViewsWithIds.put(R.id.rg_error, 3);
        sViewsWithIds.put(R.id.rb_left, 4);
        sViewsWithIds.put(R.id.rb_info_unmatched, 5);
        sViewsWithIds.put(R.id.rb_others, 6);
        sViewsWithIds.put(R.id.et_error_content, 7);
        sViewsWithIds.put(R.id.tv_size, 8);
    }

    public final LinearLayout radioGroupLayout;
    public final EditText errorContentEdit;
    public final RadioButton infoUnmatchedRadio;
    public final RadioButton leftRadio;
    public final RadioButton othersRadio;
    public final RadioGroup errorRadioGroup;
    public final TextView receiverNameText;
    public final TextView sizeText;
    private final ScrollView rootScrollView;

    private long mDirtyFlags = -1L;

    public ApprovalErrorReportActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: index 0 is the root, and 1 to 8 come from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.radioGroupLayout = (LinearLayout) bindings[2];
        this.errorContentEdit = (EditText) bindings[7];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.infoUnmatchedRadio = (RadioButton) bindings[5];
        this.leftRadio = (RadioButton) bindings[4];
        this.othersRadio = (RadioButton) bindings[6];
        this.errorRadioGroup = (RadioGroup) bindings[3];
        this.receiverNameText = (TextView) bindings[1];
        this.sizeText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException unless the view carries this layout's root tag, a null tag included.
     */
    public static ApprovalErrorReportActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_approval_error_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApprovalErrorReportActivityBinding(bindingComponent, view);
    }

    /**
     * Only clears the flags so that hasPendingBindings turns false; no view is changed.
     */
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, because this binding holds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x2 is read by no binding step here; it only makes hasPendingBindings true until the
     * next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
