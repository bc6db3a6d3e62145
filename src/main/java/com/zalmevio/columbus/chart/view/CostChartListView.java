/*
 * Calls a presenter makes on a cost list page beyond PageView: the cost rows, the date range and
 * the costStudy rows, each row a string map.
 */
package com.zalmevio.columbus.chart.view;

import com.zalmevio.columbus.base.presenter.PageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public interface CostChartListView extends PageView {

    void showCostList(ArrayList<Map<String, String>> costList);

    //set start date and end date value
    void showDateRange(Date startDate, Date endDate);

    void showCostStudy(ArrayList<Map<String, String>> costStudyList);
}
