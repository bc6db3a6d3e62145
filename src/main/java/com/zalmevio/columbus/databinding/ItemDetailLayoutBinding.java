/*
 * Binds the item-detail block that the expense-detail screen includes. The constructor maps the
 * root, one nested approval binding and twenty-five id-marked views into 27 slots and publishes
 * them as fields. The nested ItemDetailsApproveBinding is driven from here, because
 * invalidateAll(), executeBindings() and hasPendingBindings() each forward to it. No variables or
 * observable fields are bound: a pass resets dirtyFlags and flushes the nested binding, and
 * callers fill the views through the public fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.widget.ApprovalBtnView;
import com.zalmevio.columbus.widget.view.VerticalLineLayout;

public class ItemDetailLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps ids to slots 2 to 26; slot 0 is the root and slot 1 is the include.
     */
    private static final SparseIntArray viewsWithIds;
    public final ApprovalBtnView btnApprove;
    public final TextView headTotalMoney;
    public final ImageView ivArrow;
    public final ItemDetailsApproveBinding approveLayout;
    public final LinearLayout llCostCenterExcessWarning;
    public final LinearLayout llCostExcessHint;
    public final LinearLayout llDetailsCost;
    public final LinearLayout llHead;
    public final LinearLayout llLoan;
    public final LinearLayout llRelation;
    public final TextView tvCostCenter;
    public final TextView tvCostCenterExcessHint;
    public final TextView tvCostCenterNumber;
    public final TextView tvCostCenterTitle;
    public final TextView tvCostCenterWarning;
    public final TextView tvCostExcessHint;
    public final TextView tvDetailCustom;
    public final TextView tvDetailDate;
    public final TextView tvDetailHint;
    public final TextView tvDetailPeopleName;
    public final TextView tvDetailSpecial;
    public final TextView tvDetailTitle;
    public final TextView tvDetailType;
    public final TextView tvDetailsCostHint;
    public final TextView tvLoanMoney;
    public final VerticalLineLayout excessLine;
    private final LinearLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll() narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // Sized 27 to match the count passed to mapBindings(): slot 0 is the root, slot 1 the
        // include, and slots 2 to 26 the id-mapped views.
        includedLayouts = new android.databinding.ViewDataBinding.IncludedLayouts(27);
        // Index 0 means the include sits directly in the root layout; its binding is stored in
        // slot 1 and read back as approveLayout.
        includedLayouts.setIncludes(0, new String[] {"item_details_approve"}, new int[] {1},
                new int[] {R.layout.item_details_approve});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_detail_hint, 2);
        viewsWithIds.put(R.id.ll_head, 3);
        viewsWithIds.put(R.id.tv_detail_title, 4);
        viewsWithIds.put(R.id.head_total_money, 5);
        viewsWithIds.put(R.id.tv_detail_type, 6);
        viewsWithIds.put(R.id.tv_detail_people_name, 7);
        viewsWithIds.put(R.id.tv_detail_date, 8);
        // Several field names differ from their ids: approval_btn feeds btnApprove (slot 9),
        // im_detail_arrow feeds ivArrow (slot 11) and vl_excess feeds excessLine (slot 18), so
        // look views up by id when editing the layout.
        viewsWithIds.put(R.id.approval_btn, 9);
        viewsWithIds.put(R.id.tv_detail_custom, 10);
        viewsWithIds.put(R.id.im_detail_arrow, 11);
        viewsWithIds.put(R.id.ll_relation, 12);
        viewsWithIds.put(R.id.tv_cost_center_title, 13);
        viewsWithIds.put(R.id.tv_cost_center, 14);
        viewsWithIds.put(R.id.tv_cost_center_number, 15);
        viewsWithIds.put(R.id.ll_loan, 16);
        viewsWithIds.put(R.id.tv_loan_money, 17);
        viewsWithIds.put(R.id.vl_excess, 18);
        viewsWithIds.put(R.id.ll_cost_center_excess_warning, 19);
        viewsWithIds.put(R.id.tv_cost_center_warning, 20);
        viewsWithIds.put(R.id.tv_cost_center_excess_hint, 21);
        viewsWithIds.put(R.id.ll_cost_excess_hint, 22);
        viewsWithIds.put(R.id.tv_cost_excess_hint, 23);
        viewsWithIds.put(R.id.ll_details_cost, 24);
        viewsWithIds.put(R.id.tv_details_cost_hint, 25);
        viewsWithIds.put(R.id.tv_detail_special, 26);
    }

    public ItemDetailLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every index used below comes from the tables above; a cast throws ClassCastException if
        // the layout changes a view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, includedLayouts, viewsWithIds);
        this.btnApprove = (ApprovalBtnView) bindings[9];
        this.headTotalMoney = (TextView) bindings[5];
        this.ivArrow = (ImageView) bindings[11];
        this.approveLayout = (ItemDetailsApproveBinding) bindings[1];
        this.llCostCenterExcessWarning = (LinearLayout) bindings[19];
        this.llCostExcessHint = (LinearLayout) bindings[22];
        this.llDetailsCost = (LinearLayout) bindings[24];
        this.llHead = (LinearLayout) bindings[3];
        this.llLoan = (LinearLayout) bindings[16];
        this.llRelation = (LinearLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; all other views here are found by id or
        // are the include.
        this.rootLayout.setTag(null);
        this.tvCostCenter = (TextView) bindings[14];
        this.tvCostCenterExcessHint = (TextView) bindings[21];
        this.tvCostCenterNumber = (TextView) bindings[15];
        this.tvCostCenterTitle = (TextView) bindings[13];
        this.tvCostCenterWarning = (TextView) bindings[20];
        this.tvCostExcessHint = (TextView) bindings[23];
        this.tvDetailCustom = (TextView) bindings[10];
        this.tvDetailDate = (TextView) bindings[8];
        this.tvDetailHint = (TextView) bindings[2];
        this.tvDetailPeopleName = (TextView) bindings[7];
        this.tvDetailSpecial = (TextView) bindings[26];
        this.tvDetailTitle = (TextView) bindings[4];
        this.tvDetailType = (TextView) bindings[6];
        this.tvDetailsCostHint = (TextView) bindings[25];
        this.tvLoanMoney = (TextView) bindings[17];
        this.excessLine = (VerticalLineLayout) bindings[18];
        setRootTag(root);
        // Must follow the field assignments, because it invalidates approveLayout.
        invalidateAll();
    }

    public static ItemDetailLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or a view with no tag, fails here with the tag
        // shown in the message.
        if (!"layout/item_detail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDetailLayoutBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset under one lock, so a bit raised meanwhile is kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flushing the include is all a pass does here, so executePendingBindings() on this
        // binding, or on the expense-detail binding above it, also settles the approval block.
        this.approveLayout.executePendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The include is invalidated before the pass is scheduled, so that pass finds both levels
        // dirty.
        this.approveLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include makes this binding report pending too, and the
        // expense-detail binding's own check relies on that.
        if (this.approveLayout.hasPendingBindings()) {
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
