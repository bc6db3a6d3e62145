/*
 * Drives an expense detail screen: it loads one expense by apply id, binds it to the view, and
 * sends follow-up action, cost-list and status-refresh requests. Each request kind has its own
 * field, and handleResponse matches replies to those fields by reference, so only the newest
 * request of each kind has its reply handled. bindExpense is the hub. It works out whether the
 * session user owns the expense, picks the normal or special cost layout from
 * formTypeModel.isSpecial, and then refreshes buttons and summaries. Many methods read expense and
 * its formTypeModel, so load or bindExpense must run first.
 */
package com.zalmevio.columbus.expense.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.cost.model.CostListModel;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.expense.model.ExpenseCostModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.view.ExpenseEditView;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpenseDetailPresenter extends BasePresenter<ExpenseEditView> implements RequestListener<BaseRequest, BaseResponse> {

    String applyId;
    ExpenseModel expense;
    // 1 为本人的报销单，0 为他人的
    int userRole;
    /**
     * Set from bindExpense's checkParent. It is false when load binds a passed-in expense and true
     * after a server reply. showOperationButtons and showCostSummary do nothing while it is false.
     */
    boolean editable = false;

    /**
     * One field per request kind. handleResponse compares the incoming request against these, and
     * destroy nulls them so late replies match no branch there.
     */
    ApiRequest actionRequest;
    ApiRequest costListRequest;
    ApiRequest detailRequest;
    ApiRequest refreshRequest;

    NetworkManager requestManager;

    public ExpenseDetailPresenter(NetworkManager requestManager, String applyId) {
        this.requestManager = requestManager;
        this.applyId = applyId;
    }

    public void loadDetail() {
        // The full-page loading state appears only when nothing is bound yet. A reload over a
        // bound expense keeps the current content on screen.
        if (expense == null) {
            getView().showLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", applyId);
        detailRequest = new ApiRequest(ApiEndpoints.expenseDetail, "POST");
        detailRequest.setParams(params);
        requestManager.execute(detailRequest, this);
    }

    /**
     * 发送操作类型
     */
    public void sendAction(int action) {
        getView().showProgress(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", applyId);
        params.put("action", String.valueOf(action));
        actionRequest = new ApiRequest(ApiEndpoints.approveUpdate, "POST");
        actionRequest.setParams(params);
        requestManager.execute(actionRequest, this);
    }

    /**
     * 更新报销单
     */
    public void updateCost(int position, CostModel cost) {
        getView().updateCost(position, expense, cost);
        // Needs a bound expense. The saving flag is on only when isSpecial is above 0.
        getView().setSaving(expense.formTypeModel.isSpecial > 0);
    }

    public void bindExpense(ExpenseModel mExpense, boolean checkParent) {
        expense = mExpense;
        editable = checkParent;
        // A missing form type is replaced so that the isSpecial and costType reads here and in
        // other methods have an object to read.
        if (expense.formTypeModel == null) {
            expense.formTypeModel = new FormTypeModel();
        }
        // userRole must be resolved first, because the hint, canEdit in the cost binders, the
        // buttons and the summary all read it.
        resolveUserRole();
        getView().showHint(userRole == 1 ? "主态" : "客态");
        getView().showExpense(mExpense);
        getView().showApprovalNodes(expense);
        getView().setTotalMoney(mExpense.loanMoney);
        // isSpecial 0 selects the normal layout; any other value selects the special one.
        if (expense.formTypeModel.isSpecial == 0) {
            bindNormalCosts();
        } else {
            bindSpecialCosts();
        }
        showOperationButtons();
        showCostSummary();
    }

    public void load(String mApplyId, ExpenseModel mExpense) {
        // Without an apply id or an expense there is nothing to load, so the screen closes.
        if (TextUtils.isEmpty(mApplyId) && mExpense == null) {
            getView().closeDetail();
            return;
        }
        applyId = mApplyId;
        expense = mExpense;
        // A passed-in expense is shown at once with editable false, and its own applyId replaces
        // the argument. The detail request below then rebinds it from server data.
        if (expense != null) {
            applyId = expense.applyId;
            bindExpense(expense, false);
        }
        loadDetail();
        getView().onRefresh();
    }

    @Override
    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(BaseRequest request, int current, int byteCount) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        // On status 0 the parsed expense replaces the current one and is bound with editable true.
        // Status 3206 shows the message as the page status, and other failures show a toast only
        // when a message exists.
        if (request == detailRequest) {
            getView().hideLoading();
            getView().onDelete();
            if (result.status == 0) {
                expense = JsonHelper.fromJson(result.data, ExpenseModel.class);
                getView().onBack();
                bindExpense(expense, true);
                getView().expandCosts();
            } else if (result.status == 3206) {
                getView().showStatus(result.message);
            } else if (!TextUtils.isEmpty(result.message)) {
                getView().showToast(result.message);
            }
        } else if (request == actionRequest) {
            getView().dismissProgress();
            if (result.status == 0) {
                expense = JsonHelper.fromJson(result.data, ExpenseModel.class);
                bindExpense(expense, true);
                getView().onSave();
            } else if (result.status == 1223) {
                loadDetail();
            }
            getView().showToast(result.message);
        } else if (request == costListRequest) {
            getView().dismissProgress();
            if (result.status == 0) {
                CostListModel costListModel = JsonHelper.fromJson(result.data, CostListModel.class);
                // A null model, a null list and an empty list all count as having no costs.
                if (costListModel == null || costListModel.list == null || costListModel.list.size() == 0) {
                    getView().showNotice(applyId);
                } else {
                    getView().showApproverName(applyId);
                }
            } else {
                getView().showNotice(applyId);
            }
        } else if (request == refreshRequest) {
            getView().dismissProgress();
            getView().showToast(result.message);
            if (result.status == 0) {
                getView().collapseCosts();
            }
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // A failed detail load clears expense, so the next loadDetail shows the full loading state
        // again.
        if (request == detailRequest) {
            expense = null;
            getView().showLoadingStatus(response.getError());
        } else {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    public void loadCosts() {
        // Only normal forms send this request, and it carries no params. For special forms nothing
        // is sent and no progress is shown.
        if (expense.formTypeModel.isSpecial == 0) {
            getView().showProgress(true);
            costListRequest = new ApiRequest(ApiEndpoints.costList, "POST");
            requestManager.execute(costListRequest, this);
        }
    }

    public void refreshStatus() {
        getView().showProgress(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", applyId);
        // Posts the apply id to the expenseDelete endpoint. A status-0 reply collapses the costs.
        refreshRequest = new ApiRequest(ApiEndpoints.expenseDelete, "POST");
        refreshRequest.setParams(params);
        requestManager.execute(refreshRequest, this);
    }

    /**
     * userRole becomes 1 only when the expense has an owner whose userId equals the session user
     * id; otherwise it becomes 0.
     */
    public void resolveUserRole() {
        if (expense.user != null) {
            if (UserSession.getInstance().getUserId().equals(expense.user.userId)) {
                userRole = 1;
            } else {
                userRole = 0;
            }
        } else {
            userRole = 0;
        }
    }

    public void showOperationButtons() {
        if (editable) {
            // Only the assigned approver gets a checked state: checked for status 3 or 4,
            // unchecked for any other status.
            if (UserSession.getInstance().getUserId().equals(expense.approveUserId)) {
                if (expense.status == 3 || expense.status == 4) {
                    getView().setItemChecked(expense.applyId, true);
                } else {
                    getView().setItemChecked(expense.applyId, false);
                }
            }
            if (userRole == 1 && expense.user != null) {
                getView().deleteExpense(expense);
            }
        }
    }

    public void showCostSummary() {
        // Only the owner of an editable expense sees this. Normal forms call updateCostCount and
        // special forms call moveCost, both with costNum and status.
        if (editable && userRole == 1) {
            if (expense.formTypeModel.isSpecial == 0) {
                getView().updateCostCount(expense.costNum, expense.status);
            } else {
                getView().moveCost(expense.costNum, expense.status);

            }
        }
    }

    public void bindNormalCosts() {
        getView().showSingleTypeCosts();
        getView().setSubmitEnabled(false);
        // Counts as selected when costs exist and costMoney is non-empty and not exactly the
        // string "0". Because this is a string comparison, "0.00" still counts as selected.
        if (expense.costs != null && !TextUtils.isEmpty(expense.costMoney) && !expense.costMoney.equals("0")) {
            getView().setCostSelected(expense.costMoney, true);
        } else {
            // With nothing selected, an owner whose expense is in status 0, 2 or 6 is prompted to
            // add a cost.
            if (canEdit()) {
                getView().onAddCost();
            }
            getView().setCostSelected(expense.costMoney, false);
        }
        // The summary needs a non-null first entry, so an empty list or a leading null skips it.
        if (expense.costs != null && !expense.costs.isEmpty() && expense.costs.get(0) != null) {
            getView().showCostSummary(expense);
        }
    }

    public void bindSpecialCosts() {
        getView().scrollToTop();
        getView().setSubmitEnabled(canEdit());
        // Read-only special forms drop costs with totalMoney of 0 or less before display; editable
        // ones keep them.
        if (!canEdit()) {
            filterValidCosts();
        }
        // Unlike the normal layout, selection here depends only on costs being non-null, so an
        // empty list still counts as selected.
        if (expense.costs == null) {
            if (canEdit()) {
                getView().onAddCost();
            }
            getView().setCostSelected(expense.costMoney, false);
        } else {
            getView().setCostSelected(expense.costMoney, true);
        }
        if (expense.costs != null) {
            getView().setExpenseSelected(expense, canEdit());
        }
    }

    public boolean canEdit() {
        // For example, an owner's expense in status 2 is editable, while the same expense in
        // status 3, or anyone else's expense, is not.
        return userRole == 1
                && (expense.status == 0 || expense.status == 2 || expense.status == 6);
    }

    /**
     * Filters in place: the list object inside expense stays the same and only its contents
     * change.
     */
    public void filterValidCosts() {
        if (expense.costs != null) {
            List<ExpenseCostModel> filtered = new ArrayList<>();
            for (ExpenseCostModel cost : expense.costs) {
                if (cost.totalMoney > 0) {
                    filtered.add(cost);
                }
            }
            expense.costs.clear();
            expense.costs.addAll(filtered);
        }
    }

    public void openEditView() {
        getView().showCostDetail(expense);
    }

    public void openDetailView() {
        getView().showAttachment(expense);
    }

    public void openPreview() {
        getView().showBudget(expense);
    }

    public void openCopyView() {
        getView().showRelation(expense);
    }

    public void openPayment() {
        getView().showCustomFields(expense);
    }

    public void openCostList() {
        getView().showApprover(expense);
    }

    public void showCostTypes() {
        // Nothing is shown when the form has no cost types.
        if (expense.formTypeModel.costType == null || expense.formTypeModel.costType.size() < 1) {
            return;
        }
        if (canEdit()) {
            // Joins type ids with commas and then cuts the trailing one; ids 3 and 7 give "3,7,"
            // and then "3,7".
            String trainType = "";
            for (CostTypeModel mCostType : expense.formTypeModel.costType) {
                trainType += mCostType.typeId + ",";
            }
            if (!TextUtils.isEmpty(trainType)) {
                trainType = trainType.substring(0, trainType.length() - 1);
            }
            getView().showExpenseTitle(expense, trainType);
        } else {
            getView().showCostTypes(expense.formTypeModel.costType);
        }
    }

    public void showApproveAction() {
        // The approver of an expense in status 3 or 4 gets showErrorMessage with the apply id;
        // everyone else goes to onSubmit.
        if (UserSession.getInstance().getUserId().equals(expense.approveUserId)
                && (expense.status == 3 || expense.status == 4)) {
            getView().showErrorMessage(expense.applyId);
        } else {
            getView().onSubmit();
        }
    }

    @Override
    public void destroy() {
        // Requests are cleared after super.destroy so that later replies match none of them in
        // handleResponse.
        super.destroy();
        actionRequest = null;
        costListRequest = null;
        detailRequest = null;
        refreshRequest = null;
    }
}
