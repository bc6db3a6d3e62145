/*
 * Exposes the search box and list of the superior-selection layout; no variables or listeners are
 * bound. The constructor maps three slots and calls invalidateAll, which sets bit 0x1. The
 * resulting pass only clears the flags, so hasPendingBindings turns false without any view being
 * changed.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.ClearEditText;

public class AddSuperiorActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Ids for slots 1 and 2; slot 0 is the root, located by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.editText, 1);
        sViewsWithIds.put(R.id.listView, 2);
    }
    public final ClearEditText editText;
    public final ListView listView;
    private final LinearLayout rootLayout;

    /**
     * The only bit used is 0x1, which means a full rebind. It is set by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AddSuperiorActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the tagged root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.editText = (ClearEditText) bindings[1];
        this.listView = (ListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AddSuperiorActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag is refused with a RuntimeException.
        if (!"layout/add_superior_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddSuperiorActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, but nothing is bound, so the only
        // effect is resetting the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Bit 0x1 is the only state this binding records.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
