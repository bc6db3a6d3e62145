/*
 * Binds the cost ranking detail layout to public view fields and attaches a click listener to its
 * avatar image only. The constructor maps six slots, casts them to the fields and calls
 * invalidateAll. setClickListener and invalidateAll set dirty bits and request a rebind.
 * executeBindings clears those bits and, when bit 0 or bit 1 was set, sets the stored listener on
 * the avatar.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

public class ActivityCostRankingDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView avatarImage;
    public final RelativeLayout titleLayout;
    public final PinnedSectionListView rankingListView;
    private long mDirtyFlags = -1L;
    private View.OnClickListener mClickListener;
    private final LinearLayout rootLayout;
    public final TextView costCenterText;
    public final TextView personNameText;

    public ActivityCostRankingDetailBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root and slot 1 is the avatar, found by its binding tag; slots 2 to 5 come
        // from the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag((Object) null);
        this.titleLayout = (RelativeLayout) bindings[2];
        this.rankingListView = (PinnedSectionListView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.costCenterText = (TextView) bindings[4];
        this.personNameText = (TextView) bindings[3];
        this.setRootTag(view);
        // Sets the flags to 2 in place of the initial -1, so the first pass installs the listener,
        // which stays null until setClickListener is called.
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 2);
        sViewsWithIds.put(R.id.tv_person_name, 3);
        sViewsWithIds.put(R.id.tv_cost_center, 4);
        sViewsWithIds.put(R.id.lv_cost_ranking, 5);
    }

    public static ActivityCostRankingDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws.
        if (!"layout/activity_cost_ranking_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCostRankingDetailBinding(bindingComponent, view);
        }
    }

    /**
     * The listener is stored before the bit is set; the view is only updated when executeBindings() runs later.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener clickListener = this.mClickListener;
        // bit 0: listener changed, bit 1: full rebind requested
        if ((dirtyFlags & 3L) != 0L) {
            // Example: flags of 1 after setClickListener give 1 & 3 = 1, so the avatar gets the
            // listener; flags of 0 skip this call and leave the avatar's earlier listener in
            // place.
            this.avatarImage.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Stays true from any setter or invalidateAll until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super call passes 0, so no change is ever
        // reported.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending bit 0 is dropped; bit 1 still
            // triggers the same listener branch.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }
}
