package com.zalmevio.columbus.main.model;

import com.c.a.a.c;
import com.c.a.l;

/**
 * One feed entry; feedObject keeps raw JSON whose shape depends on feedType.
 */
public class HomeFeedModel {
    @c(a = "feed_notice")
    public String feedNotice;
    @c(a = "feed_object")
    public l feedObject;
    @c(a = "feed_type")
    public int feedType;
    @c(a = "feed_scheme")
    public String feedScheme;
    @c(a = "feed_id")
    public String feedId;
    @c(a = "feed_icon")
    public String feedIcon;
}
