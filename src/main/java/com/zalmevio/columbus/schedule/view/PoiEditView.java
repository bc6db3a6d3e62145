/*
 * Contract for a place-editing screen on top of PageView. It has display methods for the location,
 * photo, tip, place and save state, and getters that read back the entered name, address, city and
 * district.
 */
package com.zalmevio.columbus.schedule.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.schedule.model.PoiModel;

/**
 * 地点编辑View
 */
public interface PoiEditView extends PageView {

    /**
     * The anim flag is passed with the coordinates.
     */
    void showLocation(double lat, double lng, boolean anim);

    void openCheckinDetail(int checkinId);

    void showTip(int x, String poiName);

    void showPhoto(LegoPhotoModel photos);

    void showPoi(PoiModel poi);

    void setSaveEnabled(boolean saveEnabled);

    void showSaveResult(boolean saveEnabled, String msg);

    void showLoading();

    String getPoiName();

    String getPoiAddress();

    String getPoiCity();

    String getPoiDistrict();

    void finishEditing();

    void clearPoi();

}
