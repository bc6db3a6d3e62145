/*
 * Binds one row of the location trim list: mapBindings puts the root in slot 0 and the address
 * text, icon and bottom line in slots 1 to 3. The constructor keeps typed references to them.
 * There are no variables, so invalidateAll sets bit 0x1, requestRebind schedules a pass, and
 * executeBindings only clears that bit. The row's values are set through the public fields by
 * other code.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class LocationTrimListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This id-to-slot table is shared by every instance and filled once when the class loads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_address, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.line_bottom, 3);
    }
    // views
    public final ImageView iconImage;
    public final View bottomLine;
    private final LinearLayout rootLayout;
    public final TextView addressText;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LocationTrimListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconImage = (ImageView) bindings[2];
        this.bottomLine = (View) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only tagged view in this layout, so it is the only one whose tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.addressText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static LocationTrimListItemBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the literal's equals check and throws, naming the tag it
        // found.
        if (!"layout/location_trim_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationTrimListItemBinding(bindingComponent, view);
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
