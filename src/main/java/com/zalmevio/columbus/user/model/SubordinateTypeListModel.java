/*
 * Holds the option list for a subordinate-type dropdown, each entry a value with a display name.
 */
package com.zalmevio.columbus.user.model;

import java.util.ArrayList;

public class SubordinateTypeListModel {

    public ArrayList<SubordinateTypeModel> typeList; // List	SubordinateTypeModel	下拉列表
}
