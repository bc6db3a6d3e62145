package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Group of child fields, read from the "map" key.
 */
public class LegoGroupModel extends LegoViewModel {
    @c(a = "map")
    public List<LegoViewModel> children;
}
