package com.zalmevio.columbus.costcenter.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Page contract for the expense chart screen.
 */
public interface ExpenseChartView extends PageView{
    /**
     * isEmptyExpense tells the view both chart models hold no expense.
     */
    public void showCharts(ExpenseChartListModel orderExpenses, ExpenseChartListModel standardExpense,
                           boolean isEmptyExpense);
    public void showSubjectOptions(ArrayList<Map<String, String>> subjectsView);

    void showEmptyView3();

    void refreshView();

    void applyTransitionAnimation(int transitAnim);

    void showLoadingView();

    void hideLoadingView();

    void showEmptyView();

    void hideEmptyView();
}
