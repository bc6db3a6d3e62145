package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

/**
 * Items are passed as plain Object so mixed row types can share one list.
 */
public interface ItemListView extends PageView {
    void refreshView();

    void showItems(List<Object> filteredItemList);

    void showLoading();

    void hideLoading();

    void showEmptyView();

    /** The load failed: shows the message, over the page while nothing is listed yet. */
    void showErrorMessage(String message);

}
