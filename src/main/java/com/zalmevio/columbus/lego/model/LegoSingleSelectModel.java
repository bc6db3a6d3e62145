/*
 * View model for a single-select field: hint, chosen option and a request description.
 */
package com.zalmevio.columbus.lego.model;

public class LegoSingleSelectModel extends LegoViewModel {
    public String hint;
    public LegoSingleSelectOptionModel value;
    public LegoRequestModel request;
}
