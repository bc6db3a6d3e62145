/*
 * Adapts a cursor-paged request to TaskCallback: load remembers the receiver and whether this is
 * the first page, then calls loadPage with the start cursor or the next one. Subclasses later call
 * onDataLoaded or onDataError, which forward to that receiver with the remembered first-page flag.
 * Only one load's state is held, so a newer load redirects the answers of an older one still
 * running.
 */
package com.zalmevio.ui.loader;

import android.accounts.NetworkErrorException;

import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.presenter.task.TaskCallback;
import com.zalmevio.ui.loader.task.Cancellable;

/**
 * Loads a list from a server cursor: the first page from {@link #getStartIndex()}, then each next
 * page from the cursor the last answer gave. Subclasses send the request and report its outcome
 * through {@link #onDataLoaded} and {@link #onDataError}.
 */
public abstract class BaseListLoader<T> implements TaskCallback<T> {

    private Receiver<T> receiver;
    /**
     * Set by each load and read by the answer methods, so it always describes the latest load.
     */
    private boolean firstPage;

    /** The cursor of the next page, as the last answer gave it. */
    public abstract int getNextStartIndex();

    /** Sends the request for the page at this cursor. */
    public abstract Cancellable loadPage(int startIndex);

    public int getStartIndex() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        // A cursor of 0 or below means the last answer gave no next page.
        return getNextStartIndex() > 0;
    }

    @Override
    public Cancellable load(boolean firstPage, Receiver<T> receiver) {
        this.receiver = receiver;
        this.firstPage = firstPage;
        return loadPage(firstPage ? getStartIndex() : getNextStartIndex());
    }

    protected void onDataLoaded(Object tag, T data, boolean fromCache) {
        if (receiver != null) {
            receiver.onPageLoaded(data, firstPage, fromCache);
        }
    }

    /** A NetworkErrorException means the server was not reached; any other, that it refused. */
    protected void onDataError(Object tag, Exception e) {
        if (receiver != null) {
            // A refused request reports status 200 because the server did answer; the exception
            // still carries the reason.
            receiver.onPageFailed(firstPage, e instanceof NetworkErrorException ? BaseResponse.NETWORK_ERROR : 200, e);
        }
    }
}
