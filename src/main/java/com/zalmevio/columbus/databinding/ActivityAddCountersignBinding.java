/*
 * Binds the add-countersign screen's views to fields and wires one shared click listener onto
 * three of them. The constructor finds every view through mapBindings, then calls invalidateAll(),
 * which sets the full-rebind bit and schedules executeBindings(). setClickHandler() stores the
 * listener and sets bit 0x1. executeBindings() snapshots and clears mDirtyFlags under the lock,
 * and if either bit is set it attaches the current listener to buttonLeft, buttonRight and
 * countersignBar. No other view is written.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class ActivityAddCountersignBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 7 of the bindings array. Slot 0 is the root, and slots 1 to 3
     * are the tagged views that receive the listener.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.choose_add_countersign_person, 4);
        sViewsWithIds.put(R.id.tv_approver, 5);
        sViewsWithIds.put(R.id.et_approve_advice, 6);
        sViewsWithIds.put(R.id.approve_advice_size_txt, 7);
    }

    public final EditText approveAdviceEdit;
    public final TextView approveAdviceSizeText;
    public final Button buttonLeft;
    public final Button buttonRight;
    public final RelativeLayout countersignBar;
    public final TextView chooseCountersignPerson;
    private final LinearLayout rootLayout;
    public final TextView tvApprover;
    /**
     * Read only in executeBindings(). It may be null, and then the three views are given a null
     * listener.
     */
    private OnClickListener mClickHandler;
    /**
     * All bits set, so the first executeBindings() attaches the handler to all three views.
     */
    private long mDirtyFlags = -1;

    public ActivityAddCountersignBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 8 covers slot 0 through slot 7, one past the highest index put in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.approveAdviceEdit = ((EditText) bindings[6]);
        this.approveAdviceSizeText = ((TextView) bindings[7]);
        this.buttonLeft = ((Button) bindings[3]);
        // Clears the tag that mapBindings used to place this view in slot 3. The same is done for
        // every tag-found view.
        this.buttonLeft.setTag(null);
        this.buttonRight = ((Button) bindings[2]);
        this.buttonRight.setTag(null);
        this.chooseCountersignPerson = ((TextView) bindings[4]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.countersignBar = ((RelativeLayout) bindings[1]);
        this.countersignBar.setTag(null);
        this.tvApprover = ((TextView) bindings[5]);
        setRootTag(root);
        // Overwrites the -1 start value with 0x2 and schedules the first pass, so the listener,
        // possibly still null, is attached once executeBindings() runs.
        invalidateAll();
    }

    public static ActivityAddCountersignBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag names this layout is accepted. Any other tag, including none,
        // throws.
        if (!"layout/activity_add_countersign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddCountersignBinding(bindingComponent, view);
    }

    public void setClickHandler(OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        // The OR keeps a pending 0x2 from invalidateAll() while adding the handler bit. The field
        // is written before the lock, and the pass reads it after taking its snapshot.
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
        OnClickListener clickHandler = mClickHandler;

        // Mask 0x3 is the handler bit plus the full-rebind bit. After setClickHandler() the flags
        // are 0x1, and 0x1 & 0x3 = 1, so the listeners are rewritten. After invalidateAll(), 0x2 &
        // 0x3 = 2 does the same.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                this.buttonLeft.setOnClickListener(clickHandler);
                this.buttonRight.setOnClickListener(clickHandler);
                this.countersignBar.setOnClickListener(clickHandler);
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
        // No variable id is accepted, so the handler can only be set through setClickHandler().
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever requests a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any other pending bits. 0x2 alone still passes
            // the 0x3 mask in executeBindings().
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
