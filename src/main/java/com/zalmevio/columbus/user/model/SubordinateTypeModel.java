package com.zalmevio.columbus.user.model;

/**
 * Dropdown option: value is the stored value, displayName is the text shown.
 */
public class SubordinateTypeModel {

    public String value; // value	String	类型值
    public String displayName; // 展示名称
}
