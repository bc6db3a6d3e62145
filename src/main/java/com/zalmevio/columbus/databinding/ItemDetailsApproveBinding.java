/*
 * Holds the views of the approval-status block nested in the item-detail layout. The constructor
 * maps the root and sixteen id-marked views into 17 slots, publishes the sixteen as fields and
 * schedules a first pass. Nothing is bound, so a pass only resets dirtyFlags.
 * ItemDetailLayoutBinding invalidates this binding, flushes it and polls it for pending work, and
 * callers fill the views through the public fields.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.widget.ApprovalFlowScrollView;

public class ItemDetailsApproveBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Ids fill slots 1 to 16 in the listed order, and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final ApprovalFlowScrollView approvalFlowScrollView;
    public final ImageView ivErrorReport;
    public final ImageView ivScheduleStatus;
    public final View lineBottom;
    public final LinearLayout llScheduleApprovalStatus;
    public final LinearLayout llScheduleDetails;
    public final LinearLayout llScheduleDetailsHeaderRefuse;
    public final LinearLayout llScheduleDetailsReturn;
    public final LinearLayout llScheduleHorizontalApproval;
    public final LinearLayout llScheduleLeaveMessage;
    public final TextView tvScheduleApprovalMessageTotal;
    public final TextView tvScheduleApprovalStatus;
    public final TextView tvScheduleCheckMoreMessage;
    public final TextView tvScheduleDetailsHeaderRefuse;
    public final TextView tvScheduleLeaveMessage1;
    public final TextView tvScheduleLeaveMessage2;
    private final LinearLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll() replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // The block has no includes of its own, so mapBindings() receives null here.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_schedule_approval_status, 1);
        viewsWithIds.put(R.id.iv_schedule_status, 2);
        viewsWithIds.put(R.id.tv_schedule_approval_status, 3);
        // Some field names differ from their ids: iv_schedule_error_report feeds ivErrorReport
        // (slot 4) and line_schedule_detail_approval_bottom feeds lineBottom (slot 16).
        viewsWithIds.put(R.id.iv_schedule_error_report, 4);
        viewsWithIds.put(R.id.ll_schedule_horizontal_approval, 5);
        viewsWithIds.put(R.id.approval_flow_scroll_view, 6);
        viewsWithIds.put(R.id.ll_schedule_leave_message, 7);
        viewsWithIds.put(R.id.tv_schedule_leave_message1, 8);
        viewsWithIds.put(R.id.tv_schedule_leave_message2, 9);
        viewsWithIds.put(R.id.tv_schedule_check_more_message, 10);
        viewsWithIds.put(R.id.ll_schedule_details_header_refuse, 11);
        viewsWithIds.put(R.id.tv_schedule_details_header_refuse, 12);
        viewsWithIds.put(R.id.ll_schedule_details_return, 13);
        viewsWithIds.put(R.id.ll_schedule_details, 14);
        viewsWithIds.put(R.id.tv_schedule_approval_message_total, 15);
        viewsWithIds.put(R.id.line_schedule_detail_approval_bottom, 16);
    }

    public ItemDetailsApproveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 17 covers the root plus the highest id slot, 16; the casts below throw
        // ClassCastException if the layout changes a view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds);
        this.approvalFlowScrollView = (ApprovalFlowScrollView) bindings[6];
        this.ivErrorReport = (ImageView) bindings[4];
        this.ivScheduleStatus = (ImageView) bindings[2];
        this.lineBottom = (View) bindings[16];
        this.llScheduleApprovalStatus = (LinearLayout) bindings[1];
        this.llScheduleDetails = (LinearLayout) bindings[14];
        this.llScheduleDetailsHeaderRefuse = (LinearLayout) bindings[11];
        this.llScheduleDetailsReturn = (LinearLayout) bindings[13];
        this.llScheduleHorizontalApproval = (LinearLayout) bindings[5];
        this.llScheduleLeaveMessage = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view with a binding tag, and clearing it frees the tag.
        this.rootLayout.setTag(null);
        this.tvScheduleApprovalMessageTotal = (TextView) bindings[15];
        this.tvScheduleApprovalStatus = (TextView) bindings[3];
        this.tvScheduleCheckMoreMessage = (TextView) bindings[10];
        this.tvScheduleDetailsHeaderRefuse = (TextView) bindings[12];
        this.tvScheduleLeaveMessage1 = (TextView) bindings[8];
        this.tvScheduleLeaveMessage2 = (TextView) bindings[9];
        // Records this binding on the root so it can be found from the view, then marks it dirty.
        setRootTag(root);
        invalidateAll();
    }

    public static ItemDetailsApproveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for item_details_approve is accepted; any other tag, or none, throws
        // a RuntimeException naming the tag.
        if (!"layout/item_details_approve_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDetailsApproveBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting share one lock, so a bit set by another thread is not lost between
        // the two steps.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Runs from the constructor and again whenever ItemDetailLayoutBinding.invalidateAll()
     * cascades down, so a parent refresh re-marks this block.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The parent's hasPendingBindings() calls this, so a set flag here makes the parent,
            // and the screen above it, report pending as well.
            if (dirtyFlags != 0) {
                return true;
            }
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
        // No observable fields were registered (the constructor passes 0), so every change returns
        // false.
        return false;
    }
}
