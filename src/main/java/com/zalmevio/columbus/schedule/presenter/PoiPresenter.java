/*
 * Holds the point of interest chosen on a map screen and mirrors it to a PoiLocationView. locate
 * reads the LocationHelper status and either centres the map on the last fix or shows a toast, and
 * it shows a loading status when there is no network. hasLocation records whether a point was
 * picked through selectPoi or showPoi, and confirmPoi returns the point only when poi is set and
 * the flag is true. clearLocation restarts locating and resets the flag. No network request is
 * sent from this class.
 */
package com.zalmevio.columbus.schedule.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.zalmevio.columbus.schedule.model.PoiModel;
import com.zalmevio.columbus.schedule.view.PoiLocationView;
import com.zalmevio.columbus.util.LocationHelper;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.mvp.BasePresenter;

public class PoiPresenter extends BasePresenter<PoiLocationView> {

    PoiModel poi;
    /**
     * Set to true by selectPoi and showPoi and to false by clearLocation; setPoi leaves it
     * unchanged and passes it to showPoiAnimated.
     */
    boolean hasLocation = false;
    AMapLocation location;
    Context context;
    NetworkManager requestManager;

    public PoiPresenter(Context context, NetworkManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void locate() {
        int status = LocationHelper.getInstance(context).getLocationStatus();
        // At status 2 the poi is rebuilt from the last fix, the candidate list is cleared and the
        // map centres on it.
        if (status == 2) {
            location = LocationHelper.getInstance(context).getLastLocation();
            poi = new PoiModel(location);
            getView().showLocationAnimated(location.getLatitude(), location.getLongitude(), true);
            getView().clearPoiList();
            getView().showLocation(poi.location.latitude, poi.location.longitude);
        } else if (status == -1) {
            getView().showToast(getView().getCity());
            getView().showLocationAnimated(0.0, 0.0, false);
            // When NetworkUtils reports type -1, the list is cleared and showLoadingStatus(1025)
            // is shown; otherwise only the toast and the unanimated 0,0 position appear.
            if (com.zalmevio.utils.NetworkUtils.getNetworkType(context) == -1) {
                getView().clearPoiList();
                getView().showLoadingStatus(1025);
            }
        } else if (status == 1) {
            getView().showToast(getView().getKeyword());
        }
    }

    public void setPoi(PoiModel poi) {
        // Replaces the point without touching hasLocation, so an earlier confirm state carries
        // over.
        this.poi = poi;
        getView().showPoiAnimated(poi, hasLocation);
        getView().showPoi(poi);
        getView().showLocationAnimated(poi.location.latitude, poi.location.longitude, true);
    }

    public void clearLocation() {
        LocationHelper.getInstance(context).startLocation();
        // Example: after clearLocation, confirmPoi shows the address toast even though poi may
        // still be set.
        hasLocation = false;
    }


    public void selectPoi(PoiModel poi) {
        hasLocation = true;
        this.poi = poi;
        getView().showCandidate(poi);
        getView().showLocationAnimated(poi.location.latitude, poi.location.longitude, true);
    }

    /**
     * The null check covers only hideLoading; the poi.location read below still throws on null.
     */
    public void showPoi(PoiModel poi) {
        if (poi != null)
            getView().hideLoading();
        hasLocation = true;
        this.poi = poi;
        getView().clearPoiList();
        getView().showSearchResult(poi);
        getView().showCandidate(poi);
        getView().showLocationAnimated(poi.location.latitude, poi.location.longitude, true);
    }

    public void refreshPoi() {
        // Passes the stored poi, which is null until locate, setPoi, selectPoi or showPoi sets it.
        getView().showMarker(this.poi);
    }

    public void confirmPoi() {
        if (poi != null && hasLocation) {
            getView().showSelected(this.poi);
        }
        else {
            getView().showToast(getView().getAddress());
        }
    }

}
