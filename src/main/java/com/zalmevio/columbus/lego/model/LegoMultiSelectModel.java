/*
 * View model for a multi-select field: hint, maximum, the selected options and a request
 * description.
 */
package com.zalmevio.columbus.lego.model;

import java.util.ArrayList;

public class LegoMultiSelectModel extends LegoViewModel {
    public String hint;
    public int maximum;
    public ArrayList<LegoMultiSelectValueModel> value;
    public LegoRequestModel request;
}
