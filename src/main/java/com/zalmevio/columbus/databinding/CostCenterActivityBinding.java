/*
 * Exposes the cost center screen's views to code and binds one value, a click listener, onto the
 * two picker layouts. Calls follow a fixed path: setClickListener stores the listener and marks
 * bit 0x1, invalidateAll marks bit 0x2, and both request a rebind. executeBindings later consumes
 * the bits and sets the listener on both pickers if either bit was set. The start and end year and
 * month, subject type, size and amount texts, scroll view, container and loading view get no
 * values from this class.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;

/**
 * Binds the cost center screen. The date range and subject picker layouts share the click
 * listener, while the date, amount and count texts are filled by code.
 */
public class CostCenterActivityBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final TextView salesTotalTitle;
    public final TextView amountText;
    public final TextView endMonthText;
    public final TextView endYearText;
    public final TextView sizeText;
    public final TextView startMonthText;
    public final TextView startYearText;
    public final TextView subjectTypeText;
    public final LinearLayout container;
    public final QCScrollView costCenterScrollView;
    public final LinearLayout subjectLayout;
    public final LinearLayout timeLayout;
    public final LoadingView loadingView;
    private final LinearLayout rootLayout;
    private View.OnClickListener clickListener;
    /**
     * All bits are set until the constructor's invalidateAll assigns 0x2, which guarantees one
     * full pass.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids cover slots 3 to 13. The tagged pickers sit at 1 (date range, ll_time) and 2
        // (subject, ll_cost_subject), and the root is at 0, giving 14 slots in all.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.tv_costcenter_start_year, 3);        sViewsWithIds.put(R.id.tv_costcenter_start_month, 4);        sViewsWithIds.put(R.id.tv_costcenter_end_year, 5);        sViewsWithIds.put(R.id.tv_costcenter_end_month, 6);        sViewsWithIds.put(R.id.tv_costcenter_subject_type, 7);        sViewsWithIds.put(R.id.tv_costcenter_size, 8);        sViewsWithIds.put(R.id.tv_costcenter_amount, 9);        sViewsWithIds.put(R.id.titleSalesTotal, 10);        sViewsWithIds.put(R.id.cost_center_scroll_view, 11);        sViewsWithIds.put(R.id.container, 12);        sViewsWithIds.put(R.id.loading_view, 13);
    }

    public CostCenterActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Fourteen slots are filled here. The sales total title at slot 10 is an id-mapped view,
        // so its tag is left as is.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);        this.salesTotalTitle = (TextView) bindings[10];
        this.amountText = (TextView) bindings[9];
        this.endMonthText = (TextView) bindings[6];
        this.endYearText = (TextView) bindings[5];
        this.sizeText = (TextView) bindings[8];
        this.startMonthText = (TextView) bindings[4];
        this.startYearText = (TextView) bindings[3];
        this.subjectTypeText = (TextView) bindings[7];
        this.container = (LinearLayout) bindings[12];
        this.costCenterScrollView = (QCScrollView) bindings[11];
        this.subjectLayout = (LinearLayout) bindings[2];
        this.subjectLayout.setTag(null);
        // Slot 1 is the date range picker and slot 2 the subject picker.
        this.timeLayout = (LinearLayout) bindings[1];
        this.timeLayout.setTag(null);
        this.loadingView = (LoadingView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag means bind will reject this view if it is passed in again.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    public static CostCenterActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws.
        if (!"layout/cost_center_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CostCenterActivityBinding(bindingComponent, view);
    }    public void setClickListener(View.OnClickListener param) {
        this.clickListener = param;
        // The flag is set under the lock used by executeBindings, so the read-and-reset there
        // cannot miss it.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one step lets a listener change made during the pass
        // schedule a fresh pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // With the 0x3 mask, a pass that has only the full-refresh bit still sets the listener, so
        // a listener set before invalidateAll is not skipped. For example, flags of 0x2 give 0x2 &
        // 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            this.subjectLayout.setOnClickListener(clickListener);
            this.timeLayout.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True only while some bit is pending, from construction or a later setter call until the
        // next pass.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled here.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered in the super call, there is nothing to react to.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending 0x1 with 0x2. No work is lost, since 0x2 also triggers the
            // listener step.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
