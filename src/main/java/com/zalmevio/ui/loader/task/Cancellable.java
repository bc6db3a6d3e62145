/*
 * Lets whoever started a load stop it; TaskPresenter cancels the load it holds when a new
 * first-page load replaces it or on destroy.
 */
package com.zalmevio.ui.loader.task;

/**
 * A load under way that can be stopped.
 */
public interface Cancellable {
    void cancel();
}
