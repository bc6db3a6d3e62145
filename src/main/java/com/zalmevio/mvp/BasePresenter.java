/*
 * Holds the view given to attachView and clears it in destroy; the lifecycle hooks do nothing
 * here. getView returns null before attach and after destroy, so subclass code running late sees
 * null.
 */
package com.zalmevio.mvp;

/**
 * Keeps the attached view; subclasses override {@link #destroy()} to stop their work and call super.
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        view = null;
    }
}
