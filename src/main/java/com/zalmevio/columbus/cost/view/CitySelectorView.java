package com.zalmevio.columbus.cost.view;

import com.zalmevio.columbus.base.presenter.PageView;

/**
 * Page view for picking cities; type tells which list or hint the string belongs to.
 */
public interface CitySelectorView extends PageView {

    void showCityOptions(int type , String str);
    void showCityHint(int type, String str);
    void clearSearch();
    String getSearchText();
    void showLoadingView();
    void hideLoadingView();
}
