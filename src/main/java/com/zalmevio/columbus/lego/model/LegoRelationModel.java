/*
 * View model linking to one apply list item, with a hint and an integer apply type.
 */
package com.zalmevio.columbus.lego.model;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;

public class LegoRelationModel extends LegoViewModel {
    public ApplyListItemModel value;
    public String hint;
    public int applyType;
}
