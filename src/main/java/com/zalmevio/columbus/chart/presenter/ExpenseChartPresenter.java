/*
 * Loads and displays an expense chart for the user given by userId, comparing expenses still being
 * approved with approved ones over a month range, and also loads cost subjects for filtering.
 * reload clears both data sets and sends the approving request and the first approved page
 * together; whichever reply arrives second lets showExpenseData hand both to the view. Approved
 * data is paged: the page field advances after each successful page, and loadNextPage asks for the
 * next one while hasNextPage holds. Sort settings changed by toggleSort are saved only when an
 * approved page loads, and are rolled back on failure.
 */
package com.zalmevio.columbus.chart.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;
import com.zalmevio.columbus.chart.view.CostChartView;
import com.zalmevio.columbus.common.url.ApiEndpoints;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExpenseChartPresenter extends BasePresenter<CostChartView> implements RequestListener {

    NetworkManager networkManager;
    JsonRequest approvingRequest, approvedRequest;
    ApiRequest subjectRequest;

    ExpenseChartListModel approvingData, approvedData;
    ArrayList<CostTypeSubjectModel> subjects = new ArrayList<>();

    String userId;
    String subjectId;
    /**
     * page is the next approved page to request; it starts at 1 and advances only after a
     * successful page. pageSize is sent with each approved request and also decides whether more
     * pages exist.
     */
    int page = 1, pageSize = 20;

    /**
     * Current sort field and direction sent with approved requests; they may change before a load
     * and are reset to the saved pair if that load fails.
     */
    String sort = "date";
    String sortRule = "DESC";
    // Last sort settings that loaded successfully
    String savedSort = "date";
    String savedSortRule = "DESC";

    /**
     * hasNextPage gates loadNextPage; isLoadMore goes to the view with the chart data so it can
     * tell an appended page from a fresh load.
     */
    boolean hasNextPage = true;
    boolean isLoadMore = false;


    public ExpenseChartPresenter(NetworkManager networkManager, String subjectId, String userId) {
        this.networkManager = networkManager;
        this.subjectId = subjectId;
        this.userId = userId;
        // The subject list is requested at construction so it is usually filled before
        // showSubjects is called; until it arrives showSubjects does nothing.
        requestSubjects();
    }


    public void initViews() {
        getView().refreshData();
        getView().clearChart();
    }

    @Override
    public void onResume() {

    }

    public void showSubjects() {
        if (subjects.size() != 0) {
            ArrayList<Map<String, String>> maps = new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("id", "" + subjects.get(i).subjectId);
                map.put("Value", subjects.get(i).name);
                maps.add(map);
            }
            getView().showExpenseList(maps);
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * Picking the current field flips its direction, and picking another field switches to it in
     * descending order. For example, from date/DESC, toggleSort("date") gives date/ASC, and a
     * following toggleSort("amount") gives amount/DESC. No request is sent here; the order takes
     * effect on the next approved request, and isLoadMore is cleared so that load counts as fresh.
     */
    public void toggleSort(String sortName) {
        isLoadMore = false;
        if (sort.equals(sortName)) {
            if (sortRule.equals("DESC")) {
                sortRule = "ASC";
            } else {
                sortRule = "DESC";
            }
        } else {
            sortRule = "DESC";
            sort = sortName;
        }
    }

    /**
     * Relies on the page field: after page 1 loads successfully page is 2, so this requests page
     * 2. Once the last page has loaded, the call does nothing.
     */
    public void loadNextPage(Date startDate, Date endDate) {
        if (hasNextPage) {
            isLoadMore = true;
            requestApprovedPage(startDate, endDate, page);
        }
    }

    /**
     * The page number is stored in the request params, and handleResponse reads it back from
     * there, so the page field follows the page actually answered. An empty sort or sortRule falls
     * back to date and DESC.
     */
    public void requestApprovedPage(Date startDate, Date endDate, int page) {
        approvedRequest = new JsonRequest(ApiEndpoints.morpheusStaffDetail, "POST");
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", userId);
        queryParams.put("startMonth", DateUtils.formatDate(startDate, 3));
        queryParams.put("endMonth", DateUtils.formatDate(endDate, 3));
        if (!TextUtils.isEmpty(subjectId)) {
            queryParams.put("subjectId", subjectId);
        }

        if (TextUtils.isEmpty(sort)) {
            queryParams.put("sort", "date");
        } else {
            queryParams.put("sort", sort);
        }
        if (TextUtils.isEmpty(sortRule)) {
            queryParams.put("sortRule", "DESC");
        } else {
            queryParams.put("sortRule", sortRule);
        }
        queryParams.put("type", "approved");
        queryParams.put("page", page);
        queryParams.put("pageSize", pageSize);
        approvedRequest.setParams(queryParams);
        networkManager.execute(approvedRequest, this);
    }

    public void requestSubjects() {
        subjectRequest = new ApiRequest(ApiEndpoints.costSubjectItems, "POST");
        networkManager.execute(subjectRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        onRequestProgress((BaseRequest) request, bytesWritten, totalSize);
    }

    public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {

    }

    // Called when a request fails
    @Override
    public void handleError(Request request, Response response) {
        handleRequestFinished((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Called for failed requests. Only the two expense requests report the failure to the view;
     * for the approved request the sort pair is also restored, so a sort change whose load failed
     * does not stick.
     */
    public void handleRequestFinished(BaseRequest request, BaseResponse response) {
        if (request == approvedRequest || request == approvingRequest) {
            getView().showLoadFailed(response.getError());
            if (request == approvedRequest) {
                sort = savedSort;
                sortRule = savedSortRule;
            }
        }
    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == subjectRequest) {
            if (result.status == 0) {
                CostTypeSubjectListModel costTypeSubjectListModel = JsonHelper.fromJson(result.data, CostTypeSubjectListModel.class);
                if (costTypeSubjectListModel != null && costTypeSubjectListModel.list != null) {
                    if (costTypeSubjectListModel.list.size() == 0) {
                        return;
                    } else {
                        subjects.addAll(costTypeSubjectListModel.list);
                    }
                }
            } else {
                getView().showToast(result.message);
            }
        } else if (request == approvingRequest) {
            if (result.status == 0) {
                approvingData = JsonHelper.fromJson(result.data,
                        ExpenseChartListModel.class);
                // A null parse result shows the empty view; otherwise showExpenseData draws the
                // chart only if approved data is also present.
                if (approvingData == null) {
                    getView().showEmptyView();
                } else {
                    showExpenseData();
                }
            } else {
                getView().showLoadFailed(response.getError());
                getView().showEmpty();
            }
        } else if (request == approvedRequest) {
            // page is taken from the answered request before the status check, so a failure on
            // page 3 leaves page at 3 and the next loadNextPage asks for the same page.
            page = (int) approvedRequest.getParams().get("page");
            if (result.status == 0) {
                approvedData = JsonHelper.fromJson(result.data, ExpenseChartListModel.class);
                if (approvedData == null) {
                    if (page == 1) {
                        getView().showEmptyView();
                    } else {
                        getView().showToast(result.message);
                    }
                } else {
                    // More pages exist while the rows covered so far fall short of totalCount.
                    // With pageSize 20 and totalCount 45, page 2 covers 40 rows, so another page
                    // is allowed; page 3 covers 60, so hasNextPage becomes false.
                    if (page * pageSize < approvedData.totalCount) {
                        hasNextPage = true;
                        getView().hideChartLoading();
                    } else {
                        hasNextPage = false;
                        getView().showEmpty();
                    }
                    showExpenseData();
                    // The sort settings are saved and page is advanced only after a page has
                    // loaded successfully.
                    savedSort = sort;
                    savedSortRule = sortRule;
                    page++;
                }
            } else {
                // On an error status the sort pair is rolled back; a failure on the first page
                // shows the full load-failed state, and a failure on a later page only a toast.
                sort = savedSort;
                sortRule = savedSortRule;
                if (page == 1) {
                    getView().showLoadFailed(response.getError());
                    getView().showEmpty();
                } else {
                    getView().showToast(result.message);
                }
            }
        }
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void requestApprovingList(Date startDate, Date endDate) {
        approvingRequest = new JsonRequest(ApiEndpoints.morpheusStaffDetail, "POST");
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", userId);
        queryParams.put("startMonth", DateUtils.formatDate(startDate, 3));
        queryParams.put("endMonth", DateUtils.formatDate(endDate, 3));
        if (!TextUtils.isEmpty(subjectId)) {
            queryParams.put("subjectId", subjectId);
        }
        queryParams.put("type", "approving");
        approvingRequest.setParams(queryParams);
        networkManager.execute(approvingRequest, this);
    }

    @Override
    public void destroy() {
        // With the stored requests nulled, a reply arriving afterwards matches no branch in
        // handleResponse or handleRequestFinished and is ignored.
        approvingRequest = null;
        approvedRequest = null;
        subjectRequest = null;
    }

    public void reload(Date startDate, Date endDate) {
        isLoadMore = false;
        page = 1;
        // Both data sets are cleared so that showExpenseData waits for both fresh replies instead
        // of pairing a new one with older data.
        approvingData = null;
        approvedData = null;
        requestApprovingList(startDate, endDate);
        requestApprovedPage(startDate, endDate, page);
    }

    // Shows the chart only once both approving and approved data are loaded
    public void showExpenseData() {
        // While only one side has arrived the view shows its empty state; the chart appears when
        // the second reply comes in.
        if (approvingData != null && approvedData != null) {
            getView().showExpenseComparison(approvingData, approvedData, isLoadMore);
            // When neither side has expense rows, a null list counting as empty, the empty views
            // are shown as well as the chart call.
            if ((approvingData.expenseList == null || approvingData.expenseList.size() == 0) &&
                    (approvedData.expenseList == null || approvedData.expenseList.size() == 0)) {
                getView().showEmptyView();
                getView().showEmpty();
            }
        } else {
            getView().showEmpty();
        }
    }

}
