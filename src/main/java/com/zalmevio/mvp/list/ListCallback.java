/*
 * Both callbacks carry the load type and the page data. onLoadSuccess also says whether more pages
 * remain.
 */
package com.zalmevio.mvp.list;

/**
 * Told of each page a list presenter loads. loadType is 0 for the first page, 1 for a further page.
 */
public interface ListCallback<T> {

    void onLoadFailed(int loadType, T data, Exception e);

    void onLoadSuccess(int loadType, T data, boolean hasMore, Exception e);
}
