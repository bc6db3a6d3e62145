/*
 * Wraps the list of cost types under a single "list" key.
 */
package com.zalmevio.columbus.cost.model;

import java.util.List;

public class CostTypeListModel {

    public List<CostTypeModel> list;
}
