/*
 * Loads the data for the cost center detail screen and hands it to the view. Three POST requests
 * run through the NetworkManager: the subject list once at start, the approving charts, and pages
 * of approved expenses with sort parameters. Their responses come back through the RequestListener
 * callbacks and are matched by object identity against the latest request of each kind. updateView
 * waits until both approving and approved results are held before calling showCharts. The month
 * range, subject and sort live here, so the view sets them and then calls refresh, reloadFirstPage
 * or loadNextPage.
 */
package com.zalmevio.columbus.costcenter.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.costcenter.view.ExpenseChartView;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CostCenterDetailPresenter extends BasePresenter<ExpenseChartView> implements RequestListener {

    ArrayList<CostTypeSubjectModel> subjects = new ArrayList<CostTypeSubjectModel>();

    Date startDate;
    /**
     * endDate starts at the current time and startDate stays null until set; a null date leaves
     * its month out of the requests.
     */
    Date endDate = Calendar.getInstance().getTime();

    public String SORT_BY_DATE = "date";
    public String SORT_BY_AMOUNT = "amount";
    /**
     * Current sort sent with approved requests; the last pair below holds the sort of the last
     * successful approved load and is restored when a load fails.
     */
    String sortField = SORT_BY_DATE;
    public String SORT_ASC = "ASC";
    public String SORT_DESC = "DESC";
    String sortOrder = SORT_DESC;

    String lastSortField = SORT_BY_DATE;
    String lastSortOrder = SORT_DESC;

    ApiRequest subjectsRequest;
    JsonRequest approvingRequest;
    JsonRequest approvedRequest;

    ExpenseChartListModel approvingList;
    ExpenseChartListModel approvedList;

    /**
     * False for a first-page load and true for later pages; passed unchanged to showCharts.
     */
    public boolean isRefresh = false;

    /**
     * Next page to request; after each successful approved load it is set from the request's own
     * page parameter and then incremented.
     */
    int page = 1;
    int pageSize = 20;
    boolean hasMore = true;

    NetworkManager requestManager;

    String subjectId;
    String costCenterId;

    public CostCenterDetailPresenter(NetworkManager requestManager, String subjectId, String costCenterId) {
        this.requestManager = requestManager;
        this.subjectId = subjectId;
        this.costCenterId = costCenterId;
    }

    /**
     * Order matters: initLayout builds the views and starts the first refresh, then showError
     * attaches the load-more footer that later responses use.
     */
    public void initView() {
        getView().initLayout();
        getView().showError();
        requestSubjects();
    }

    public void requestSubjects() {
        subjectsRequest = new ApiRequest(ApiEndpoints.costSubjectItems, "POST");
        requestManager.execute(subjectsRequest, this);
    }

    public void requestApproving() {
        approvingRequest = new JsonRequest(ApiEndpoints.morpheusCostCenterDetail, "POST");
        HashMap<String, Object> params = new HashMap<>();
        String startMonth;
        String endMonth;
        params.put("costCenterId", this.costCenterId);
        if (startDate != null) {
            startMonth = DateUtils.formatDate(startDate, 3);
            params.put("startMonth", startMonth);
        }
        if (endDate != null) {
            endMonth = DateUtils.formatDate(endDate, 3);
            params.put("endMonth", endMonth);
        }
        // An empty or null subjectId sends no subject filter.
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        params.put("type", "approving");
        approvingRequest.setParams(params);
        requestManager.execute(approvingRequest, this);
    }

    /**
     * The page argument, not the field, goes into the params, and onRequestComplete later reads it
     * back from there.
     */
    public void requestApproved(int page) {
        approvedRequest = new JsonRequest(ApiEndpoints.morpheusCostCenterDetail, "POST");
        HashMap<String, Object> params = new HashMap<>();
        String startMonth;
        String endMonth;
        params.put("costCenterId", this.costCenterId);
        if (startDate != null) {
            startMonth = DateUtils.formatDate(startDate, 3);
            params.put("startMonth", startMonth);
        }
        if (endDate != null) {
            endMonth = DateUtils.formatDate(endDate, 3);
            params.put("endMonth", endMonth);
        }
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        params.put("sort", sortField);
        params.put("sortRule", sortOrder);
        params.put("type", "approved");
        params.put("page", page);
        params.put("pageSize", pageSize);
        approvedRequest.setParams(params);
        requestManager.execute(approvedRequest, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        approvingRequest = null;
        approvedRequest = null;
        subjectsRequest = null;
    }

    /**
     * Both results are cleared first so updateView waits for the fresh pair instead of pairing a
     * new response with an old one.
     */
    public void refresh() {
        getView().clearReport();
        approvingList = null;
        approvedList = null;
        getView().showLoading();
        requestApproving();
        // Does not reset the page field; it is set from page 1 of this request when the response
        // arrives.
        reloadFirstPage();
    }

    public void reloadFirstPage() {
        isRefresh = false;
        requestApproved(1);
    }

    /**
     * Requests the page field, which already points past the last page loaded.
     */
    public void loadCurrentPage() {
        isRefresh = true;
        requestApproved(page);
    }

    public void loadNextPage() {
        // Once a response shows all rows loaded, hasMore blocks footer-driven loads until a first
        // page reports more again.
        if (hasMore) {
            loadCurrentPage();
        }
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        onRequestComplete((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void handleError(Request request, Response response) {
        onRequestFailed((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int current, int max) {
        onRequestProgress((BaseRequest) request, current, max);
    }

    public void onRequestStart(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int current, int max) {
    }

    /**
     * Subject errors only toast; approving and approved results each feed updateView, and a
     * response whose request no longer equals the stored field matches no branch and is dropped.
     */
    public void onRequestComplete(BaseRequest request, BaseResponse response) {
        ResultModel model = response.getResult();
        if (request == subjectsRequest) {
            if (model.status == 0) {
                CostTypeSubjectListModel subjectModel = JsonHelper.fromJson(model.data, CostTypeSubjectListModel.class);
                if (subjectModel != null && subjectModel.list != null && subjectModel.list.size() != 0) {
                    // Subjects are appended; requestSubjects runs from initView.
                    subjects.addAll(subjectModel.list);
                }
            } else {
                getView().showToast(model.message);
            }
        } else if (request == approvingRequest) {
            if (model.status == 0) {
                approvingList = JsonHelper.fromJson(model.data, ExpenseChartListModel.class);
                if (approvingList == null) {
                    getView().showEmptyView();
                } else {
                    updateView();
                }
            } else {
                getView().showLoadingStatus(response.getError());
                getView().refreshView();
            }
        } else if (request == approvedRequest) {
            // Taking the page from the request that answered means a first-page reload resets the
            // counter even after later pages were loaded.
            page = Integer.parseInt(approvedRequest.getParams().get("page").toString());
            if (model.status == 0) {
                approvedList = JsonHelper.fromJson(model.data, ExpenseChartListModel.class);
                if (approvedList == null) {
                    if (page == 1) {
                        getView().showEmptyView();
                    } else {
                        getView().showToast(model.message);
                    }
                } else {

                    // Example with totalCount 45 and pageSize 20: page 1 (45 > 20) and page 2 (45
                    // > 40) leave hasMore true, page 3 (45 > 60) sets it false and the footer
                    // shows its end.
                    if (approvedList.totalCount > pageSize * page) {
                        hasMore = true;
                        getView().showNetworkError();
                    } else {
                        hasMore = false;
                        getView().showContent();
                    }
                    lastSortField = sortField;
                    lastSortOrder = sortOrder;
                    updateView();
                    // Advancing only after success means a failed page is requested again on the
                    // next load-more.
                    page++;
                }
            } else {
                // Roll back to the sort of the last successful load
                sortField = lastSortField;
                sortOrder = lastSortOrder;
                // A failed first page replaces the screen with the error; a later page only toasts
                // and keeps the loaded rows.
                if (page == 1) {
                    getView().showLoadingStatus(response.getError());
                    getView().refreshView();
                } else {
                    getView().showToast(model.message);
                }
            }
        }
    }

    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        // Transport failures of either report let the view choose a full-screen or footer error;
        // subject failures are ignored.
        if (request == approvingRequest || request == approvedRequest) {
            getView().showLoadFailed(response.getError());
            if (request == approvedRequest) {
                sortField = lastSortField;
                sortOrder = lastSortOrder;
            }
        }
    }

    public void updateView() {
        // Both results must be present; until the second arrives, this only hides the footer.
        if (approvingList == null || approvedList == null) {
            getView().refreshView();
        } else {
            getView().showCharts(approvingList, approvedList, isRefresh);

            // Both lists empty shows the empty state; otherwise the loading view is hidden.
            if ((approvingList.expenseList == null || approvingList.expenseList.size() == 0)
                    && (approvedList.expenseList == null || approvedList.expenseList.size() == 0)) {
                getView().showEmptyView();
                getView().refreshView();
            } else {
                getView().hideLoading();
            }
        }
    }

    public void showSubjectPicker() {
        // Nothing opens while the subject list is empty, e.g. before its response arrives or after
        // it failed.
        if (subjects.size() == 0) {
        } else {
            ArrayList<Map<String, String>> subjectList = new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                Map<String, String> subjectRow = new HashMap<>();
                // The view's selection listener reads the id and Value keys back; the id becomes a
                // String by concatenation.
                subjectRow.put("id", subjects.get(i).subjectId + "");
                subjectRow.put("Value", subjects.get(i).name);
                subjectList.add(subjectRow);
            }
            getView().showSubjectOptions(subjectList);
        }
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setSortField(String sortField) {
        // The same field toggles the order and a new field starts at DESC. Example: from date
        // DESC, clicking date gives date ASC, then clicking amount gives amount DESC.
        if (this.sortField.equals(sortField)) {
            sortOrder = sortOrder.equals(SORT_DESC) ? SORT_ASC : SORT_DESC;
        } else {
            this.sortField = sortField;
            sortOrder = SORT_DESC;
        }
        // Only the approved list reloads; updateView pairs it with the approving result already
        // held.
        reloadFirstPage();
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        // A new subject changes both reports, so everything reloads.
        refresh();
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
