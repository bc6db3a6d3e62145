/*
 * Constants that mark an item as not yet approved (0) or already approved (1).
 */
package com.zalmevio.columbus.approval.model;

public interface ApprovalTypeModel {
    int NOT_CHECK_TYPE = 0;//未审批
    int ALREADY_CHECK_TYPE = 1;//已审批
}
