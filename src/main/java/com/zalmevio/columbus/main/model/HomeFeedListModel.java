package com.zalmevio.columbus.main.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Home feed page: a notice string plus the feed entries.
 */
public class HomeFeedListModel {
    @c(a = "feed_notice")  
    public String feedNotice;

    public List<HomeFeedModel> list;
}
