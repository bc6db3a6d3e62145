/*
 * Exposes the feedback screen's text view and list and attaches a shared click listener to the
 * text view only. setClickListener stores the listener and marks 0x1, and invalidateAll marks 0x2.
 * executeBindings clears the flags under the lock and reapplies the listener when either bit is
 * set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class AdviceFeedbackActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Only the list is found by id, at slot 2. Slots 0 and 1, the root and the feedback text, come
     * from layout tags.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mListView, 2);
    }
    public final TextView feedbackText;
    public final ListView listView;
    private final LinearLayout rootLayout;

    private View.OnClickListener mClickListener;


    /**
     * Bit 0x1 means the listener changed and 0x2 means rebind everything. The starting -1 makes
     * hasPendingBindings true even before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AdviceFeedbackActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: indices 0, 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.feedbackText = (TextView) bindings[1];
        this.feedbackText.setTag(null);
        this.listView = (ListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AdviceFeedbackActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a root that was not inflated from this layout.
        if (!"layout/advice_feedback_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdviceFeedbackActivityBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // The bit is set under the lock, so it cannot be lost against the read-and-clear in
        // executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = mClickListener;

        // Both 0x1 and 0x2 pass this mask. The list view never receives the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.feedbackText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero until the next executeBindings pass clears the flags.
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
        // Replaces the flags with 0x2 so that the next pass reattaches the listener.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
