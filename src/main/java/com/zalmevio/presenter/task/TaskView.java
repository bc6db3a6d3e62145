/*
 * Declares the one call every task screen offers: a short message shown to the user.
 */
package com.zalmevio.presenter.task;

/**
 * What every page shows a task's outcome on.
 */
public interface TaskView {
    void showToast(String msg);
}
