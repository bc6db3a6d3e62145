package com.zalmevio.columbus.cost.view;

import com.zalmevio.columbus.base.presenter.PageView;

/**
 * Page view of a list of costs to pick and attach to an expense form, driven by
 * CostSubmitPresenter; type is the list mode and str the cost type ids the list is narrowed to.
 */
public interface CitySelectorView extends PageView {

    /** Sets the list up for the mode and the cost types. */
    void showCityOptions(int type , String str);
    /** Loads the list. */
    void showCityHint(int type, String str);
    /** Clears the picked costs. */
    void clearSearch();
    /** The toast for a submit with no cost picked. */
    String getSearchText();
    void setSubmitting(boolean submitting);
    void hideSubmitLoading();
    /** The toast for a submit that got no answer. */
    String getFailMessage();
    void refreshList();
    /** Tells the other screens that costs were attached to the expense form. */
    void notifySubmitted();
}
