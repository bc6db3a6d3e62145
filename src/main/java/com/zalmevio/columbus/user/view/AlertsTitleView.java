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

    /** Lists the item's sending modes, with the selected one marked. */
    void showModes(AlertsTitleItemModel item);

    /** Lists the item's channels. */
    void showChannels(AlertsTitleItemModel item);

    void setHint(String hint);
}
