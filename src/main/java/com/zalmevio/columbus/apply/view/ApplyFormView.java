package com.zalmevio.columbus.apply.view;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;

import java.util.List;

/**
 * Screen contract for creating or editing an apply form; the getters let the presenter read back
 * what the user entered.
 */
public interface ApplyFormView extends PageView {
    void showFormItem(ApplyListItemModel applyModel);

    void showFormHeader(ApplyListItemModel applyModel);

    void showFormFields(FormTypeModel formTypeModel, List<LegoViewModel> custom);

    void refreshForm();

    void finishForm();

    void setCostCenterEnabled(boolean enabled);

    /**
     * Sets the screen up for a new (isNew) or an edited apply, with the form type's title and
     * content as its header.
     */
    void showSubmitResult(boolean isNew, String title, String content);

    void showTitle(String title);

    String getFormId();

    String getFormType();

    String getCostCenterName();

    String getRelationTitle();

    void showLoading();

    void hideLoading();

    /** Shows the failed state for a request status. */
    void showLoadingStatus(int status);
}
