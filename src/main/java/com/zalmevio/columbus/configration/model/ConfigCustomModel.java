/*
 * Field holder for a custom form field; limit, height and required keep their defaults of 10, 5
 * and 1 unless they are set.
 */
package com.zalmevio.columbus.configration.model;

public class ConfigCustomModel {

    public String type;
    public String title;
    public String hint;
    public String key;
    public int limit = 10;
    public int height = 5;
    public int required = 1;
}
