/*
 * Holds typed references to an error-report form inside a ScrollView root: a receiver name text, a
 * content edit box and a size text. It binds no data; executeBindings only clears the dirty flags,
 * so callers fill and read these views directly.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class PersonalErrorReportActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids map to slots 1 to 3, and the constructor casts by the same numbers; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.tv_receiver_name, 1);
        sViewsWithIds.put(R.id.et_error_content, 2);
        sViewsWithIds.put(R.id.tv_size, 3);
    }

    public final EditText errorContentEdit;
    private final ScrollView scrollView;
    public final TextView receiverNameText;
    public final TextView sizeText;

    private long mDirtyFlags = -1L;

    public PersonalErrorReportActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root and the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.errorContentEdit = (EditText) bindings[2];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.receiverNameText = (TextView) bindings[1];
        this.sizeText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException unless the view has this layout's root tag, a null tag included.
     */
    public static PersonalErrorReportActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/personal_error_report_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalErrorReportActivityBinding(bindingComponent, view);
    }

    /**
     * Only resets the flags under the lock; no view changes.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 0x1 purely to mark a pass as pending, which hasPendingBindings reports until
     * executeBindings runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
