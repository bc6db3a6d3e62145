/*
 * View binding for the budget cost-center screen. It exposes typed references to its header,
 * scroll view, totals and loading views, and binds one value, a click listener, to the three
 * header icons. Views with ids map to slots 4 to 15 of the mapBindings array. Slots 0 to 3 hold
 * the root and the three icons, which are not in the id table; the constructor clears their tags
 * after mapping. setClickListener stores the listener, marks bit 1 and requests a rebind.
 * executeBindings then takes and resets the flags under the lock, and attaches the listener to all
 * three icons when either bit is set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.widget.AutoResizeTextView;

public class BudgetCostCenterActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot; mapBindings fills 16 slots, covering these twelve plus slots 0 to
     * 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private View.OnClickListener clickListener;
    public final AutoResizeTextView annualBudget;
    public final TextView annualBudgetUnit;
    public final TextView calendarTitle;
    public final TextView costCenterCount;
    public final RelativeLayout container;
    public final LinearLayout costCenterHead;
    public final QCScrollView costCenterScrollView;
    public final TextView expenseTotalTitle;
    public final TextView floatExpenseTotalTitle;
    public final LinearLayout floatShowView;
    public final TextView headerText;
    public final ImageView leftIcon;
    public final LoadingView loadingView;
    // Bit 1: click listener changed; bit 2: everything invalidated.
    private long mDirtyFlags = -1;
    public final ImageView middleIcon;
    public final ImageView rightIcon;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.header_txt, 4);
        sViewsWithIds.put(R.id.budget_cost_center_scroll_view, 5);
        sViewsWithIds.put(R.id.budget_cost_center_head, 6);
        sViewsWithIds.put(R.id.calendar_title, 7);
        sViewsWithIds.put(R.id.budget_cost_center_count, 8);
        sViewsWithIds.put(R.id.cost_center_annual_budget, 9);
        sViewsWithIds.put(R.id.cost_center_annual_budget_unit, 10);
        sViewsWithIds.put(R.id.expense_total_title, 11);
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.loading_view, 13);
        sViewsWithIds.put(R.id.budget_cost_center_float_show_view, 14);
        sViewsWithIds.put(R.id.float_expense_total_title, 15);
    }

    public static BudgetCostCenterActivityBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged with this layout's tag is accepted. Any other tag, including
        // null, throws a RuntimeException naming the tag.
        if ("layout/budget_cost_center_activity_0".equals(v.getTag())) {
            return new BudgetCostCenterActivityBinding(bindingComponent, v);
        }
        throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
    }

    public BudgetCostCenterActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.annualBudget = (AutoResizeTextView) bindings[9];
        this.annualBudgetUnit = (TextView) bindings[10];
        this.calendarTitle = (TextView) bindings[7];
        this.costCenterCount = (TextView) bindings[8];
        this.container = (RelativeLayout) bindings[12];
        this.costCenterHead = (LinearLayout) bindings[6];
        this.costCenterScrollView = (QCScrollView) bindings[5];
        this.expenseTotalTitle = (TextView) bindings[11];
        this.floatExpenseTotalTitle = (TextView) bindings[15];
        this.floatShowView = (LinearLayout) bindings[14];
        this.headerText = (TextView) bindings[4];
        this.leftIcon = (ImageView) bindings[1];
        // Each tagged view has its tag cleared once captured, and the root gets this binding via
        // setRootTag.
        this.leftIcon.setTag(null);
        this.loadingView = (LoadingView) bindings[13];
        this.middleIcon = (ImageView) bindings[3];
        this.middleIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[2];
        this.rightIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the "invalidate all" bit, 2. Because executeBindings() tests with mask 3, the listeners
            // are still applied on the first pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether a listener change or a full invalidation, counts as pending
            // work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id. The click listener can only be set through setClickListener.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Only the flag update is locked. The listener field itself is read by executeBindings
        // after the lock is released.
        this.clickListener = clickListener;
        synchronized (this) {
            // The OR keeps bit 2 if a full invalidation is still pending, so neither request is
            // lost.
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = this.clickListener;
        // Worked cases: right after construction the flags are 2, and 2 & 3 = 2, so the icons get
        // the current listener, null if none was set yet. After setClickListener alone the flags
        // are 1, which also passes. With no change the flags are 0 and the icons are left alone.
        if ((dirtyFlags & 3) != 0) {
            // One listener serves all three icons, so it must tell them apart by the clicked view.
            // Binding a null listener removes any earlier one.
            this.leftIcon.setOnClickListener(onClickListener);
            this.middleIcon.setOnClickListener(onClickListener);
            this.rightIcon.setOnClickListener(onClickListener);
        }
    }
}
