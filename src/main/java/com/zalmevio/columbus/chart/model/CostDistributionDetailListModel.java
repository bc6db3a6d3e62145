/*
 * Wrapper for the list of date-grouped cost distribution entries.
 */
package com.zalmevio.columbus.chart.model;

import java.util.List;

public class CostDistributionDetailListModel {

    public List<CostDistributionDetailItemModel> list;
}
