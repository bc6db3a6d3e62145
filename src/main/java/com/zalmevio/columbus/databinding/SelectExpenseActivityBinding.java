/*
 * Holds the single list view of an expense selection screen under a LinearLayout root. Nothing is
 * bound to data; executeBindings only clears the dirty flags, so callers drive the list directly.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;

public class SelectExpenseActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // lv_expense lands in slot 1, which the constructor casts to ListView; slot 0 is the root.
        sViewsWithIds.put(R.id.lv_expense, 1);
    }

    public final ListView expenseList;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SelectExpenseActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.expenseList = (ListView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException unless the view has this layout's root tag.
     */
    public static SelectExpenseActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/select_expense_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectExpenseActivityBinding(bindingComponent, view);
    }

    /**
     * Clears the flags under the lock; no view changes.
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
     * Bit 0x1 only marks a pending pass for hasPendingBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
