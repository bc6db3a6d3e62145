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

    void setSubmitEnabled(boolean enabled);

    /**
     * errorCode and message describe the failure when success is false.
     */
    void showSubmitResult(boolean success, String errorCode, String message);

    void showTitle(String title);

    String getFormId();

    String getFormType();

    String getCostCenterName();

    String getRelationTitle();
}
