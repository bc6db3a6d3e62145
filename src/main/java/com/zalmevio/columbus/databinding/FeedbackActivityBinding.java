/*
 * Binds the feedback screen, whose only bound value is a click listener for the submit button. The
 * listener goes in through setClickListener(), which stores it, sets bit 0x1 and schedules a pass;
 * executeBindings() then installs it on btnFeedbackSubmit. setVariable() refuses every id, so the
 * setter is the only way to supply the listener. The other views are exposed as fields for callers
 * to fill.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class FeedbackActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps ids to slots 2 to 4; slot 1, the submit button, is found by its binding tag rather than
     * by id.
     */
    private static final SparseIntArray viewsWithIds;
    public final Button btnFeedbackSubmit;
    public final EditText etFeedbackContent;
    public final LinearLayout feedbackLayout;
    public final TextView tvFeedbackCount;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.feedbackLayout, 2);
        // The ids feedbackContent and feedbackCountText feed the fields etFeedbackContent and
        // tvFeedbackCount.
        viewsWithIds.put(R.id.feedbackContent, 3);
        viewsWithIds.put(R.id.feedbackCountText, 4);
    }

    public FeedbackActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.etFeedbackContent = (EditText) bindings[3];
        this.tvFeedbackCount = (TextView) bindings[4];
        this.feedbackLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The button's tag is cleared after mapping, as the root's is, so the tag is free once
        // binding is set up.
        this.btnFeedbackSubmit = (Button) bindings[1];
        this.btnFeedbackSubmit.setTag(null);
        setRootTag(root);
        // The pass scheduled here installs whatever clickListener holds; before any call to
        // setClickListener() that is null.
        invalidateAll();
    }

    public static FeedbackActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/feedback_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fires for bit 0x1 (new listener) or bit 0x2 (full refresh). For example, right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the current listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnFeedbackSubmit.setOnClickListener(this.clickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses 2L rather than 0x1L, which is the listener bit in this class. The mask in executeBindings()
            // still covers it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The field is stored before the bit is raised, so the scheduled pass reads the new
        // listener.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * Holds the listener until the next pass applies it.
     */
    private View.OnClickListener clickListener;
}
