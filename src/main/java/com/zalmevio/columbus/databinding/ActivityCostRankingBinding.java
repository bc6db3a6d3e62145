/*
 * Connects the cost ranking screen's layout to public view fields and wires one click listener
 * onto its three picker rows. The constructor has the data binding library walk the inflated tree
 * into a 13-slot array and casts each slot to a field. It then calls invalidateAll so that a first
 * binding pass runs. setClickListener and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and, if bit 0 or bit 1
 * was set, hands the stored listener to the start-year, end-year and subordinate-type rows.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class ActivityCostRankingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout startYearLayout;
    public final LinearLayout endYearLayout;
    public final LinearLayout subordinateTypeLayout;
    public final LoadingView loadingView;
    public final ListView subordinateListView;
    /**
     * Bit 0 marks a new listener and bit 1 a full rebind; every read and write of the bits goes
     * through synchronized (this).
     */
    private long mDirtyFlags = -1L;
    private View.OnClickListener mClickListener;
    private final LinearLayout rootLayout;
    public final TextView endMonthText;
    public final TextView endYearText;
    public final TextView personCountText;
    public final TextView startMonthText;
    public final TextView startYearText;
    public final TextView subjectText;
    public final TextView subordinateTypeText;

    public ActivityCostRankingBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root, slots 1 to 3 are the rows found by their binding tags, and slots 4
        // to 12 are the views listed in sViewsWithIds, so the size 13 is the highest slot plus
        // one.
        Object[] bindings = mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds);
        this.startYearLayout = (LinearLayout) bindings[3];
        this.startYearLayout.setTag((Object) null);
        this.endYearLayout = (LinearLayout) bindings[2];
        this.endYearLayout.setTag((Object) null);
        this.subordinateTypeLayout = (LinearLayout) bindings[1];
        this.subordinateTypeLayout.setTag((Object) null);
        this.loadingView = (LoadingView) bindings[10];
        this.subordinateListView = (ListView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.endMonthText = (TextView) bindings[7];
        this.endYearText = (TextView) bindings[6];
        this.personCountText = (TextView) bindings[11];
        this.startMonthText = (TextView) bindings[5];
        this.startYearText = (TextView) bindings[4];
        this.subjectText = (TextView) bindings[9];
        this.subordinateTypeText = (TextView) bindings[8];
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_start_year, 4);
        sViewsWithIds.put(R.id.tv_start_month, 5);
        sViewsWithIds.put(R.id.tv_end_year, 6);
        sViewsWithIds.put(R.id.tv_end_month, 7);
        sViewsWithIds.put(R.id.tv_subordinate_type, 8);
        sViewsWithIds.put(R.id.tv_subject, 9);
        sViewsWithIds.put(R.id.lv_load, 10);
        sViewsWithIds.put(R.id.tv_person_count, 11);
        sViewsWithIds.put(R.id.lv_subordinate, 12);
    }

    public static ActivityCostRankingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // throws here, and the message shows the tag it had.
        if (!"layout/activity_cost_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCostRankingBinding(bindingComponent, view);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // ORing keeps a pending bit 1 from invalidateAll, so one pass serves both requests.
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
            // Example: right after construction the flags are 2, and 2 & 3 = 2, so the rows get
            // the listener, which is still null if none was set; after setClickListener the flags
            // are 1, and 1 & 3 = 1 applies the new one.
            this.startYearLayout.setOnClickListener(clickListener);
            this.endYearLayout.setOnClickListener(clickListener);
            this.subordinateTypeLayout.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;

            // Any set bit counts, so this stays true from a setter or invalidateAll until
            // executeBindings resets the flags to 0.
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
        // The layout declares no variables, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than ORing, which replaces the -1 from the field initializer and
            // any pending bit 0; bit 1 alone still makes executeBindings apply the listener.
            this.mDirtyFlags = 2L;
        }

        super.requestRebind();
    }
}
