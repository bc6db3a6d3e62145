package com.zalmevio.columbus.configration.model;

import com.c.a.a.c;

public class ConfigUCenterModel {
    /**
     * Read as a flag elsewhere; no serialized name is set, so the JSON key is the field name.
     */
    public int superior;
    @c(a = "cost_belongs")
    public int costBelongs;
}
