/*
 * Contract for a place-location screen on top of PageView. Each place display method comes in
 * several forms, some with an animate flag, plus loading state control and getters for the city,
 * keyword and address.
 */
package com.zalmevio.columbus.schedule.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.schedule.model.PoiModel;

public interface PoiLocationView extends PageView {

    void showLocation(double lat, double lng);

    void showLocationAnimated(double lat, double lng, boolean animate);

    void showPoi(PoiModel poi);

    void showPoiAnimated(PoiModel poi, boolean animate);

    void showMarker(PoiModel poi);

    void showCandidate(PoiModel poi);

    void showSearchResult(PoiModel poi);

    void showSelected(PoiModel poi);

    void showLoading();

    void hideLoading();

    /**
     * Shows the failed state for a request error status.
     */
    void showLoadingStatus(int status);

    void clearPoiList();

    String getCity();

    String getKeyword();

    String getAddress();
}
