/*
 * Gives code typed access to the budget usage screen: the header, scroll view, list and loading
 * view, plus the title, value and unit texts for the general, expenditure and surplus budgets. The
 * only value it binds itself is one click listener, shared by the header icon and the two float
 * icons. setClickListener marks bit 0x1 and invalidateAll marks bit 0x2. Either bit causes the
 * next executeBindings to set the listener on all three icons.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.widget.AutoResizeTextView;
import com.zalmevio.widget.MeasuredListView;

public class BudgetUsageActivityBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final ImageView headerIcon;
    public final LinearLayout floatShowLayout;
    public final LinearLayout usageHeadLayout;
    public final MeasuredListView usageListView;
    public final QCScrollView scrollView;
    public final TextView calendarTitle;
    public final AutoResizeTextView expenditureBudgetTitle;
    public final AutoResizeTextView expenditureBudgetText;
    public final TextView expenditureBudgetUnit;
    public final AutoResizeTextView generalBudgetTitle;
    public final AutoResizeTextView generalBudgetText;
    public final TextView generalBudgetUnit;
    public final TextView headerText;
    public final LoadingView loadingView;
    public final ImageView floatShowIcon;
    public final ImageView floatHideIcon;
    public final LinearLayout rootLayout;
    public final AutoResizeTextView surplusBudgetTitle;
    public final AutoResizeTextView surplusBudgetText;
    public final TextView surplusBudgetUnit;
    private View.OnClickListener clickListener;
    /**
     * All bits are set until the constructor's invalidateAll assigns 0x2, so the listener is
     * applied on the first pass.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Twenty slots in all: slot 0 is the root, slots 1 to 3 are the tagged icons, and these
        // ids place the other views at slots 4 to 19. Each field below then takes its view by slot
        // number.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.header_txt, 4);        sViewsWithIds.put(R.id.budget_usage_scroll_view, 5);        sViewsWithIds.put(R.id.budget_usage_head, 6);        sViewsWithIds.put(R.id.calendar_title, 7);        sViewsWithIds.put(R.id.general_budget_txt, 8);        sViewsWithIds.put(R.id.general_budget_unit, 9);        sViewsWithIds.put(R.id.general_budget_title, 10);        sViewsWithIds.put(R.id.expenditure_budget_txt, 11);        sViewsWithIds.put(R.id.expenditure_budget_unit, 12);        sViewsWithIds.put(R.id.expenditure_budget_title, 13);        sViewsWithIds.put(R.id.surplus_budget_txt, 14);        sViewsWithIds.put(R.id.surplus_budget_unit, 15);        sViewsWithIds.put(R.id.surplus_budget_title, 16);        sViewsWithIds.put(R.id.budget_usage_list_view, 17);        sViewsWithIds.put(R.id.loading_view, 18);        sViewsWithIds.put(R.id.budget_usage_float_show_view, 19);    }

    public BudgetUsageActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Slot 1 is the header icon, slot 2 the hide icon and slot 3 the show icon. Only these
        // tagged views and the root have their tags cleared; views taken by id are left as they
        // are.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds);        this.headerIcon = (ImageView) bindings[1];
        this.headerIcon.setTag(null);
        this.floatShowLayout = (LinearLayout) bindings[19];
        this.usageHeadLayout = (LinearLayout) bindings[6];
        this.usageListView = (MeasuredListView) bindings[17];
        this.scrollView = (QCScrollView) bindings[5];
        this.calendarTitle = (TextView) bindings[7];
        this.expenditureBudgetTitle = (AutoResizeTextView) bindings[13];
        this.expenditureBudgetText = (AutoResizeTextView) bindings[11];
        this.expenditureBudgetUnit = (TextView) bindings[12];
        this.generalBudgetTitle = (AutoResizeTextView) bindings[10];
        this.generalBudgetText = (AutoResizeTextView) bindings[8];
        this.generalBudgetUnit = (TextView) bindings[9];
        this.headerText = (TextView) bindings[4];
        this.loadingView = (LoadingView) bindings[18];
        this.floatShowIcon = (ImageView) bindings[3];
        this.floatShowIcon.setTag(null);
        this.floatHideIcon = (ImageView) bindings[2];
        this.floatHideIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.surplusBudgetTitle = (AutoResizeTextView) bindings[16];
        this.surplusBudgetText = (AutoResizeTextView) bindings[14];
        this.surplusBudgetUnit = (TextView) bindings[15];
        setRootTag(view);
        invalidateAll();
    }
    public static BudgetUsageActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag. After construction the root's
        // tag is null, so a second bind on it throws.
        if (!"layout/budget_usage_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BudgetUsageActivityBinding(bindingComponent, view);
    }    public void setClickListener(View.OnClickListener param) {
        this.clickListener = param;
        // The lock pairs with the one in executeBindings, so the listener bit cannot be cleared
        // unseen between read and reset.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means that a listener set during
            // the pass marks a new pass instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            // One listener is set on all three icons, so its onClick tells them apart only by the
            // view it receives. A null listener removes it from all three at once.
            this.headerIcon.setOnClickListener(clickListener);
            this.floatShowIcon.setOnClickListener(clickListener);
            this.floatHideIcon.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass runs, and again after each
            // setClickListener or invalidateAll until the next pass.
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: no variable ids are handled here.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (the super call passes 0), so there is never a change to
        // report.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending 0x1 is replaced. This loses nothing, because
            // executeBindings treats 0x2 as covering the listener too.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
