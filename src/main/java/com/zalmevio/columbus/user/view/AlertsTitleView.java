package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.user.model.AlertsTitleItemModel;

/**
 * @description: 消息标题页
 */
public interface AlertsTitleView {
    /**
     * Alert title page; it does not extend PageView, unlike the other views here.
     */
    void showTitle(String title);

    void showStatus(String status);

    void setChecked(boolean ischeckd);

    void refreshAlerts();

    void setSwitchEnabled(boolean switchEnabled);

    /**
     * Add and remove take item models so the page can update its list in place.
     */
    void addAlertItem(AlertsTitleItemModel newAlertTitle);

    void removeAlertItem(AlertsTitleItemModel removeAlertTitle);

    void setHint(String hint);
}
