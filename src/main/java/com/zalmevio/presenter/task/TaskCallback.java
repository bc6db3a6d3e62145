/*
 * Defines the loader side of paging: load starts one page and later answers through a Receiver,
 * and hasMore tells whether a next page can be asked for.
 */
package com.zalmevio.presenter.task;

import com.zalmevio.ui.loader.task.Cancellable;

/**
 * Loads a list page by page for a {@link TaskPresenter}.
 */
public interface TaskCallback<T> {

    /** Where a page's outcome goes. */
    interface Receiver<T> {
        /**
         * A cached answer is an early one; TaskPresenter treats the load as still running until an
         * answer with fromCache false arrives.
         */
        void onPageLoaded(T data, boolean firstPage, boolean fromCache);

        void onPageFailed(boolean firstPage, int status, Exception e);
    }

    /** Loads the first page, or the next one, and answers the receiver. */
    Cancellable load(boolean firstPage, Receiver<T> receiver);

    /**
     * Read after each answer and before each loadMore.
     */
    boolean hasMore();
}
