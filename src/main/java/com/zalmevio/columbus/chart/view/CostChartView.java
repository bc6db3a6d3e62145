/*
 * Calls a presenter makes on a cost chart page beyond PageView: chart loading on and off, empty
 * and failed states, a comparison of a current and a previous ExpenseChartListModel, the expense
 * rows, and refresh and clear requests.
 */
package com.zalmevio.columbus.chart.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;

import java.util.ArrayList;
import java.util.Map;

public interface CostChartView extends PageView {
    void showChartLoading();
    void hideChartLoading();

    void showEmpty();

    /** Nothing to show at all: the page's loading view shows its empty state. */
    void showEmptyView();

    void showLoadFailed(int errorCode);

    void showExpenseComparison(ExpenseChartListModel curProp, ExpenseChartListModel lastProp, boolean isTimeType);

    void showExpenseList(ArrayList<Map<String, String>> expenseList);

    void refreshData();

    void clearChart();
}
