/*
 * Binds a layout for choosing between two approval types. One click listener is given to the first
 * and second buttons and to the two layouts around them. setClickHandler() raises flag 0x1, and
 * invalidateAll() raises the full-refresh flag 0x2. Either one makes the next executeBindings()
 * pass assign the listener to all four views, so that listener receives clicks from all four and
 * must tell them apart by the view passed to it.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.columbus.R;

public class ChooseApprovalTypeActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 5 and 6 are the only views found by id. Slots 1 to 4 are the tagged layouts and
        // buttons, and slot 0 is the root.
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.approval_line, 6);
    }
    // views
    public final android.widget.LinearLayout approvalLine;
    public final android.widget.Button firstTypeButton;
    public final android.widget.Button secondTypeButton;
    public final android.widget.LinearLayout firstTypeLayout;
    public final android.widget.LinearLayout secondTypeLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;
    // variables
    private View.OnClickListener clickHandler;
    private long mDirtyFlags = -1L;

    public ChooseApprovalTypeActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 is the root plus six views. A layout with a view of another type at any slot
        // fails on the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.approvalLine = (android.widget.LinearLayout) bindings[6];
        this.firstTypeButton = (android.widget.Button) bindings[2];
        this.firstTypeButton.setTag(null);
        this.secondTypeButton = (android.widget.Button) bindings[4];
        this.secondTypeButton.setTag(null);
        this.firstTypeLayout = (android.widget.LinearLayout) bindings[1];
        this.firstTypeLayout.setTag(null);
        this.secondTypeLayout = (android.widget.LinearLayout) bindings[3];
        this.secondTypeLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 under the lock and schedules a rebind. Several calls made before the rebind
     * runs collapse into one pass, which applies the last listener.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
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
        View.OnClickListener clickHandler = this.clickHandler;

        // Runs when either the handler bit 0x1 or the full-refresh bit 0x2 is set. With flags 0x2
        // from construction, 0x2 & 0x3 is 2, so the first pass always assigns the stored listener,
        // or null if none was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstTypeButton.setOnClickListener(clickHandler);
            this.secondTypeButton.setOnClickListener(clickHandler);
            this.firstTypeLayout.setOnClickListener(clickHandler);
            this.secondTypeLayout.setOnClickListener(clickHandler);
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending 0x1. That does no harm, since 0x2 passes the same check
            // in executeBindings().
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        // Returns false for any id; the listener can only be set through setClickHandler().
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static ChooseApprovalTypeActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker. Otherwise construction is refused with a
        // RuntimeException that names the tag found.
        if (!"layout/activity_choose_approval_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseApprovalTypeActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
