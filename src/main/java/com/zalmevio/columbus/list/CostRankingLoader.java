/*
 * Loads a ranked staff cost list one numbered page at a time, for a month range, subject and type
 * set through setFilter. Unlike the cursor-based loaders, it counts pages from 1 with a fixed size
 * of 20. It sends a JsonRequest whose params keep page numbers as integers. handleResponse reads
 * the page number back from the request it answered and stores the server's totalCount, and
 * hasMore compares the two.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.chart.model.CostRankingListModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import java.util.Date;
import java.util.HashMap;

public class CostRankingLoader extends BaseListLoader<CostRankingListModel> implements RequestListener<BaseRequest, BaseResponse> {

    /**
     * Latest request; replies to any other request are ignored.
     */
    JsonRequest request;
    NetworkManager dataSource;
    int totalCount;
    int page = 1;
    int pageSize = 20;

    Date startMonth;
    Date endMonth;
    String subjectId, type;

    public CostRankingLoader(NetworkManager dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getNextStartIndex() {
        // The next page is one past the last page loaded; for example, 2 after page 1.
        return page + 1;
    }

    @Override
    public Cancellable loadPage(int page) {
        request = new JsonRequest(ApiEndpoints.morpheusStaffList, "POST");
        HashMap<String, Object> paramsMap = new HashMap<>();
        // startMonth and endMonth are null until setFilter is called.
        paramsMap.put("startMonth", DateUtils.formatDate(startMonth, 3));
        paramsMap.put("endMonth", DateUtils.formatDate(endMonth, 3));
        // Empty filters fall back to subjectId "0" and type "all".
        if (!TextUtils.isEmpty(subjectId)) {
            paramsMap.put("subjectId", subjectId);
        } else {
            paramsMap.put("subjectId", "0");
        }
        if (!TextUtils.isEmpty(type)) {
            paramsMap.put("type", this.type);
        } else {
            paramsMap.put("type", "all");
        }
        // Stored as an Integer so that handleResponse can cast it back.
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        request.setParams(paramsMap);
        dataSource.execute(request, this);
        return new RequestCanceller(request, this);
    }

    @Override
    public void onRequestStart(BaseRequest request) {
    }

    @Override
    public void onRequestProgress(BaseRequest request, int currentLength, int totalLength) {
    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == this.request) {
            if (result.status == 0) {
                CostRankingListModel listModel = JsonHelper.fromJson(result.data, CostRankingListModel.class);
                // The page comes from the answered request's params, not from the loadPage
                // argument, so page changes only once that page has loaded successfully.
                page = (Integer) ((JsonRequest) request).getParams().get("page");
                totalCount = listModel.totalCount;
                onDataLoaded(response.getTag(), listModel, response.isFromCache());
            } else {
                onDataError(response.getTag(), new Exception(result.message));
            }
        }
    }

    public void setFilter(Date startDate, Date endDate, String subjectId, String type) {
        this.startMonth = startDate;
        this.endMonth = endDate;
        this.subjectId = subjectId;
        this.type = type;
    }

    @Override
    public int getStartIndex() {
        return 1;   //从第1页开始
    }

    @Override
    public boolean hasMore() {
        // For example, with totalCount 45: after page 2, 40 < 45 gives true; after page 3, 60 < 45
        // gives false.
        return page * pageSize < totalCount;
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
    }

}
