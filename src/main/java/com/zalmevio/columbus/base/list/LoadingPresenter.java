/*
 * Connects a TaskPresenter to an optional LoadingView and an optional pull-to-refresh view, acting
 * as the task presenter's view. Loads start from loadData, from a tap on the failed state or from
 * a pull-down, and all of them call taskPresenter.load(). Delivered data goes to the DataSource,
 * and the loading, empty and failed states appear on the LoadingView when there is one. The
 * load-more hooks do nothing here; ListPresenter fills them in.
 */
package com.zalmevio.columbus.base.list;

import android.content.Context;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.ToastUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.list.ListCallback;
import com.zalmevio.presenter.task.ListTaskView;
import com.zalmevio.presenter.task.TaskCallback;
import com.zalmevio.presenter.task.TaskPresenter;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;

public class LoadingPresenter implements ListTaskView {

    protected Context context;
    protected TaskPresenter taskPresenter;
    protected DataSource dataSource;
    protected LoadingView loadingView;
    protected PullToRefreshBase<? extends View> refreshView;
    /**
     * Each listener is created once and reused, so showRefreshing can swap the pull listener out
     * and put the same instance back.
     */
    private LoadingClickListener loadingClickListener = new LoadingClickListener();
    private PullRefreshListener pullRefreshListener = new PullRefreshListener();
    private EmptyRefreshListener emptyRefreshListener = new EmptyRefreshListener();
    /**
     * Defaults to the no-data string and the list-empty drawable until setEmptyHint replaces them.
     */
    private int emptyImage;
    private String emptyText;

    /**
     * Either view may be null; every method here that touches one checks it for null first, so a
     * presenter without a loading view or refresh view still works.
     */
    public LoadingPresenter(Context context, LoadingView loadingView,
                            PullToRefreshBase<? extends View> refreshView) {
        this.context = context;
        if (loadingView != null) {
            this.loadingView = loadingView;
            this.loadingView.setLoadingViewClickListener(loadingClickListener);
        }

        if (refreshView != null) {
            this.refreshView = refreshView;
            this.refreshView.setOnRefreshListener(pullRefreshListener);
        }

        // The task presenter gets this object as its view, so its progress and results come back
        // through the ListTaskView methods below.
        taskPresenter = new TaskPresenter<>();
        taskPresenter.attachView(this);

        emptyText = context.getString(R.string.no_data);
        emptyImage = R.drawable.all_list_empty;
    }

    /**
     * Affects only later showEmptyView calls; an empty state already on screen keeps the old image
     * and text.
     */
    public void setEmptyHint(int image, String text) {
        emptyImage = image;
        emptyText = text;
    }

    /**
     * Must be set before data is delivered or emptiness is checked, because showData and
     * isDataEmpty use it without a null check.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void bindCallback(TaskCallback callback) {
        taskPresenter.setCallback(callback);
    }

    public void bindTask(ListCallback task) {
        taskPresenter.setTask(task);
    }

    @Override
    public void showData(Object data, boolean isHotel) {
        dataSource.setData(data, isHotel);
    }

    @Override
    public void showLoadMoreLoading() {
        // empty
    }

    @Override
    public void showLoadMoreFailed() {
        // empty
    }

    @Override
    public void showLoadMoreEnd() {
        // empty
    }

    @Override
    public void showLoadingStatus(int status) {
        // Every status is shown as the failed state, with the status passed on to the LoadingView.
        if (loadingView != null)
            this.loadingView.showFailed(status, null);
    }

    @Override
    public void hideLoadMore() {
        // empty
    }

    /**
     * Starts a first-page load; a tap on the failed state and a pull-down make the same call.
     */
    public void loadData() {
        taskPresenter.load();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void updateNetworkStatus(int status) {
        // empty
    }

    @Override
    public void showRefreshing() {
        // While setRefreshing runs, the do-nothing listener is installed, so a refresh callback
        // made during that call starts no second load; the pull listener is restored right after.
        // With the mode DISABLED nothing happens.
        if (refreshView != null && refreshView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            refreshView.setOnRefreshListener(emptyRefreshListener);
            refreshView.setRefreshing();
            refreshView.setOnRefreshListener(pullRefreshListener);
        }
    }

    @Override
    public void completeRefresh() {
        // Uses the same mode check as showRefreshing, so a refresh view with pulling disabled is
        // left alone.
        if (refreshView != null && refreshView.getMode() != PullToRefreshBase.Mode.DISABLED)
            refreshView.onRefreshComplete();
    }

    @Override
    public boolean isDataEmpty() {
        return dataSource.isEmpty();
    }

    /**
     * Calls destroy on the task presenter, whereas ListPresenter.reset only calls cancel.
     */
    public void cancelRequests() {
        taskPresenter.destroy();
    }

    @Override
    public void showLoading() {
        if (loadingView != null)
            loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingView != null)
            loadingView.dismiss();
    }

    /**
     * Uses the hint from setEmptyHint, or the defaults set in the constructor.
     */
    @Override
    public void showEmptyView() {
        if (loadingView != null)
            loadingView.showEmpty(emptyImage, emptyText, "");
    }

    private class LoadingClickListener implements LoadingView.LoadingViewClickListener {

        /**
         * Tapping the empty state does nothing; only the failed state retries.
         */
        @Override
        public void OnLoadingEmptyClick(View v) {

        }

        @Override
        public void OnLoadingFailedClick(View v) {
            // Retries from the first page.
            taskPresenter.load();
        }

    }

    private class PullRefreshListener<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
            taskPresenter.load();
        }

        /**
         * Pull-up is ignored; in ListPresenter, paging comes from the load-more footer.
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
            // empty
        }
    }

    /**
     * Installed only while setRefreshing runs in showRefreshing, so neither pull direction reacts
     * then.
     */
    private class EmptyRefreshListener<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
            // empty
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
            // empty
        }
    }
}
