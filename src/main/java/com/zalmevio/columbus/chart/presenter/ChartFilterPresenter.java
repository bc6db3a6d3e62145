/*
 * Supplies the chart filter screen with a default date range and two option lists, subordinate
 * types and cost subjects. loadInitialData sets the range from the start of the year to the moment
 * the presenter was created, shows it, and sends both POST requests with this presenter as
 * listener. handleResponse tells the replies apart by comparing the request against the two stored
 * request fields, and appends parsed items to typeList or subjectList. The show methods later turn
 * a filled list into id/Value maps for the view, so they display nothing until the matching reply
 * has arrived.
 */
package com.zalmevio.columbus.chart.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.chart.view.CostChartListView;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.user.model.SubordinateTypeListModel;
import com.zalmevio.columbus.user.model.SubordinateTypeModel;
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

public class ChartFilterPresenter extends BasePresenter<CostChartListView>
        implements RequestListener {

    NetworkManager networkManager;
    JsonRequest subordinateTypeRequest;
    ApiRequest costSubjectRequest;

    ArrayList<SubordinateTypeModel> typeList = new ArrayList<>();
    ArrayList<CostTypeSubjectModel> subjectList = new ArrayList<>();
    /**
     * Only endDate is initialized here, to the time the presenter is created; startDate stays null
     * until loadInitialData runs.
     */
    Date startDate, endDate = Calendar.getInstance().getTime();


    public ChartFilterPresenter(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void loadInitialData() {
        // Range runs from January of the current year to now
        Calendar calendar = Calendar.getInstance();
        // The range starts at midnight on January 1 of the current year.
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        // Setting year, month, day, hour, minute and second keeps the current time's milliseconds,
        // so they are cleared here to make the start exactly midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        startDate = calendar.getTime();
        // The view gets the range before either request is sent, so dates are shown even if both
        // requests fail.
        getView().showDateRange(startDate, endDate);
        requestSubordinateTypes();
        requestCostSubjects();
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

    public void handleRequestFinished(BaseRequest request, BaseResponse response) {

    }

    /**
     * Replies are matched by reference against the latest stored request; after destroy both
     * fields are null, so a late reply matches no branch and is dropped. A status of 0 counts as
     * success, and any other status shows the server message. An empty or unparsable list leaves
     * the held list as it was, while a non-empty one is appended to what is already held.
     */
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == subordinateTypeRequest) {
            if (result.status == 0) {
                SubordinateTypeListModel subordinateTypeListModel = JsonHelper.fromJson(result.data, SubordinateTypeListModel.class);
                if (subordinateTypeListModel != null && subordinateTypeListModel.typeList != null) {
                    if (subordinateTypeListModel.typeList.size() == 0) {
                        return;
                    } else {
                        typeList.addAll(subordinateTypeListModel.typeList);
                    }
                }
            } else {
                getView().showToast(result.message);
            }
        } else if (request == costSubjectRequest) {
            if (result.status == 0) {
                CostTypeSubjectListModel costTypeSubjectListModel = JsonHelper.fromJson(result.data, CostTypeSubjectListModel.class);
                if (costTypeSubjectListModel != null && costTypeSubjectListModel.list != null) {
                    if (costTypeSubjectListModel.list.size() == 0) {
                        return;
                    } else {
                        subjectList.addAll(costTypeSubjectListModel.list);
                    }
                }
            } else {
                getView().showToast(result.message);
            }
        }
    }

    public void requestSubordinateTypes() {
        // The request is stored in the field before execute so that handleResponse can recognize
        // its reply by identity.
        subordinateTypeRequest = new JsonRequest(ApiEndpoints.morpheusStaffTypeList, "POST");
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("operation", "type");
        subordinateTypeRequest.setParams(queryParams);
        networkManager.execute(subordinateTypeRequest, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        subordinateTypeRequest = null;
        costSubjectRequest = null;
    }

    public void requestCostSubjects() {
        costSubjectRequest = new ApiRequest(ApiEndpoints.costSubjectItems, "POST");
        networkManager.execute(costSubjectRequest, this);
    }

    /**
     * Builds one map per type, with the value as a string under "id" and the display name under
     * "Value"; if no types have loaded yet the view is not called at all.
     */
    public void showSubordinateTypes() {
        if (typeList.size() != 0) {
            ArrayList<Map<String, String>> maps = new ArrayList<>();
            for (int i = 0; i < typeList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("id", "" + typeList.get(i).value);
                map.put("Value", typeList.get(i).displayName);
                maps.add(map);
            }
            getView().showCostList(maps);
        }
    }

    public void showCostSubjects() {
        if (subjectList.size() != 0) {
            ArrayList<Map<String, String>> maps = new ArrayList<>();
            for (int i = 0; i < subjectList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                // Uses the same id/Value layout as the subordinate types, with subjectId turned
                // into text by concatenation.
                map.put("id", "" + subjectList.get(i).subjectId);
                map.put("Value", subjectList.get(i).name);
                maps.add(map);
            }
            getView().showCostStudy(maps);
        }
    }

}
