/*
 * Passes place-picker events to the view while keeping the last place it was given.
 */
package com.zalmevio.columbus.schedule.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.schedule.model.PoiModel;
import com.zalmevio.columbus.schedule.view.PoiSelectView;
import com.zalmevio.mvp.BasePresenter;

/**
 * Presenter for the place picker. It keeps the last chosen or updated place, and every search
 * change re-shows that place.
 */
public class PoiSearchPresenter extends BasePresenter<PoiSelectView> {

    PoiModel poi;

    /**
     * Stores the place, shows it and turns the loading state on.
     */
    public void selectPoi(PoiModel poi) {
        this.poi = poi;
        getView().showPoi(poi);
        getView().setLoading(true);
    }

    public void onSearchChanged(String keyword) {
        // A non-empty keyword stops loading and shows the stored place as an item. An empty or
        // null keyword turns loading back on.
        if (!TextUtils.isEmpty(keyword)) {
            getView().setLoading(false);
            // Shows whatever place is stored, which is null if neither selectPoi nor updatePoi has
            // run.
            getView().showPoiItem(poi);
        } else {
            getView().setLoading(true);
        }
    }

    /**
     * Replaces the stored place and shows it as a candidate, leaving the loading state as it is.
     */
    public void updatePoi(PoiModel poi) {
        this.poi = poi;
        getView().showCandidate(poi);
    }
}
