package com.zalmevio.columbus.user.model;

import java.util.List;

/**
 * A titled group of alert items inside AlertsListModel.
 */
public class AlertsTitleListModel {
    public String title;                    //title			String			标题
    public List<AlertsTitleItemModel> items;    //items			AlertsTitleItemModel			标题项目
}
