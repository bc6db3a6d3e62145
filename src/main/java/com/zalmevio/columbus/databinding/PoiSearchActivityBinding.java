/*
 * Holds the views of a search screen: a clearable search box, an empty-page layout, a loading view
 * and a result list. It binds one click listener to the cancel text. setCallback sets bit 0x1 and
 * invalidateAll sets bit 0x2, and executeBindings attaches the current listener to the cancel text
 * when either bit is set. The other views are left for callers to drive.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.ClearEditText;
import com.zalmevio.columbus.widget.view.LoadingView;

public class PoiSearchActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids map to slots 2 to 5. Slot 1 is the cancel text, found by its binding tag and
        // cleared in the constructor, and slot 0 is the root.
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.ll_empty_page, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.lv_search, 5);
    }

    public final ClearEditText searchEdit;
    public final LinearLayout emptyPageLayout;
    public final LoadingView loadingView;
    public final ListView searchList;
    public final TextView cancelText;
    private final LinearLayout rootLayout;
    private View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public PoiSearchActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, indices 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.searchEdit = (ClearEditText) bindings[2];
        this.emptyPageLayout = (LinearLayout) bindings[3];
        this.loadingView = (LoadingView) bindings[4];
        this.searchList = (ListView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[1];
        this.cancelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException unless the view carries this layout's root tag.
     */
    public static PoiSearchActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/poi_search_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PoiSearchActivityBinding(bindingComponent, view);
    }

    /**
     * A null listener is stored as well, and the next pass then clears the cancel text's listener.
     */
    public void setCallback(View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * The flags are taken and cleared together under the lock. For example, right after
     * construction they are 0x2, which passes the 0x3 test, so the cancel text gets whatever
     * listener is set, possibly null.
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

            cancelText.setOnClickListener(callback);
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
     * Overwrites pending bits with 0x2, which is still enough to pass the 0x3 test and rebind the
     * listener.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
