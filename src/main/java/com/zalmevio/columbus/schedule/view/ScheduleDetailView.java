package com.zalmevio.columbus.schedule.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.schedule.model.ScheduleModel;

/**
 * 日程记录详情
 */
public interface ScheduleDetailView extends PageView {

    /**
     * Interface for the schedule detail page.
     */
    void showSchedule(ScheduleModel schedule);

    void showEmptyView();

    void showLoading();

    void hideLoading();

    /**
     * Shows the failed state for a request error status.
     */
    void showLoadingStatus(int status);

    void setupTitleBar();

    void initViews();
}
