/*
 * Top-level message-center response: a list of titled groups of alert items.
 */
package com.zalmevio.columbus.user.model;

import java.util.List;

/**
 * @description:消息中心
 */
public class AlertsListModel {
    public List<AlertsTitleListModel> list; //消息内容

}
