/*
 * Shows a manager's cost centers as a tree, over a month range and a cost subject that
 * CostCenterPresenter holds. onCreate sets up the header and starts presenter.loadData. The
 * presenter answers through CostCenterView: showCostCenters rebuilds the tree and showDateRange
 * fills the header dates. A range picked in showDatePicker is stored in the presenter and the
 * centers reload; a picked subject only stores its id. Tapping a center opens
 * CostCenterDetailActivity with the center, plus the subject and range read back from the header
 * and presenter.
 */
package com.zalmevio.columbus.costcenter.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.unnamed.b.atv.view.AndroidTreeView;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;
import com.zalmevio.columbus.costcenter.presenter.CostCenterPresenter;
import com.zalmevio.columbus.costcenter.view.CostCenterView;
import com.zalmevio.columbus.costcenter.widget.CostCenterHolder;
import com.zalmevio.columbus.costcenter.widget.CostCenterTreeBuilder;
import com.zalmevio.columbus.databinding.CostCenterActivityBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.SelectionPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The cost centers a manager owns, as a tree with the expense total of each, over a month range
 * (January to now at first) and one cost subject (all at first). The range and the subject are
 * picked from the header; a center's go-next arrow opens its expenses in CostCenterDetailActivity.
 */
public class CostCenterActivity extends PresenterActivity<CostCenterPresenter> implements View.OnClickListener,
        CostCenterView, CostCenterHolder.CostCenterSelectListener {

    CostCenterActivityBinding binding;
    /**
     * Replaced with a new tree on every showCostCenters.
     */
    AndroidTreeView treeView;
    /**
     * The last list given to showCostCenters, or null before the first one; getCostCenterCount
     * reads it.
     */
    List<CostCenterNewModel> costCenters;

    @Override
    public CostCenterPresenter createPresenter() {
        return new CostCenterPresenter(getApiClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cost_center_activity);
        binding.setClickListener(this);
        getTitleBar().setTitle(getString(R.string.cost_center_title));
        // The title bar's report item opens ManagerDetailActivity with page_type "cost_center".
        getTitleBar().addRightViewItem("report", getString(R.string.manager_detail_pagetype_cost_center_title), v -> startActivity(new Intent(this, com.zalmevio.columbus.main.activity.ManagerDetailActivity.class).putExtra("page_type", "cost_center")));
        // Starts as the all-subjects label. This text is also the current choice given to
        // SelectionPicker and the subject label sent to the detail screen.
        binding.subjectTypeText.setText(getString(R.string.cost_center_all_subject));
        // Only a failed load can be retried from the loading view; a tap on the empty state does
        // nothing.
        binding.loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View view) {
                presenter.loadData();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {
            }
        });
        // The first load; results arrive through showCostCenters or showErrorView.
        presenter.loadData();
    }

    @Override
    public LoadingView getLoadingView() {
        return binding.loadingView;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.timeLayout) {
            showDatePicker();
        } else if (v == binding.subjectLayout) {
            // Nothing opens until the subjects have loaded.
            presenter.pushSubjectsToView();
        }
    }

    public void showDatePicker() {
        MonthRangePickerDialog dialog = new MonthRangePickerDialog(this);
        // The same range rules as the detail screen: 12 months, start and end at least a month apart.
        dialog.setMonthRange(12);
        dialog.setMinMonthInterval(1);
        // The dialog opens on the range the presenter holds, so reopening it shows the last pick.
        dialog.setStartDate(presenter.getStartDate());
        dialog.setEndDate(presenter.getEndDate());
        dialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(Date startDate, Date endDate) {
                // The range is stored before loadCostCenters so the reload uses it, and the header
                // updates at once instead of waiting for the reply.
                presenter.setStartDate(startDate);
                presenter.setEndDate(endDate);
                showDateRange(startDate, endDate);
                presenter.loadCostCenters();
            }
        });
        dialog.show();
    }

    @Override
    public void showSubjectOptions(ArrayList<Map<String, String>> subjectsView) {
        // The header text marks the current entry. Each entry map holds its label under "Value"
        // and its id under "id".
        new SelectionPicker(this, subjectsView, binding.subjectTypeText.getText().toString(),
                getString(R.string.chart_select_cost_subject))
                .setOnSelectionListener(new SelectionPicker.OnSelectionListener() {
                    @Override
                    public void onSelected(Map<String, String> item) {
                        binding.subjectTypeText.setText(item.get("Value"));
                        // Only the id is stored; no reload is started from here.
                        presenter.setSubjectId(item.get("id"));
                    }
                });
    }

    @Override
    public void showDateRange(Date startDate, Date endDate) {
        // Each end of the range shows its year and abbreviated month in separate text views.
        binding.startYearText.setText(DateUtils.formatYear(startDate));
        binding.startMonthText.setText(DateUtils.formatMonthAbbr(startDate));
        binding.endYearText.setText(DateUtils.formatYear(endDate));
        binding.endMonthText.setText(DateUtils.formatMonthAbbr(endDate));
    }

    @Override
    public void showCostCenters(List<CostCenterNewModel> costCenters, String costCenterNum, String totalAmount) {
        // Kept for getCostCenterCount.
        this.costCenters = costCenters;
        binding.sizeText.setText(costCenterNum);
        binding.amountText.setText(totalAmount);
        // One tree at a time: the old one goes before the new one is added.
        binding.container.removeAllViews();
        // This activity is passed as the selection listener, so a center's go-next arrow leads
        // back to onCostCenterSelected.
        treeView = CostCenterTreeBuilder.createCostCenterTreeView(this, costCenters, null, this);
        binding.container.addView(treeView.getView());
        // Ends the loading view's first-load state so the tree shows.
        hideLoading();
    }

    /**
     * The loading view covers the first load; later reloads keep the tree and show the progress
     * dialog over it.
     */
    @Override
    public void showProgress() {
        // While the loading view still shows STATUS_LOADING the call does nothing, so the dialog
        // never stacks on the loading view.
        if (getLoadingView().getCurrentStatus() != LoadingView.STATUS_LOADING) {
            showProgress(false);
        }
    }

    @Override
    public void hideProgress() {
        // Clears both the dialog and the loading view, whichever one showProgress left up.
        dismissProgress();
        hideLoading();
    }

    @Override
    public void showErrorView(String message) {
        dismissProgress();
        // The dialog is dismissed first so it does not cover the failed view and its retry.
        getLoadingView().showFailed(0, message);
    }

    @Override
    public String getErrorMessage() {
        return getString(R.string.abnormal);
    }

    @Override
    public int getCostCenterCount() {
        // 0 before any list has arrived.
        return costCenters == null ? 0 : costCenters.size();
    }

    @Override
    public void onCostCenterSelected(CostCenterNewModel model) {
        Intent intent = new Intent(this, CostCenterDetailActivity.class);
        // The range goes as epoch milliseconds from Date.getTime; the subject goes as both its
        // label and its id.
        intent.putExtra("cost_center_model", model);
        intent.putExtra("subject", binding.subjectTypeText.getText().toString());
        intent.putExtra("subject_id", presenter.getSubjectId());
        intent.putExtra("start_time", presenter.getStartDate().getTime());
        intent.putExtra("end_time", presenter.getEndDate().getTime());
        startActivity(intent);
    }
}
