/*
 * Binds the location trim screen, keeping the map, the loading view, the list and two clickable
 * views in typed fields. mapBindings fills six slots: the root and two tagged views (slots 0 to 2)
 * plus three id'd views (slots 3 to 5). setClickHandler records one listener and sets bit 0x1.
 * Each executeBindings pass takes and clears the flags; if bit 0x1 or the all-dirty bit 0x2 is
 * present, it puts that listener on mapImage and trimLayout. This binding sets nothing on the map
 * view, the loading view or the list.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class LocationTrimActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 go to the ids below; slots 0 to 2 are left for the root and the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map_view, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.ll_location_trim, 5);
    }
    // views
    public final ImageView mapImage;
    public final ListView locationListView;
    public final LinearLayout trimLayout;
    public final LoadingView loadingView;
    public final MapView mapView;
    private final LinearLayout mRootLayout;
    // variables
    private View.OnClickListener mClickHandler;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LocationTrimActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only the tagged views (slots 0 to 2) have their tag cleared; the id'd views keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mapImage = (ImageView) bindings[2];
        this.mapImage.setTag(null);
        this.locationListView = (ListView) bindings[5];
        this.trimLayout = (LinearLayout) bindings[1];
        this.trimLayout.setTag(null);
        this.loadingView = (LoadingView) bindings[4];
        this.mapView = (MapView) bindings[3];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static LocationTrimActivityBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/location_trim_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationTrimActivityBinding(bindingComponent, view);
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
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
        // localize variables for thread safety
        android.view.View.OnClickListener ClickHandler = mClickHandler;

        // Either bit is enough. After construction the flags hold 0x2, so the first pass attaches
        // mClickHandler even while it is still null. A later setClickHandler sets 0x1 to replace
        // it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mapImage.setOnClickListener(ClickHandler);
            this.trimLayout.setOnClickListener(ClickHandler);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
