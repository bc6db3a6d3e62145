/*
 * Binds the language setting screen, whose three layouts all come from binding tags because
 * sViewsWithIds is null. The constructor casts slots 0 to 2, clears their tags and calls
 * invalidateAll. setClickHandler stores one listener and sets bit 0x1. On the next executeBindings
 * pass, bit 0x1 or the all-dirty bit 0x2 makes it attach that listener to firstLayout and
 * thirdLayout; the root, secondLayout, gets none.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class LanguageSettingActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    // variables
    private View.OnClickListener mClickHandler;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LanguageSettingActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no id map, every slot is filled from a tag: 3 is the root plus two tagged children.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.firstLayout = (LinearLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[0];
        this.secondLayout.setTag(null);
        this.thirdLayout = (LinearLayout) bindings[2];
        this.thirdLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static LanguageSettingActivityBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/language_setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LanguageSettingActivityBinding(bindingComponent, view);
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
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
        // localize variables for thread safety
        android.view.View.OnClickListener ClickHandler = mClickHandler;

        // Example: calling setClickHandler right after construction leaves 0x2 | 0x1 = 0x3 in the
        // flags; the pass copies that value, zeroes the field and rebinds both layouts.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstLayout.setOnClickListener(ClickHandler);
            this.thirdLayout.setOnClickListener(ClickHandler);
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
            // This overwrites the flags instead of ORing them; the 0x2 bit on its own still passes
            // the 0x3 test.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
