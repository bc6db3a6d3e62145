/*
 * Binds the cost ranking detail header layout to public view fields and attaches one click
 * listener to its ring and header-search rows. The constructor fills fourteen slots, casts them to
 * the fields and calls invalidateAll. setClickListener sets bit 0 and invalidateAll sets bit 1,
 * and each requests a rebind. executeBindings swaps the flags for 0 under the lock and, when
 * either bit was set, gives the stored listener to headerSearchLayout and ringLayout. The texts,
 * ring image and loading view are exposed for callers to fill.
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
import com.zalmevio.columbus.widget.view.LoadingView;

public class ItemCostRankingDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ringImage;
    public final LinearLayout headerSearchLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout ringLayout;
    public final LoadingView loadingView;
    private long mDirtyFlags = -1L;
    private View.OnClickListener mClickListener;
    private final LinearLayout rootLayout;
    public final RelativeLayout headerRingLayout;
    public final TextView amountText;
    public final TextView amountHintText;
    public final TextView endMonthText;
    public final TextView endYearText;
    public final TextView startMonthText;
    public final TextView startYearText;
    public final TextView subjectText;

    public ItemCostRankingDetailBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slots 1 and 2, read as ringLayout and headerSearchLayout, are found by binding tags;
        // slots 3 to 13 come from sViewsWithIds, and slot 0 is the root.
        Object[] bindings = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        this.ringImage = (ImageView) bindings[4];
        this.headerSearchLayout = (LinearLayout) bindings[2];
        this.headerSearchLayout.setTag((Object) null);
        this.headerLayout = (LinearLayout) bindings[7];
        this.ringLayout = (LinearLayout) bindings[1];
        // Tags are cleared on each captured tagged view.
        this.ringLayout.setTag((Object) null);
        this.loadingView = (LoadingView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.headerRingLayout = (RelativeLayout) bindings[3];
        this.amountText = (TextView) bindings[6];
        this.amountHintText = (TextView) bindings[5];
        this.endMonthText = (TextView) bindings[11];
        this.endYearText = (TextView) bindings[10];
        this.startMonthText = (TextView) bindings[9];
        this.startYearText = (TextView) bindings[8];
        this.subjectText = (TextView) bindings[12];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_header_ring, 3);
        sViewsWithIds.put(R.id.iv_ring, 4);
        sViewsWithIds.put(R.id.tv_amount_hint, 5);
        sViewsWithIds.put(R.id.tv_amount, 6);
        // ll_header_search fills slot 7, which the constructor reads as headerLayout, not as
        // headerSearchLayout.
        sViewsWithIds.put(R.id.ll_header_search, 7);
        sViewsWithIds.put(R.id.tv_start_year, 8);
        sViewsWithIds.put(R.id.tv_start_month, 9);
        sViewsWithIds.put(R.id.tv_end_year, 10);
        sViewsWithIds.put(R.id.tv_end_month, 11);
        sViewsWithIds.put(R.id.tv_subject, 12);
        sViewsWithIds.put(R.id.loading_view, 13);
    }

    public static ItemCostRankingDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_cost_ranking_detail_0".equals(view.getTag())) {
            // bind throws if the root lacks this layout's tag, and the message shows the tag
            // found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemCostRankingDetailBinding(bindingComponent, view);
        }
    }

    /**
     * Marks bit 0 and schedules a pass; the actual setOnClickListener calls happen in executeBindings().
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
            // Example: flags of 2 from the constructor give 2 & 3 = 2, so both rows get the
            // listener, null until one is set; flags of 0 skip these calls and keep whatever
            // listener the rows already had.
            this.headerSearchLayout.setOnClickListener(clickListener);
            this.ringLayout.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // True from any setter or invalidateAll until executeBindings zeroes the flags.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, matching the 0 passed to super, so no change is ever
        // reported.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is dropped; the branch that tests both
            // bits still runs.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }
}
