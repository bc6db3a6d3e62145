/*
 * Routes taps on a settings screen to one listener. The action button and the cache, profile,
 * password, feedback and about rows all receive the listener stored by setCallback. setCallback
 * sets bit 0x1 and invalidateAll sets bit 0x2, and executeBindings attaches the current listener
 * to all six views when either bit is set. The schedule button view is only referenced and never
 * given the listener.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevio.columbus.R;

public class SettingActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The schedule button view is the only id-mapped view, at slot 7. Slots 1 to 6 are found
        // by binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.schedule_btn_view, 7);
    }

    public final Button actionButton;
    public final LinearLayout aboutItem;
    public final LinearLayout cacheItem;
    public final LinearLayout feedbackItem;
    public final LinearLayout passwordItem;
    public final LinearLayout profileItem;
    public final LinearLayout scheduleButtonView;
    private final RelativeLayout rootLayout;
    private View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public SettingActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0, the clickable views at 1 to 6 and the schedule view at 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[6];
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileItem = (LinearLayout) bindings[2];
        this.profileItem.setTag(null);
        this.passwordItem = (LinearLayout) bindings[3];
        this.passwordItem.setTag(null);
        this.scheduleButtonView = (LinearLayout) bindings[7];
        this.aboutItem = (LinearLayout) bindings[5];
        this.aboutItem.setTag(null);
        this.feedbackItem = (LinearLayout) bindings[4];
        this.feedbackItem.setTag(null);
        this.cacheItem = (LinearLayout) bindings[1];
        this.cacheItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException unless the view is this layout's tagged root.
     */
    public static SettingActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingActivityBinding(bindingComponent, view);
    }

    /**
     * The listener must tell the six views apart itself, for example by view id; null clears all
     * six.
     */
    public void setCallback(View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Mask 0x3 covers a new callback or a full pass. For example, setCallback before the first
     * pass leaves the flags at 0x3, and one pass sets the listener on all six views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener callback = mCallback;
        if ((dirtyFlags & 0x3L) != 0) {

            actionButton.setOnClickListener(callback);
            profileItem.setOnClickListener(callback);
            passwordItem.setOnClickListener(callback);
            aboutItem.setOnClickListener(callback);
            feedbackItem.setOnClickListener(callback);
            cacheItem.setOnClickListener(callback);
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

    /**
     * Overwrites pending bits with 0x2, which still passes the 0x3 test.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
