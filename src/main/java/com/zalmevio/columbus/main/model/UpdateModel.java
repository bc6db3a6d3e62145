package com.zalmevio.columbus.main.model;

import com.c.a.a.c;

/**
 * Update check result; needUpdate is an int flag, not a boolean.
 */
public class UpdateModel {
    @c(a = "need_update")
    public int needUpdate;
    @c(a = "update_info")
    public String updateInfo;
    @c(a = "update_url")
    public String updateUrl;
}
