/*
 * Links a set of unclassed costs to an existing expense. load stores the cost ids and costs and
 * fetches the expenses they can join. setExpense, given the chosen expense, checks the costs
 * against its form type and then either asks the view to present a cost selection or posts the
 * classify request. Two ApiRequest fields track the calls in flight; replies are routed by
 * comparing the request with them, and each field is cleared after its reply and in destroy.
 * costIds is shared state: load sets it, showCostSelection may narrow it, and loadRelatedCosts and
 * the classify reply read it.
 */
package com.zalmevio.columbus.expense.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.expense.model.AvailableExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.view.AvailableExpenseView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelatedCostPresenter extends BasePresenter<AvailableExpenseView> implements RequestListener {

    NetworkManager requestManager;
    ApiRequest availableRequest;
    ApiRequest relatedRequest;

    /**
     * Comma-separated cost ids sent as apply_id. Its comma count decides the hasMoreCosts flag.
     */
    private String costIds;
    /**
     * Set by load and split by setExpense into matching and unmatched costs.
     */
    ArrayList<CostModel> costs;
    /**
     * Set by setExpense. loadRelatedCosts reads its applyId, and the classify reply shows it.
     */
    ExpenseModel expense;
    List<CostTypeModel> costTypes;

    public RelatedCostPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Builds three strings for the view: the form's allowed cost-type titles, the distinct
     * unmatched type names, and a new costIds made only from the matching costs. For example,
     * costs 7 (type A), 8 (type B) and 9 (type B) on a form allowing A give defaults "A",
     * unmatched "B" and costIds "7".
     */
    private void showCostSelection(String expenseType, ArrayList<CostModel> costModels, ArrayList<CostModel> unmatchedCosts){
        StringBuilder defaultSelections = new StringBuilder();
        // Titles are joined with "、" and no trailing separator, so titles T1 and T2 give "T1、T2".
        for (int i = 0; i < costTypes.size(); i++) {
            if (i != costTypes.size() - 1) {
                defaultSelections.append(costTypes.get(i).title + "、");
            } else {
                defaultSelections.append(costTypes.get(i).title);
            }
        }

        List<String> unmatchedCostTypeIds = new ArrayList<String>();
        List<String> unmatchedCostTypeNames = new ArrayList<String>();

        StringBuilder unmatchedCostTypeBuilder = new StringBuilder();
        StringBuilder unmatchedCostIdsBuilder = new StringBuilder();

        // De-duplicates by typeId and keeps the first title seen for each type, in the order the
        // costs are listed.
        for (CostModel costModel : unmatchedCosts) {
            if (!unmatchedCostTypeIds.contains(costModel.costType.typeId)) {
                unmatchedCostTypeIds.add(costModel.costType.typeId);
                unmatchedCostTypeNames.add((costModel.costType.title));
            }
        }

        for (int i = 0; i < unmatchedCostTypeNames.size(); i++) {
            if (i != unmatchedCostTypeNames.size() - 1) {
                unmatchedCostTypeBuilder.append(unmatchedCostTypeNames.get(i) + "、");
            } else {
                unmatchedCostTypeBuilder.append(unmatchedCostTypeNames.get(i));
            }
        }

        // Joins the matching cost ids with commas. With no matches, costIds becomes an empty
        // string.
        for (int i = 0; i < costModels.size(); i++) {
            if (i != costModels.size() - 1) {
                unmatchedCostIdsBuilder.append(costModels.get(i).costId + ",");
            } else {
                unmatchedCostIdsBuilder.append(costModels.get(i).costId);
            }
        }

        costIds = unmatchedCostIdsBuilder.toString();

        // With matching costs, the view also gets that list. Otherwise the three-argument form is
        // used.
        if (costModels != null && costModels.size() > 0) {
            getView().appendCostInfo(unmatchedCostTypeBuilder, expenseType, defaultSelections, costModels);
        } else{
            getView().appendCostInfo(unmatchedCostTypeBuilder, expenseType, defaultSelections);
        }
    }

    public void loadAvailableExpenses() {
        // The loading indicator shown here is hidden when the reply arrives, in handleResponse.
        getView().showLoading();
        availableRequest = new ApiRequest(ApiEndpoints.expenseAvailableList, "POST");
        requestManager.execute(availableRequest, this);
    }

    /**
     * A form type with isSpecial above 0 accepts only its listed cost types. Those forms get the
     * costs partitioned first, while all other forms link every cost in costIds directly. When
     * isSpecial is above 0 but costTypes is null or empty, no request is made and the view is not
     * called.
     */
    public void setExpense(ExpenseModel expenseModel){
        expense = expenseModel;
        int isSpecial = expenseModel.formTypeModel.isSpecial;
        costTypes = expenseModel.formTypeModel.costType;
        String formTypeTitle = expenseModel.formTypeModel.title;

        ArrayList<CostModel> costModels = new ArrayList<CostModel> ();
        ArrayList<CostModel> unmatchedCosts = new ArrayList<CostModel> ();
        if (isSpecial > 0) {
            if (costTypes != null && costTypes.size() > 0) {
                for (CostModel costModel : costs) {
                    // Membership relies on CostTypeModel's equals, since contains compares
                    // costType against each entry of the form's list.
                    if (costTypes.contains(costModel.costType)) {
                        costModels.add(costModel);
                    } else {
                        unmatchedCosts.add(costModel);
                    }
                }

                // 存在不匹配的费用类型, 提示用户选择
                if (unmatchedCosts != null && unmatchedCosts.size() > 0) {
                    showCostSelection(formTypeTitle, costModels, unmatchedCosts);
                } else {
                    loadRelatedCosts();
                }
            }
        } else {
            // 非特殊报销单, 直接关联费用
            loadRelatedCosts();
        }
    }

    @Override
    public void onRequestStart(Request request) {
        // These overrides cast the network layer's Request and Response to BaseRequest and
        // BaseResponse and pass them on to the typed overloads below.
        onRequestStarted((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int i, int i1) {
        onProgress((BaseRequest) request, i, i1);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStarted(BaseRequest request) {
    }

    public void onProgress(BaseRequest request, int i, int i1) {
    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        // Replies are routed by identity against the stored request; a request nulled in destroy
        // no longer matches.
        if (request == availableRequest) {
            getView().hideLoading();
            ResultModel result = response.getResult();
            // Status 0 means success. Any other status only surfaces its message when one is
            // present.
            if (result.status == 0) {
                AvailableExpenseListModel availableExpenseListModel = JsonHelper.fromJson(result.data, AvailableExpenseListModel.class);
                // A null parse result, a null list or an empty list all show the empty view.
                if (availableExpenseListModel != null && availableExpenseListModel.availableList != null && availableExpenseListModel.availableList.size() > 0) {
                    getView().showAvailableExpenses(availableExpenseListModel);
                } else {
                    getView().showEmptyView();
                }
            } else if (!TextUtils.isEmpty(result.message)){
                getView().showToast(result.message);
            }
            // Cleared so that a late or repeated reply no longer matches this branch.
            availableRequest = null;
        } else if (request == relatedRequest) {
            ResultModel result = response.getResult();
            if (result.status == 0) {
                // More than one id means at least one comma, so "12,15" gives true and "12" gives
                // false.
                boolean hasMoreCosts = costIds.indexOf(",") >= 0;
                getView().setLoading(hasMoreCosts);
                getView().showExpenseDetail(expense);
                if (!TextUtils.isEmpty(result.message)) {
                    getView().showToast(result.message);
                }
            } else if (!TextUtils.isEmpty(result.message)){
                getView().showToast(result.message);
                // Progress is dismissed only on this failure path. On success, showExpenseDetail
                // is called with progress still shown.
                getView().dismissProgress();
            }
            relatedRequest = null;
        }
    }

    public void handleError(BaseRequest request, BaseResponse response) {
        /**
         * 错误返回回调
         */
        if (request == availableRequest) {
            // A failed list fetch is shown as a loading-status error built from the response.
            getView().showLoadingStatus(response.getError());
        }
        if (request == relatedRequest) {
            // A failed classify request closes the progress shown by loadRelatedCosts and toasts
            // the page title.
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    /**
     * Keeps the ids and unclassed costs, has the view set up its title and content, then fetches
     * the available expense list.
     */
    public void load(String costIds, ArrayList<CostModel> unclassedCosts){
        this.costIds = costIds;
        this.costs = unclassedCosts;
        getView().initTitle();
        getView().initView();
        loadAvailableExpenses();
    }

    public void loadRelatedCosts() {
        // Needs setExpense to have run, since expense.applyId is read here. costIds is sent as it
        // stands at this moment, which after showCostSelection holds only the matching costs.
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", costIds);
        params.put("related_id", expense.applyId);
        relatedRequest = new ApiRequest(ApiEndpoints.costClassify, "POST");
        relatedRequest.setParams(params);
        requestManager.execute(relatedRequest, this);
        // Progress is shown once the request is handed to the network manager. It is closed on
        // failure through dismissProgress.
        getView().showProgress(true);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void destroy() {
        // Nulling both fields makes any reply that arrives after destroy fail both identity
        // checks, so the view is not touched.
        super.destroy();
        this.availableRequest = null;
        this.relatedRequest = null;
    }
}
