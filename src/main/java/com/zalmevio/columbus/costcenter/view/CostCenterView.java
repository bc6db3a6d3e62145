package com.zalmevio.columbus.costcenter.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Page contract for the cost center list, driven by CostCenterPresenter.
 */
public interface CostCenterView extends PageView {

    void showSubjectOptions(ArrayList<Map<String, String>> subjectsView);

    void showLoading();

    /** A reload is under way while the list may be on screen. */
    void showProgress();

    /** The cost center request has ended, whatever its outcome. */
    void hideProgress();

    /** The list could not be loaded and nothing is shown: the failed state, which a tap retries. */
    void showErrorView(String message);

    void showDateRange(Date startDate, Date endDate);

    void showCostCenters(List<CostCenterNewModel> costCenters, String costCenterNum, String totalAmount);

    /**
     * Message the presenter toasts when a reload fails while rows are shown.
     */
    String getErrorMessage();

    /**
     * Rows now on screen; the presenter uses it to pick a toast or a full error view.
     */
    int getCostCenterCount();

}
