package com.zalmevio.columbus.schedule.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.schedule.model.PoiModel;

/**
 * 选择地点页
 */
public interface PoiSelectView extends PageView {

    /**
     * Interface for the place picker driven by PoiSearchPresenter.
     */
    void showPoi(PoiModel poi);

    void showPoiItem(PoiModel poi);

    void setLoading(boolean loading);

    void showCandidate(PoiModel poi);

}
