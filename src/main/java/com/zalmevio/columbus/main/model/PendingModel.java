package com.zalmevio.columbus.main.model;

import com.c.a.a.c;

/**
 * Pending counts; the total is sent by the server rather than summed here.
 */
public class PendingModel {
    @c(a = "approval_expense_number")
    public int approvalExpenseNumber;
    /**
     * JSON key says requisition, while the field is named for apply.
     */
    @c(a = "approval_requisition_number")
    public int approvalApplyNumber;
    @c(a = "unclass_cost_number")
    public int unclassCostNumber;
    @c(a = "unsubmit_expense_number")
    public int unsubmitExpenseNumber;
    @c(a = "total_pending")
    public int pendingTotal;

}
