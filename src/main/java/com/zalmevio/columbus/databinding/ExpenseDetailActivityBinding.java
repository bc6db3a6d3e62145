/*
 * Holds the views of the expense-detail screen and drives two nested bindings, one for the
 * item-detail include and one for the bottom-button include. The constructor walks the inflated
 * tree once through mapBindings(), stores each slot in a field, and then calls invalidateAll() so
 * a first pass is scheduled. invalidateAll(), executeBindings() and hasPendingBindings() each
 * forward to both nested bindings, so callers only ever deal with this object. The one mutable
 * state is dirtyFlags, read and written under the instance lock. No layout variables or observable
 * fields are bound, and views are reached through the public final fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.widget.ApprovalBtnView;
import com.zalmevio.columbus.approval.widget.ApprovalOperationBar;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.widget.MeasuredListView;

public class ExpenseDetailActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * Shared by all instances and filled once in the static block; tells mapBindings() which
     * container slots hold includes and where their bindings go.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Resource ids of views found by id rather than by binding tag, each mapped to its slot (5 to
     * 13).
     */
    private static final SparseIntArray viewsWithIds;
    public final ApprovalBtnView afloatApprovalBtn;
    public final ApprovalOperationBar approvalOperationBar;
    public final BottomBtnLayoutBinding bottomBtnLayout;
    public final ItemDetailLayoutBinding itemDetailLayout;
    public final LinearLayout llAfloatApproval;
    public final MeasuredListView llCost;
    public final LinearLayout llDetailCostListBottom;
    public final LoadingView globalLoadingView;
    public final LoadingView loadingViewCost;
    public final QCScrollView svExpenseDetail;
    public final TextView tvBottomTotalMoney;
    private final FrameLayout frameRoot;
    private final LinearLayout itemDetailContainer;
    private final LinearLayout bottomContainer;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll() replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // The size 14 must match the count passed to mapBindings(...) in the constructor. Slots 0 to 13
        // cover the root, two containers, two includes and nine id-mapped views.
        includedLayouts = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        // The container in slot 1 (itemDetailContainer) holds the item_detail_layout include,
        // whose nested binding is stored in slot 3 and read back as itemDetailLayout.
        includedLayouts.setIncludes(1, new String[] {"item_detail_layout"}, new int[] {3}, new int[] {R.layout.item_detail_layout});
        // Same pattern for the container in slot 2 (bottomContainer): the bottom_btn_layout
        // binding lands in slot 4.
        includedLayouts.setIncludes(2, new String[] {"bottom_btn_layout"}, new int[] {4},
                new int[] {R.layout.bottom_btn_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sv_expense_detail, 5);
        viewsWithIds.put(R.id.ll_cost, 6);
        viewsWithIds.put(R.id.loading_view_cost, 7);
        viewsWithIds.put(R.id.ll_detail_cost_list_bottom, 8);
        viewsWithIds.put(R.id.tv_bottom_total_money, 9);
        viewsWithIds.put(R.id.ll_afloat_approval, 10);
        viewsWithIds.put(R.id.afloat_Approval_Btn, 11);
        viewsWithIds.put(R.id.approval_operation_bar, 12);
        viewsWithIds.put(R.id.global_loading_view, 13);
    }

    public ExpenseDetailActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 registers no observable fields, so onFieldChange() never has anything to handle.
        super(bindingComponent, root, 0);
        // Each array index holds the view or nested binding for that slot; a cast below throws
        // ClassCastException if the layout changes that view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds);
        this.afloatApprovalBtn = (ApprovalBtnView) bindings[11];
        this.approvalOperationBar = (ApprovalOperationBar) bindings[12];
        this.globalLoadingView = (LoadingView) bindings[13];
        this.bottomBtnLayout = (BottomBtnLayoutBinding) bindings[4];
        this.itemDetailLayout = (ItemDetailLayoutBinding) bindings[3];
        this.llAfloatApproval = (LinearLayout) bindings[10];
        this.llCost = (MeasuredListView) bindings[6];
        this.llDetailCostListBottom = (LinearLayout) bindings[8];
        this.loadingViewCost = (LoadingView) bindings[7];
        this.frameRoot = (FrameLayout) bindings[0];
        // Slot 0 is the root; clearing its tag, and the two containers' tags below, removes the
        // marker mapBindings() matched on.
        this.frameRoot.setTag(null);
        this.itemDetailContainer = (LinearLayout) bindings[1];
        this.itemDetailContainer.setTag(null);
        this.bottomContainer = (LinearLayout) bindings[2];
        this.bottomContainer.setTag(null);
        this.svExpenseDetail = (QCScrollView) bindings[5];
        this.tvBottomTotalMoney = (TextView) bindings[9];
        // Records this binding on the root so it can be looked up from the view; invalidateAll()
        // must run after every field is set, because it touches both nested bindings.
        setRootTag(root);
        invalidateAll();
    }

    public static ExpenseDetailActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag is rejected too, since equals(null) is false, and the message then
        // ends in "null".
        if (!"layout/expense_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpenseDetailActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under one lock, so a bit set by another thread between the
        // two steps is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Nothing is bound at this level, so a pass consists of flushing the item-detail include
        // and then the bottom-button include.
        this.itemDetailLayout.executePendingBindings();
        this.bottomBtnLayout.executePendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced.
            dirtyFlags = 0x1L;
        }
        // The includes are invalidated before requestRebind(), so the scheduled pass finds them
        // dirty as well.
        this.itemDetailLayout.invalidateAll();
        this.bottomBtnLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work at this level or in either include; the include checks run
            // outside this object's lock.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemDetailLayout.hasPendingBindings()) {
            return true;
        }
        if (this.bottomBtnLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
