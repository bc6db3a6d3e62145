package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;
import com.c.a.l;

import java.util.List;

/**
 * Detail field: a raw JSON value plus child fields read from the "map" key.
 */
public class LegoDetailModel extends LegoViewModel {
    public l value;

    @c(a = "map")
    public List<LegoViewModel> children;
}
