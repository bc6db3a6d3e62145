/*
 * Loads PoiListModel pages around a position, with an optional keyword, always sending type 1
 * through the NetworkManager passed in. loadPage reads the coordinates and keyword from fields set
 * by setLocation. Until setLocation is called, lat and lng are 0.0 and keyword is null. Each
 * successful reply updates nextStartIndex, and hasMore keeps paging only while the server returns
 * a positive cursor.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.schedule.model.PoiListModel;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import java.util.HashMap;

public class PoiListLoader extends BaseListLoader<PoiListModel> implements RequestListener<BaseRequest, BaseResponse>  {
    int nextStartIndex = 0;
    /**
     * These are 0.0 until setLocation is called and are sent as text by string concatenation.
     */
    double lat, lng;
    String keyword;
    ApiRequest request;
    NetworkManager dataSource;

    public PoiListLoader(NetworkManager dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getNextStartIndex() {
        return nextStartIndex;
    }

    @Override
    public Cancellable loadPage(int nextStartIndex) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lat", lat + "");
        paramsMap.put("lng", lng + "");
        // Put in the map even when null, since HashMap accepts a null value.
        paramsMap.put("keyword", keyword);
        paramsMap.put("next_start_index", nextStartIndex + "");
        paramsMap.put("type", String.valueOf(1));
        // Every page, including the first, uses the two-argument constructor.
        request = new ApiRequest(ApiEndpoints.calendarCheckinPoi, "POST");
        request.setParams(paramsMap);
        dataSource.execute(request, this);
        return new RequestCanceller(request, this);
    }

    /**
     * 请求前需要设置的参数
     *
     * @param key 关键字
     */
    public void setLocation(double lat, double lng, String key) {
        this.lat = lat;
        this.lng = lng;
        this.keyword = key;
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
                PoiListModel list = JsonHelper.fromJson(result.data, PoiListModel.class);
                // The cursor is taken from every successful reply, cached or not.
                nextStartIndex = list.nextStartIndex;
                onDataLoaded(response.getTag(), list, response.isFromCache());
            } else {
                onDataError(response.getTag(), new Exception(result.message));
            }
        }
    }

    @Override
    public int getStartIndex() {
        return 1;   //从第1页开始
    }

    @Override
    public boolean hasMore() {
        // A server cursor of 0 or less ends paging; for example, cursor 20 gives true and 0 gives
        // false.
        return nextStartIndex > 0;
    }


    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // Errors are reported by tag with the generic resource message, for any request.
        onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
    }
}
