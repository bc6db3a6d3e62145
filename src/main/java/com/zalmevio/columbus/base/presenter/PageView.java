/*
 * View contract for a page that shows and dismisses a progress indicator, shows toasts and
 * supplies its title.
 */
package com.zalmevio.columbus.base.presenter;

import com.zalmevio.presenter.task.TaskView;

public interface PageView extends TaskView {

    public void showProgress(boolean uncancelable);

    @Override
    public void showToast(String msg);

    public void dismissProgress();

    String getPageTitle();

}
