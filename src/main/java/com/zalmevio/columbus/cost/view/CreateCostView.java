package com.zalmevio.columbus.cost.view;

import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.cost.model.StandardsModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

/**
 * Page view contract for creating or editing a single cost; the presenter pushes values through
 * the show methods and reads user input back through the getters.
 */
public interface CreateCostView extends PageView {

    String getCostTypeId();

    void showCostType(CostTypeModel costType);

    void showAddress(String address);

    void showCity(CityModel city );

    void showDateRange(String startDate , String endDate);

    void showAmount(double amount);

    /**
     * isShowHint chooses whether the field shows its hint instead of the value.
     */
    void showFieldValue(String title , String value , boolean isShowHint);

    void showRemark(String remark);

    void showStandards(StandardsModel standards , double budgetData);

    void showPhotos(List<PhotoModel> photos);

    void showLegoViews(List<LegoViewModel> legoViewModelsList);

    void setSaveEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    /** Fills the remark box. */
    void showContent(String content);

    void setEditable(boolean editable);


    void setLoading(boolean enabled);

    void showProgress();

    void hideProgress();


    String getCityName();

    String getRemark();

    String[] getPhotoPaths();

    /**
     * Fields are addressed by their display title.
     */
    void setFieldEnabled(String title , boolean enabled);

    void finishView();

    void showLoading();

    void hideLoading();

    /** The form failed to load: shows the failed state for the status, which a tap retries. */
    void showLoadingStatus(int status);

    /** Shows or hides the blocking progress while a save or delete is under way. */
    void setSubmitting(boolean submitting);

    void hideSubmitLoading();

    /** The toast for a save or delete that got no answer. */
    String getFailMessage();

}
