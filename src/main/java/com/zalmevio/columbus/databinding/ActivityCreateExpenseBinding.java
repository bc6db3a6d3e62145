/*
 * Binds the create-expense screen, whose root is a scroll view, and wires one click listener onto
 * its button and its action text. mapBindings fills slots 1 and 2 from tags and slots 3 to 5 from
 * ids. The constructor then calls invalidateAll() to set bit 0x2 and schedule a pass.
 * setClickHandler() stores the listener under bit 0x1. executeBindings() clears the flags under
 * the lock and attaches the current listener to both views when either bit is set. The title,
 * description and lego container fields are exposed but never written here.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ActivityCreateExpenseBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 5. Slot 1 is tvExpenseAction and slot 2 is button, both found by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_expense_title, 3);
        sViewsWithIds.put(R.id.tv_expense_desc, 4);
        sViewsWithIds.put(R.id.lego_container, 5);
    }

    public final Button button;
    public final FrameLayout legoContainer;
    public final TextView tvExpenseAction;
    public final TextView tvExpenseDesc;
    public final TextView tvExpenseTitle;
    /**
     * Slot 0 is cast to ScrollView, so the layout's root must be a ScrollView or the constructor
     * throws.
     */
    private final ScrollView rootScroll;
    private OnClickListener mClickHandler;
    /**
     * All bits set at start, so the first executeBindings() attaches the handler.
     */
    private long mDirtyFlags = -1;

    public ActivityCreateExpenseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers slots 0 through 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = ((Button) bindings[2]);
        this.button.setTag(null);
        this.legoContainer = ((FrameLayout) bindings[5]);
        this.rootScroll = ((ScrollView) bindings[0]);
        this.rootScroll.setTag(null);
        this.tvExpenseDesc = ((TextView) bindings[4]);
        this.tvExpenseTitle = ((TextView) bindings[3]);
        this.tvExpenseAction = ((TextView) bindings[1]);
        this.tvExpenseAction.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x2 and schedules the first pass.
        invalidateAll();
    }

    public static ActivityCreateExpenseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag.
        if (!"layout/activity_create_expense_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateExpenseBinding(bindingComponent, view);
    }

    public void setClickHandler(OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // The OR keeps a pending 0x2, so an earlier invalidateAll() is not undone.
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
        OnClickListener clickHandler = mClickHandler;

        // Either bit in 0x3 triggers the rewrite. With flags of 0x1, 0x1 & 0x3 = 1, so both views
        // get the new handler.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                this.button.setOnClickListener(clickHandler);
                this.tvExpenseAction.setOnClickListener(clickHandler);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so setClickHandler() is the only way to set the handler.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x2, which the 0x3 mask still catches.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
