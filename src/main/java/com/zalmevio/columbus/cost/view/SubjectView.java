/*
 * Page view that a presenter drives to show cost-type subjects, along with their loading, empty or
 * status states.
 */
package com.zalmevio.columbus.cost.view;

import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

public interface SubjectView extends PageView {

    void showSubjects(List<CostTypeSubjectModel> subjects);

    boolean isLoadingEnabled();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showLoadingStatus(int status);
}
