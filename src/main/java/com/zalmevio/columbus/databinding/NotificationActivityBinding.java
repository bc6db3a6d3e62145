/*
 * Binds the notification screen, which has a root layout and one list view. mapBindings fills two
 * slots: the root at 0 and the list at 1 from sViewsWithIds. The constructor clears the root's
 * binding tag, sets the root tag and calls invalidateAll. Nothing is bound from variables, so a
 * pass only resets the flag, and the list is filled by outside code through listView.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;

public class NotificationActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_view, 1);
    }
    // views
    public final ListView listView;
    public final LinearLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public NotificationActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root plus the single mapped id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (ListView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static NotificationActivityBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A view with another tag, or no tag, throws here before any cast.
        if (!"layout/notification_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags so that hasPendingBindings() turns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first scheduled pass runs.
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
            // Sets the single bit 0x1 that hasPendingBindings checks.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
