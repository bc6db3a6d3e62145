/*
 * Pending-item counters mapped by Gson. The Java names differ from the keys, so a field can be
 * renamed safely but a key cannot. pendingTotal is read from total_pending and is not computed
 * from the other counters.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;

public class PendingModel {
    @SerializedName("approval_expense_number")
    public int approvalExpenseNumber;
    @SerializedName("approval_requisition_number")
    public int approvalApplyNumber;
    @SerializedName("unclass_cost_number")
    public int unclassCostNumber;
    @SerializedName("unsubmit_expense_number")
    public int unsubmitExpenseNumber;
    @SerializedName("total_pending")
    public int pendingTotal;

}
