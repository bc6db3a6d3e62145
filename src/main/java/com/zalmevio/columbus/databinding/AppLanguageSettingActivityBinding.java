/*
 * Exposes the language-setting layout's root and list view. Nothing is bound, so the pass
 * scheduled by the constructor's invalidateAll only resets the flags. Filling the list is left to
 * the caller.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;

public class AppLanguageSettingActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * The list is mapped by id to slot 1, and the root takes slot 0 from its tag.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listView, 1);
    }
    public final ListView listView;
    private final LinearLayout rootLayout;

    /**
     * Only 0x1, set by invalidateAll, is used; executeBindings() binds nothing.
     */
    private long mDirtyFlags = -1L;

    public AppLanguageSettingActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, for the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (ListView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AppLanguageSettingActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout is rejected before the list is cast.
        if (!"layout/app_language_setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppLanguageSettingActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears the flags under the lock; there are no expressions to
        // evaluate.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero from construction until the first pass.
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
        // 0x1 is the only bit used; it is overwritten, not OR-ed, because no other state exists.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
