/*
 * Binds one mode list row, keeping typed references to its root, content layout, title text, image
 * and divider line. mapBindings fills five slots: the root at 0 and the four id'd views at 1 to 4.
 * There are no variables, so invalidateAll sets bit 0x1, requestRebind schedules a pass, and
 * executeBindings only swaps that bit out. The row's content is set through the public fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ModeListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table is static and filled once, so every row maps its views to the same slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.not_send, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.line, 4);
    }
    // views
    public final ImageView imageView;
    public final View lineView;
    private final LinearLayout rootLayout;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ModeListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[3];
        this.lineView = (View) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The tag check keeps a view from another layout out of the constructor's casts.
     */
    public static ModeListItemBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/mode_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModeListItemBinding(bindingComponent, view);
    }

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
        // Reads the flags under the same lock that executeBindings and invalidateAll use, so a
        // pass in progress is seen either as pending or as done.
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
