/*
 * Drives the cost center screen and pushes each result to a CostCenterView. It requests the
 * expense subject list once at construction, and the cost center tree for a month range and a
 * subject. Both requests report back to this object through RequestListener. The callbacks route
 * each reply by comparing its request against the field that holds the latest one, so a reply to a
 * superseded or destroyed request falls through unhandled. The date and subject setters store the
 * filter, and only setSubjectId and loadData reload on their own.
 */
package com.zalmevio.columbus.costcenter.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.costcenter.view.CostCenterView;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.costcenter.model.CostCenterNewListModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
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

/**
 * 费用中心
 */
public class CostCenterPresenter extends BasePresenter<CostCenterView> implements RequestListener {

    private CostCenterNewListModel costCenterListModel;
    Date startDate;
    /**
     * Defaults to the moment the presenter was created; loadData sets only the start, so the end
     * stays at that time until setEndDate replaces it.
     */
    Date endDate = Calendar.getInstance().getTime();
    /**
     * Subjects collected from each successful subject reply, appended in reply order.
     */
    ArrayList<CostTypeSubjectModel> subjects = new ArrayList<>();

    JsonRequest costCenterRequest;
    ApiRequest subjectRequest;

    /**
     * Sent as the subjectId filter on each cost center request, starting at "0".
     */
    String subjectId = "0";
    NetworkManager requestManager;

    public CostCenterPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
        // The subject request starts here, before any view is attached, which works because
        // loadSubjects uses only the network manager.
        loadSubjects();
    }

    public void loadData() {
        getView().showLoading();
        Calendar calendar = Calendar.getInstance();
        // Setting only the month to January keeps today's day and time, so on 15 May the range
        // starts on 15 January of the same year.
        calendar.set(Calendar.MONTH, 0);
        startDate = calendar.getTime();

        getView().showDateRange(startDate, endDate);
        loadCostCenters();
    }

    @Override
    public void onRequestStart(Request request) {
        // The cast makes the call bind to the BaseRequest overload rather than back to this
        // method; a Request of another class would throw ClassCastException.
        onRequestBegin((BaseRequest) request);
    }

    public void onRequestBegin(BaseRequest request){

    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        onRequestProgress((BaseRequest) request, progress, total);
    }

    public void onRequestProgress(BaseRequest request, int progress, int total){

    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleSuccess((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Routes by identity: only the request object currently held in costCenterRequest or
     * subjectRequest is handled, so replies to an earlier cost center request, or any reply after
     * destroy, are dropped.
     */
    public void handleSuccess(BaseRequest request, BaseResponse response) {
        ResultModel resultModel = response.getResult();
        if(request == costCenterRequest){
            // Progress ends on every reply to the current cost center request, before the status
            // is checked.
            getView().hideProgress();

            if (resultModel.status == 0) {
                if (costCenterRequest == request) {
                    costCenterListModel = JsonHelper.fromJson(resultModel.data, CostCenterNewListModel.class);
                    // An empty result, whose list JsonHelper drops, replaces the rows too.
                    if (costCenterListModel != null) {
                        getView().showCostCenters(costCenterListModel.costCenterList, costCenterListModel.costCenterNum,
                                NumberFormatUtils.formatCompact(costCenterListModel.totalExpenseAmount));
                    }
                }
            } else {
                getView().showErrorView(response.getErrorMessage());
            }
        }else if(request == subjectRequest){
            if (resultModel.status == 0) {
                CostTypeSubjectListModel subjectModel = JsonHelper.fromJson(resultModel.data, CostTypeSubjectListModel.class);
                // A missing or empty subject list leaves the collected subjects untouched.
                if (subjectModel != null && subjectModel.list != null && subjectModel.list.size() != 0) {
                    subjects.addAll(subjectModel.list);
                }
            } else {
                getView().showToast(resultModel.message);
            }
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleFailure((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Only cost center failures are reported; a failed subject request passes through here
     * unnoticed.
     */
    public void handleFailure(BaseRequest request, BaseResponse response) {
        if(request == costCenterRequest){
            // With rows already on screen, the list stays and a toast reports the failure; with
            // none, the full error view takes the screen.
            if (getView().getCostCenterCount() > 0) {
                getView().showToast(getView().getErrorMessage());
                getView().hideProgress();
            } else {
                getView().showErrorView(response.getErrorMessage());
            }
        }
    }

    /**
     * Changing the subject reloads at once, while the date setters below only store and leave the
     * reload to the caller.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        loadCostCenters();
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing both request fields makes any reply still in flight miss the identity checks in
        // the handlers.
        costCenterRequest = null;
        subjectRequest = null;
    }

    public void loadCostCenters() {

        getView().showProgress();

        // A fresh request object on each call becomes the only one whose reply handleSuccess
        // accepts.
        costCenterRequest = new JsonRequest(ApiEndpoints.morpheusCostCenterList, "POST");

        HashMap<String, Object> params = new HashMap<>();

        // A null date leaves its month key out of the request.
        if (startDate != null) {
            params.put("startMonth", DateUtils.formatDate(startDate, 3));
        }

        if (endDate != null) {
            params.put("endMonth", DateUtils.formatDate(endDate, 3));
        }

        // A null or empty subject drops the filter; the default "0" is still sent.
        if (subjectId != null && !TextUtils.isEmpty(subjectId))
            params.put("subjectId", subjectId);

        costCenterRequest.setParams(params);

        requestManager.execute(costCenterRequest, this);

    }

    public void loadSubjects() {
        subjectRequest = new ApiRequest(ApiEndpoints.costSubjectItems, "POST");
        requestManager.execute(subjectRequest, this);
    }

    public void pushSubjectsToView() {
        // Does nothing until the subject reply has filled the list; each subject becomes a map
        // with its id as text under "id" and its name under "Value".
        if (subjects.size() != 0) {
            ArrayList<Map<String, String>> subjectsView = new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                Map<String, String> subjectMap = new HashMap<>();
                subjectMap.put("id", "" + subjects.get(i).subjectId);
                subjectMap.put("Value", subjects.get(i).name);
                subjectsView.add(subjectMap);
            }
            getView().showSubjectOptions(subjectsView);
        }
    }

}
