/*
 * Display and query contract for a check-in page, built on PageView. showCheckins takes a raw
 * ArrayList, so its element type is not fixed by the signature.
 */
package com.zalmevio.columbus.schedule.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.schedule.model.CheckinDetailModel;

import java.util.ArrayList;

/**
 * 签到页
 */
public interface CheckinView extends PageView {

    void showCheckins(int nextStartIndex, ArrayList checkins);

    void showCheckin(CheckinDetailModel checkinItem);

    void showLocation(String address, double lat, double lng);

    void showLoading();

    void hideLoading();

    /**
     * Shows the failed state for a request error status.
     */
    void showLoadingStatus(int status);

    void initTitleBar();

    void initViews();

    String getTargetId();

    void showEmpty();

}
