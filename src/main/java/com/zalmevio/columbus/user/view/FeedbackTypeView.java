/*
 * Page contract for choosing a feedback type: shows the category list, a loading indicator, or a
 * failure by error code.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.FeedbackTypeListModel;

import java.util.List;

public interface FeedbackTypeView extends PageView {
    void showFeedbackTypes(List<FeedbackTypeListModel> typeList);

    void showLoadFailed(int errorCode);

    void showLoading();

    void hideLoading();
}
