/*
 * A list of cost ranking rows together with a total count.
 */
package com.zalmevio.columbus.chart.model;

import java.util.ArrayList;

public class CostRankingListModel {

    public ArrayList<CostRankingModel> totalExpenseList;
    public int totalCount;
}
