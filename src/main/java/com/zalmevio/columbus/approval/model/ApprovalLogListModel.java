/*
 * Wraps a list of approval log entries in a single field named list.
 */
package com.zalmevio.columbus.approval.model;

import java.util.List;

public class ApprovalLogListModel {
    public List<ApprovalLogModel> list;
}
