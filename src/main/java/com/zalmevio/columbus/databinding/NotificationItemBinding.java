/*
 * Binds one notification row and fills its title from an AlertsTitleItemModel. The constructor
 * maps four slots: two tagged views (the root at 0, the title at 1) and two id'd views (the
 * content text and the alert view). It then calls invalidateAll. setTitleItem stores the model and
 * sets bit 0x1. executeBindings swaps the flags out and, when that bit or the all-dirty bit 0x2 is
 * set, writes the model's title to titleText. The content text and the alert view are not written
 * here.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.AlertsTitleItemModel;

public class NotificationItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.sms_alert_view, 3);
    }
    // views
    public final TextView contentText;
    public final LinearLayout rootLayout;
    public final View smsAlertView;
    public final TextView titleText;
    // variables
    private AlertsTitleItemModel mTitleItem;
    // dirty flags
    private long mDirtyFlags = -1L;

    public NotificationItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.smsAlertView = (View) bindings[3];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static NotificationItemBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/notification_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationItemBinding(bindingComponent, view);
    }
    /**
     * Sets only the 0x1 bit; the title view is updated on the next scheduled pass, not during this
     * call.
     */
    public void setTitleItem(AlertsTitleItemModel TitleItem) {
        this.mTitleItem = TitleItem;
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
        AlertsTitleItemModel TitleItem = mTitleItem;
        java.lang.String TitleItemTitle = null;

        // Example: after construction the flags hold 0x2, and setTitleItem adds 0x1 to make 0x3;
        // the pass then reads the title and sets it. With a null model, the title text is set to
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read titleItem.title
            TitleItemTitle = (TitleItem) == null ? null : TitleItem.title;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setText(TitleItemTitle);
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
            // 0x2 falls inside the 0x3 mask, so a full rebind rewrites the title as well.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
