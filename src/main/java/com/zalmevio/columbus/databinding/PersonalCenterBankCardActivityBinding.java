/*
 * Exposes the bank-card screen's root and list view; nothing is bound. The constructor's
 * invalidateAll sets 0x1, and the resulting pass only clears the flags, so hasPendingBindings
 * becomes false.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;

public class PersonalCenterBankCardActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * The list is mapped by id to slot 1; slot 0 is the root, found by its tag.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.personal_list_view, 1);
    }
    private final LinearLayout rootLayout;
    public final ListView listView;

    /**
     * Only 0x1, set by invalidateAll, is used.
     */
    private long mDirtyFlags = -1L;

    public PersonalCenterBankCardActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, index 0 for the root and 1 for the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView = (ListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static PersonalCenterBankCardActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown.
        if (!"layout/personal_center_bank_card_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalCenterBankCardActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock; there is nothing to apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the first pass after construction.
        synchronized(this) {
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
        // Records the only flag this binding uses and schedules a pass.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
