/*
 * Binds a scrolling screen with two sections, each a layout holding a MeasuredListView, plus a
 * hint text. mapBindings fills six slots: the root ScrollView at 0 and five id'd views at 1 to 5.
 * There are no variables, so invalidateAll sets bit 0x1 and executeBindings only clears it. The
 * lists and the hint are filled through the public fields by outside code.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.MeasuredListView;

public class NotificationModeActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are the mode layout and its list, slot 3 is the hint, and slots 4 and 5 are
     * the channel layout and its list.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notification_mode_layout, 1);
        sViewsWithIds.put(R.id.notification_mode_list_view, 2);
        sViewsWithIds.put(R.id.total_send_hint, 3);
        sViewsWithIds.put(R.id.notification_channel_layout, 4);
        sViewsWithIds.put(R.id.notification_channel_list_view, 5);
    }
    // views
    private final ScrollView mRootScroll;
    public final LinearLayout channelLayout;
    public final MeasuredListView channelListView;
    public final LinearLayout modeLayout;
    public final MeasuredListView modeListView;
    public final TextView totalSendHint;
    // dirty flags
    private long mDirtyFlags = -1L;

    public NotificationModeActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The root is the only tagged view, so it is the only one whose tag is cleared.
        this.mRootScroll = (ScrollView) bindings[0];
        this.mRootScroll.setTag(null);
        this.channelLayout = (LinearLayout) bindings[4];
        this.channelListView = (MeasuredListView) bindings[5];
        this.modeLayout = (LinearLayout) bindings[1];
        this.modeListView = (MeasuredListView) bindings[2];
        this.totalSendHint = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static NotificationModeActivityBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // The tag check must pass before the constructor casts slot 0 to ScrollView.
        if (!"layout/notification_mode_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationModeActivityBinding(bindingComponent, view);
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
        // Reads under the same lock as executeBindings, which writes 0 here.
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
            // Replaces any existing flags with the single bit this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
