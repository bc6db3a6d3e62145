/*
 * Contract for a schedule-editing screen on top of PageView: showing a ScheduleModel, save state
 * and result, the empty and loading states, and getScheduleId.
 */
package com.zalmevio.columbus.schedule.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.schedule.model.ScheduleModel;

/**
 * 日程编辑View
 */
public interface ScheduleEditView extends PageView {

    void showSchedule(ScheduleModel schedule);

    void setSaveEnabled(boolean saveEnabled);

    void showSaveResult(boolean saveEnabled, String msg);

    void showEmpty();

    void showLoading();

    String getScheduleId();

    void finishEditing();
}
