/*
 * Fetches a user's daily costs for a date and passes the total followed by the entries to an
 * ObjectPageView. loadCostList posts user_id and date through AppComponent's NetworkManager, with
 * this presenter as listener. handleResult parses a CostListModel and, when it has entries,
 * rebuilds the list field and calls appendItems. Errors and empty results call showEmpty.
 * Responses are not matched against any stored request.
 */
package com.zalmevio.columbus.schedule.presenter;

import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostListModel;
import com.zalmevio.columbus.schedule.view.ObjectPageView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CostListPresenter extends BasePresenter<ObjectPageView> implements RequestListener  {

    /**
     * Cleared and refilled on each non-empty result, so appendItems gets only the latest total and
     * entries.
     */
    List<Object> list = new ArrayList<Object>();

    @Override
    public void handleResponse(Request request, Response response) {
        handleResult((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int max) {
        onRequestProgress((BaseRequest) request, progress, max);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int progress, int max) {

    }

    public void handleResult(BaseRequest request, BaseResponse response) {
        ResultModel rs = response.getResult();
        // A non-zero status makes no view call.
        if (rs.status == 0) {
            CostListModel dm = JsonHelper.fromJson(rs.data, CostListModel.class);
            // A null model, a null list and a zero-length list are all treated as empty.
            if (dm == null || dm.list == null || dm.list.size() == 0) {
                getView().showEmpty();
            } else {
                // the total amount goes first, followed by the entries
                list.clear();
                // Example: a total of costMoney with two entries gives [costMoney, e1, e2].
                list.add(dm.costMoney);
                list.addAll(dm.list);
                getView().appendItems(list);
                getView().showLoading();
            }
        }
    }

    public void handleError(BaseRequest request, BaseResponse response) {
        getView().showEmpty();
    }

    /**
     * Takes the user id first and the date second, the reverse of loadCheckinList's argument
     * order.
     */
    public void loadCostList(String id,String date){
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", id);
        params.put("date", date);
        ApiRequest request = new ApiRequest(ApiEndpoints.costDaily, "POST");
        request.setParams(params);
        AppComponent.getInstance().getNetworkManager().execute(request, this);
    }

}
