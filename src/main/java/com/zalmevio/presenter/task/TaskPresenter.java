/*
 * Coordinates one paged list between a TaskCallback loader and a ListTaskView: load restarts from
 * the first page, loadMore asks for the next, and the loader answers through onPageLoaded or
 * onPageFailed. The loading flag and the running handle together keep at most one load in flight,
 * and cancel and destroy clear both. attachView and setCallback have to be called before load or
 * loadMore, which use them without null checks; setTask is optional.
 */
package com.zalmevio.presenter.task;

import com.zalmevio.mvp.list.ListCallback;
import com.zalmevio.ui.loader.task.Cancellable;

/**
 * Drives a paged list: loads the first page or the next one through its {@link TaskCallback} and
 * shows the outcome on its {@link ListTaskView}; the {@link ListCallback} task is told of each page.
 */
public class TaskPresenter<T> implements TaskCallback.Receiver<T> {

    private ListTaskView view;
    private TaskCallback<T> callback;
    private ListCallback<T> task;
    /**
     * Handle of the load in flight; null when none runs or when the loader answered inside start.
     */
    private Cancellable running;
    /**
     * True from start until a non-cached answer, a failure or cancel; loadMore does nothing while
     * it is set.
     */
    private boolean loading;

    public void attachView(ListTaskView view) {
        this.view = view;
    }

    public void setCallback(TaskCallback<T> callback) {
        this.callback = callback;
    }

    public void setTask(ListCallback<T> task) {
        this.task = task;
    }

    /** Loads the first page again, replacing what is shown. */
    public void load() {
        // Cancelling first drops any load-more still running, so only the new first page's answer
        // is shown.
        cancel();
        if (view.isDataEmpty()) {
            view.showLoading();
        } else {
            view.showRefreshing();
        }
        start(true);
    }

    /** Loads the next page, unless a load is under way or there is none. */
    public void loadMore() {
        // A repeated call while a page loads returns here, so repeated scroll events cannot start
        // duplicate requests.
        if (loading || !callback.hasMore()) {
            return;
        }
        view.showLoadMoreLoading();
        start(false);
    }

    private void start(boolean firstPage) {
        loading = true;
        Cancellable cancellable = callback.load(firstPage, this);
        // A loader may answer before load() returns; then nothing is left to cancel.
        running = loading ? cancellable : null;
    }

    /**
     * After destroy, late answers stop at the null view checks in onPageLoaded and onPageFailed.
     */
    public void destroy() {
        cancel();
        callback = null;
        view = null;
    }

    /** Stops the load under way; its answer is dropped. */
    public void cancel() {
        if (running != null) {
            running.cancel();
            running = null;
        }
        loading = false;
    }

    @Override
    public void onPageLoaded(T data, boolean firstPage, boolean fromCache) {
        if (view == null) {
            return;
        }
        // A cached answer shows data early but leaves loading set and the request running, so the
        // network answer still comes and is shown after it.
        if (!fromCache) {
            loading = false;
            running = null;
            view.completeRefresh();
        }
        view.hideLoading();
        view.updateNetworkStatus(200);
        view.showData(data, firstPage);
        boolean hasMore = callback.hasMore();
        // Empty wins over more pages: the footer is hidden and the empty view shown. With pages
        // left the footer stays hidden until loadMore shows its spinner; otherwise the end marker
        // shows.
        if (view.isDataEmpty()) {
            view.hideLoadMore();
            view.showEmptyView();
        } else if (hasMore) {
            view.hideLoadMore();
        } else {
            view.showLoadMoreEnd();
        }
        if (task != null) {
            // The task gets page index 0 for a first page and 1 for any later one.
            task.onLoadSuccess(firstPage ? 0 : 1, data, hasMore, null);
        }
    }

    @Override
    public void onPageFailed(boolean firstPage, int status, Exception e) {
        if (view == null) {
            return;
        }
        loading = false;
        running = null;
        view.hideLoading();
        view.completeRefresh();
        view.updateNetworkStatus(status);
        // A failed later page keeps the shown rows and marks only the footer; a failed first page
        // shows the status screen when nothing is shown, or else only a toast.
        if (!firstPage) {
            view.showLoadMoreFailed();
        } else if (view.isDataEmpty()) {
            view.showLoadingStatus(status);
        } else {
            view.showToast(e.getMessage());
        }
        if (task != null) {
            task.onLoadFailed(firstPage ? 0 : 1, null, e);
        }
    }
}
