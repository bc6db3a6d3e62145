/*
 * Contract a screen drives: it attaches itself as the view, forwards resume and pause, and calls
 * destroy at the end.
 */
package com.zalmevio.mvp;

/**
 * A screen's presenter: the screen attaches itself as the view and passes on its lifecycle.
 */
public interface Presenter<V> {

    void attachView(V view);

    void onResume();

    void onPause();

    /** The screen is gone: the presenter lets go of its view and stops its work. */
    void destroy();
}
