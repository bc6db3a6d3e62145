/*
 * Wraps a list of single-select options.
 */
package com.zalmevio.columbus.lego.model;

import java.util.List;

public class LegoSingleSelectOptionListModel {
    public List<LegoSingleSelectOptionModel> list;
}
