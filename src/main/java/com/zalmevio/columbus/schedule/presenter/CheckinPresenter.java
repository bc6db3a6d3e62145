package com.zalmevio.columbus.schedule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.schedule.model.CheckinDetailModel;
import com.zalmevio.columbus.schedule.model.PoiModel;
import com.zalmevio.columbus.schedule.view.PoiEditView;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.LocationHelper;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.log.Logger;

import java.util.HashMap;

/**
 * Drives the check-in editing screen: it picks up a location, lets the user adjust the point of
 * interest, and posts the check-in. init shows loading and the photo slot, creates an empty
 * PoiModel, then sets whether saving is allowed from the config and the superior's profile.
 * Location comes from the LocationHelper singleton: restoreLocation takes the last fix at status
 * 2, resetLocation restarts locating at status -1, and updatePoi overwrites the point with the
 * user's pick. checkLocation validates the input; submitCheckin sends coordinates, address,
 * cityName, photo id and content, and a successful response finishes editing and opens the new
 * check-in. Callbacks for any request other than the stored one are ignored.
 */
public class CheckinPresenter extends BasePresenter<PoiEditView> implements RequestListener {

    /**
     * The submit request in flight, matched by identity in handleResult and handleError and
     * cleared on destroy.
     */
    private ApiRequest request;
    NetworkManager requestManager;

    /**
     * Created empty in init and replaced in restoreLocation; its coordinates and name become lat,
     * lng and address in submitCheckin.
     */
    private PoiModel poi;
    /**
     * Null until restoreLocation takes a fix at status 2; while it is null, restoreLocation,
     * resetLocation and checkLocation consult the helper's status.
     */
    private AMapLocation location;
    Context context;
    /**
     * Set only in restoreLocation at status 2 and sent as city_name, so it stays null if no fix
     * was restored.
     */
    private String cityName;

    public CheckinPresenter(Context context, NetworkManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void init() {
        getView().showLoading();
        getView().showPhoto(buildPhotoModel());
        // poi must exist before restoreLocation or updatePoi run, because both read or write its
        // fields.
        poi = new PoiModel();
        loadUserInfo();
    }

    public void loadUserInfo() {
        // A superior value of 2 in the UCenter config disables saving without reading the profile.
        if (ConfigurationManager.getInstance().getUCenterConfig().superior == 2)
            getView().setSaveEnabled(false);
        else {
            UserProfileModel up = UserSession.getInstance().getUpperProfile();
            if (up != null) {
                // userId "-1" disables saving; "0" or an empty id passes true to showSaveResult
                // and any other id passes false, both with fullName. A null profile leaves the
                // view unchanged.
                if ("-1".equals(up.userId)) {
                    getView().setSaveEnabled(false);
                } else {
                    getView().setSaveEnabled(true);
                    if ("0".equals(up.userId) || TextUtils.isEmpty(up.userId))
                        getView().showSaveResult(true, up.fullName);
                    else
                        getView().showSaveResult(false, up.fullName);
                }
            }
        }
    }


    public void restoreLocation() {
        // Guarded by location == null, so once a fix is taken, later calls do nothing.
        if (location == null) {
            int status = LocationHelper.getInstance(context).getLocationStatus();
            if (status == 2) {
                location = LocationHelper.getInstance(context).getLastLocation();
                cityName=LocationHelper.getInstance(context).getCityName();
                // The empty poi from init is replaced by one built from the fix.
                poi = new PoiModel(location);
                getView().showLocation(poi.location.latitude, poi.location.longitude, true);
            } else {
                getView().showLocation(0.0, 0.0, false);
            }
            // Runs for every status; in the non-2 branch it reads poi.name from the PoiModel made
            // in init, so init has to be called first.
            getView().showTip(status, poi.name);
        }
    }

    public void resetLocation() {
        if (location == null) {
            int status = LocationHelper.getInstance(context).getLocationStatus();
            // Only status -1 restarts locating, and the tip is then shown with status 1.
            if (status == -1) {
                LocationHelper.getInstance(context).startLocation();
                getView().showTip(1, null);
            }
        }
    }

    public void fillCurrentLocation() {
        // A local PoiModel shadows the field, so the stored poi is left unchanged; location must
        // already be set by restoreLocation or this throws.
        PoiModel poi = new PoiModel();
        poi.location.latitude = location.getLatitude();
        poi.location.longitude = location.getLongitude();
        poi.name = location.getAddress();
        getView().showPoi(poi);
    }

    public void updatePoi(Double latitude, Double longitude, String name) {
        // Updates the existing poi in place, then shows tip status 2 and moves the map to the new
        // point.
        poi.location.latitude = latitude;
        poi.location.longitude = longitude;
        poi.name = name;
        getView().showTip(2, poi.name);
        getView().showLocation(poi.location.latitude, poi.location.longitude, true);
    }

    public void checkLocation(String content) {
        // The status checks apply only when no fix was taken: statuses 1 and -1 each show a toast
        // and stop, and other statuses go on to the content check.
        if (location == null) {
            if (LocationHelper.getInstance(context).getLocationStatus() == 1) {
                getView().showToast(getView().getPoiAddress());
                return;
            } else if (LocationHelper.getInstance(context).getLocationStatus() == -1) {
                getView().showToast(getView().getPoiCity());
                return;
            }
        }
        if (TextUtils.isEmpty(content))
            getView().showToast(getView().getPoiDistrict());
        else {
            // This branch only shows progress and clears the poi view; the request itself is sent
            // by submitCheckin.
            getView().showProgress(true);
            getView().clearPoi();
        }
    }

    public void submitCheckin(String content, String pid) {
        HashMap<String, String> params = new HashMap<>();
        // Example: a latitude of 31.2 is sent as "31.2".
        params.put("lat", String.valueOf(poi.location.latitude));
        params.put("lng", String.valueOf(poi.location.longitude));

        params.put("address", poi.name);
        params.put("city_name",cityName);
        params.put("photo_id", pid);
        params.put("content", content);
        // type is always sent as "1".
        params.put("type", String.valueOf(1));
        Logger.debug("ss", params.toString());
        // Replaces the stored request, so only this submit's response is handled.
        request = new ApiRequest(ApiEndpoints.calendarCheckinCreate, "POST");
        request.setParams(params);
        requestManager.execute(request, this);
    }

    public LegoPhotoModel buildPhotoModel() {
        LegoPhotoModel model = new LegoPhotoModel();
        // The photo slot uses the key "photo", with required set to 0 and the title taken from the
        // view.
        model.key = "photo";
        model.title = getView().getPoiName();
        model.required = 0;
        return model;
    }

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
        if (request == this.request) {
            // Progress is dismissed on both success and failure.
            getView().dismissProgress();
            if (rs.status == 0) {
                getView().showToast(rs.message);
                CheckinDetailModel dm = JsonHelper.fromJson(rs.data, CheckinDetailModel.class);
                getView().finishEditing();
                // dm must parse from rs.data; a null result skips the transition after editing has
                // already finished.
                if (dm != null)
                    getView().openCheckinDetail(dm.checkinId);
            } else {
                getView().showToast(rs.message);
            }
        }

    }

    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            getView().dismissProgress();
            // On a network error for the stored request, a toast with the view's getPageTitle text
            // is shown.
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy the stored request is null, so callbacks that arrive late fail the
        // identity check.
        request = null;
    }
}
