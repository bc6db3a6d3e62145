/*
 * Holds a form field's title, type, key and required flag, which starts at 0.
 */
package com.zalmevio.columbus.lego.model;

public class LegoViewModel {
    public String title;
    public int type;
    public String key;
    public int required = 0;
}
