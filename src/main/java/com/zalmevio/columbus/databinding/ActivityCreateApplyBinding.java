/*
 * Binds the create-apply screen's views to fields and wires one click listener onto the action
 * text. The constructor fills the fields from mapBindings and calls invalidateAll(), which sets
 * bit 0x2 and schedules executeBindings(). setClickHandler() stores the listener and sets bit 0x1.
 * executeBindings() snapshots and clears the flags under the lock, and when either bit is set it
 * passes the current listener to actionText. The title, describe, supervisor, container and
 * loading views are only exposed and never written here.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class ActivityCreateApplyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 6 come from ids. Slot 0 is the root, and slot 1 is the tagged action text.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.global_loading_view, 2);
        sViewsWithIds.put(R.id.create_apply_title_name_text, 3);
        sViewsWithIds.put(R.id.create_apply_title_describe_text, 4);
        sViewsWithIds.put(R.id.create_apply_container, 5);
        sViewsWithIds.put(R.id.create_apply_supervisor_text, 6);
    }

    public final TextView actionText;
    public final LinearLayout createApplyContainer;
    public final TextView createApplyDescribeText;
    public final TextView createApplySupervisorText;
    public final TextView createApplyTitleNameText;
    public final LoadingView globalLoadingView;
    private final LinearLayout rootLayout;
    /**
     * May be null. A null handler is passed straight to setOnClickListener.
     */
    private OnClickListener mClickHandler;
    /**
     * All bits set, so the first executeBindings() sees both the handler bit 0x1 and the full-rebind bit 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityCreateApplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 covers slots 0 through 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionText = ((TextView) bindings[1]);
        this.createApplyContainer = ((LinearLayout) bindings[5]);
        this.createApplyDescribeText = ((TextView) bindings[4]);
        this.createApplySupervisorText = ((TextView) bindings[6]);
        this.createApplyTitleNameText = ((TextView) bindings[3]);
        this.globalLoadingView = ((LoadingView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Only actionText and the root were found by tag, so only they have a tag to clear.
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCreateApplyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_create_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateApplyBinding(bindingComponent, view);
    }

    public void setClickHandler(OnClickListener ClickHandler) {
        // The field is set outside the lock. executeBindings() reads it after its snapshot, so the
        // latest handler is the one attached.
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
        OnClickListener clickHandler = mClickHandler;

        // 0x3 covers both bits. Flags of 0x1 from setClickHandler() or 0x2 from invalidateAll()
        // each give a non-zero result.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                this.actionText.setOnClickListener(clickHandler);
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
        // No variable id is recognised, so the handler is reachable only through
        // setClickHandler().
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces the pending bits with 0x2, which still passes the 0x3
            // mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
