/*
 * Declares the screen side of a paged list: the full-screen loading, refresh, empty and load-more
 * footer states that TaskPresenter switches between, and the data each page brings.
 */
package com.zalmevio.presenter.task;

/**
 * A paged list as {@link TaskPresenter} drives it.
 */
public interface ListTaskView extends TaskView {

    /** Shows a page; refresh is true for the first page, which replaces what was shown. */
    void showData(Object data, boolean refresh);

    /**
     * Asked before a load, to choose between the full-screen spinner and the refresh indicator,
     * and after each page, to decide on the empty view.
     */
    boolean isDataEmpty();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    /** The first page failed with this status (an HTTP status, or 1025 without a network). */
    void showLoadingStatus(int status);

    void showLoadMoreLoading();

    void showLoadMoreFailed();

    void showLoadMoreEnd();

    void hideLoadMore();

    /**
     * TaskPresenter passes 200 after every successful page and the failure status otherwise.
     */
    void updateNetworkStatus(int status);

    void showRefreshing();

    void completeRefresh();
}
