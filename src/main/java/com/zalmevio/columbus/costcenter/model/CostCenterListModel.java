/*
 * Wraps a list of cost center models as one deserialized JSON object.
 */
package com.zalmevio.columbus.costcenter.model;

import java.util.List;

public class CostCenterListModel {

    public List<CostCenterModel> list;

}
