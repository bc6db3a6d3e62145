/*
 * Shows the title of one feedback type in a list row. setFeedbackType stores the model, marks bit
 * 0x1 and requests a rebind. executeBindings snapshots and clears the flags under the lock, reads
 * the model's title, and writes it to the title text when 0x1 or the full-rebind bit 0x2 is set. A
 * null model leads to null being written to the text view.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.FeedbackTypeListModel;

public class AdviceFeedbackListItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Ids for slots 2 and 3; slots 0 and 1, the root and the title text, come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.advice_feedback_item, 2);
        sViewsWithIds.put(R.id.item_line, 3);
    }
    public final LinearLayout itemLayout;
    public final TextView titleText;
    public final View itemLine;
    private final LinearLayout rootLayout;
    /**
     * The model currently shown; null until a setter call, and it may be set to null.
     */
    private FeedbackTypeListModel feedbackType;

    /**
     * Bit 0x1 means the model changed and 0x2 means rebind everything.
     */
    private long mDirtyFlags = -1L;

    public AdviceFeedbackListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, indices 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemLayout = (LinearLayout) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.itemLine = (View) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AdviceFeedbackListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout is rejected before any field is cast.
        if (!"layout/advice_feedback_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdviceFeedbackListItemBinding(bindingComponent, view);
    }

    public void setFeedbackType(FeedbackTypeListModel feedbackType) {
        this.feedbackType = feedbackType;
        synchronized(this) {
            // Recorded under the lock so that executeBindings() sees the change together with the new model
            // reference.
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
        // The model is read outside the lock. A setter racing with this pass raises 0x1 again, so
        // its model is shown on the following pass.
        final FeedbackTypeListModel feedbackType = this.feedbackType;
        java.lang.String titleFeedbackTypeListModel = null;

        // Computes the value first. With a null model the title stays null, so for example
        // setFeedbackType(null) followed by a pass calls setText(null).
        if ((dirtyFlags & 0x3L) != 0) {


            if (feedbackType != null) {
                // read feedbackType.title
                titleFeedbackTypeListModel = feedbackType.title;
            }
        }
        // The same mask gates the view write, so the text changes only on passes where the model
        // or the whole binding was marked dirty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setText(titleFeedbackTypeListModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set and cleared by executeBindings.
        synchronized(this) {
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
        // 0x2 passes the 0x3 mask, so the title is written on the first pass even before any model
        // is set.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
