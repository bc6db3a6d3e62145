/*
 * Shows a paged ranking of people's costs, filtered by a month range, a subordinate type and a
 * cost subject, and opens a detail screen for a tapped row. The four filter values live in fields;
 * each picker callback stores its pick and then calls reloadData. reloadData clears the adapter,
 * hands all four values to the loader and asks the ListPresenter for data. The load callbacks then
 * refresh the person-count text. onItemClick calls getTime() on startDate and endDate, so both
 * must be set before a row can be opened.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.chart.adapter.CostRankingAdapter;
import com.zalmevio.columbus.chart.model.CostRankingListModel;
import com.zalmevio.columbus.chart.model.CostRankingModel;
import com.zalmevio.columbus.chart.presenter.ChartFilterPresenter;
import com.zalmevio.columbus.chart.view.CostChartListView;
import com.zalmevio.columbus.databinding.ActivityCostRankingBinding;
import com.zalmevio.columbus.list.CostRankingLoader;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.widget.view.SelectionPicker;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.mvp.list.ListCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class CostRankingActivity extends PresenterActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, CostChartListView,
        ListCallback<CostRankingListModel> {

    /**
     * Replaced by setContentView in initViews; every view method here reads its widgets, so none
     * may run before initViews.
     */
    ActivityCostRankingBinding binding;

    CostRankingAdapter adapter;
    CostRankingLoader loader;
    ListPresenter listController;

    /**
     * Current filter values, all null until a callback or picker sets them; reloadData passes all
     * four to the loader, and onItemClick forwards the dates and cost subject id.
     */
    Date startDate;
    Date endDate;
    String subordinateId;
    String costSubjectId;

    /**
     * Builds the presenter with the shared API client; createPresenter returns it, and this class
     * casts the presenter field back to ChartFilterPresenter wherever it calls it.
     */
    public ChartFilterPresenter createFilterPresenter() {
        return new ChartFilterPresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return createFilterPresenter();
    }

    private void initToolbar() {
        getTitleBar().setTitle(getString(R.string.chart_cost_ranking_title));
    }

    private void initViews() {
        binding = (ActivityCostRankingBinding) DataBindingUtil.setContentView(this, R.layout.activity_cost_ranking);
        // Hands this activity to the layout as its click listener, so taps on the filter rows
        // arrive in onClick.
        binding.setClickListener(this);

        adapter = new CostRankingAdapter(this);
        loader = new CostRankingLoader(getApiClient());
        // The list presenter owns paging and the loading view; the adapter holds the rows and the
        // loader fetches the pages.
        listController = new ListPresenter(this, binding.loadingView, binding.subordinateListView);
        listController.setDataSource(adapter);
        listController.bindCallback(loader);
        listController.setShowNetworkStatus(false);
        listController.bindTask(this);

        // Row taps go to onItemClick, which opens the detail screen for ranking rows only.
        binding.subordinateListView.setOnItemClickListener(this);
    }

    /**
     * The order matters: old rows are dropped, then the loader gets the current filter, and only
     * then does loadData start a fetch, so the first page uses the new filter.
     */
    public void reloadData() {
        adapter.clearData();
        loader.setFilter(startDate, endDate, costSubjectId, subordinateId);
        listController.loadData();
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    /**
     * A failed load can still carry a model; when it does, the count is refreshed from its
     * totalCount, otherwise the previous count text stays.
     */
    @Override
    public void onLoadFailed(int page, CostRankingListModel listModel, Exception e) {
        if (listModel != null) {
            binding.personCountText.setText(getString(R.string.chart_person_count, listModel.totalCount));
        }
    }

    /**
     * Only the count text is handled here; the page number and hasMoreData are left to the
     * ListPresenter.
     */
    @Override
    public void onLoadSuccess(int page, CostRankingListModel listModel, boolean hasMoreData, Exception e) {
        if (listModel != null) {
            binding.personCountText.setText(getString(R.string.chart_person_count, listModel.totalCount));
        }
    }

    /**
     * Opens a picker with the current label preselected. Each choice map needs "Value" for the
     * label and "id" for the filter; a missing key yields null, and that null goes to the loader.
     */
    @Override
    public void showCostList(ArrayList<Map<String, String>> selections) {
        new SelectionPicker(this,
                selections,
                binding.subordinateTypeText.getText().toString(),
                getString(R.string.chart_select_subordinate_type))
                .setOnSelectionListener(new SelectionPicker.OnSelectionListener() {
                    @Override
                    public void onSelected(Map<String, String> selection) {
                        binding.subordinateTypeText.setText(selection.get("Value"));
                        subordinateId = selection.get("id");
                        reloadData();
                    }
                });
    }

    /**
     * Only stores and shows the range, without fetching; callers that want fresh rows call
     * reloadData afterwards, as the date picker listener does.
     */
    @Override
    public void showDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        binding.startYearText.setText(DateUtils.formatYear(startDate));
        binding.startMonthText.setText(DateUtils.formatMonthAbbr(startDate));
        binding.endYearText.setText(DateUtils.formatYear(endDate));
        binding.endMonthText.setText(DateUtils.formatMonthAbbr(endDate));
    }

    /**
     * Same pattern as showCostList, but it sets the cost subject label and costSubjectId.
     */
    @Override
    public void showCostStudy(ArrayList<Map<String, String>> selections) {
        new SelectionPicker(this,
                selections,
                binding.subjectText.getText().toString(),
                getString(R.string.chart_select_cost_subject))
                .setOnSelectionListener(new SelectionPicker.OnSelectionListener() {
                    @Override
                    public void onSelected(Map<String, String> selection) {
                        binding.subjectText.setText(selection.get("Value"));
                        costSubjectId = selection.get("id");
                        reloadData();
                    }
                });
    }

    // Events
    @Override
    public void onClick(View view) {
        // The time row opens the month picker here; the subordinate and cost subject rows ask the
        // presenter instead.
        switch (view.getId()) {
            case R.id.ll_time:
                showDatePicker();
                break;
            case R.id.ll_subordinate:
                ((ChartFilterPresenter) presenter).showSubordinateTypes();
                break;
            case R.id.ll_cost_subject:
                ((ChartFilterPresenter) presenter).showCostSubjects();
                break;
        }
    }

    /**
     * The dialog opens on the current range; a pick goes through showDateRange first so the fields
     * hold the new dates before reloadData reads them.
     */
    public void showDatePicker() {
        MonthRangePickerDialog rangePickerDialog = new MonthRangePickerDialog(this);
        rangePickerDialog.setMonthRange(12);
        rangePickerDialog.setMinMonthInterval(1);
        rangePickerDialog.setStartDate(startDate);
        rangePickerDialog.setEndDate(endDate);
        rangePickerDialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(Date start, Date end) {
                showDateRange(start, end);
                reloadData();
            }
        });
        rangePickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // initViews must come first: reloadData uses the adapter, loader and list controller built
        // there.
        initViews();
        ((ChartFilterPresenter) presenter).loadInitialData();
        reloadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending list requests when the screen is destroyed.
        listController.cancelRequests();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Items of other types are ignored. The extra keys must match readIntentExtras in
        // CostRankingDetailActivity, and the dates travel as epoch milliseconds.
        if (adapterView.getAdapter().getItem(position) instanceof CostRankingModel) {
            CostRankingModel rankingModel = (CostRankingModel) adapterView.getAdapter().getItem(position);

            Intent intent = new Intent(this, CostRankingDetailActivity.class);
            intent.putExtra("ranking_model", rankingModel);
            intent.putExtra("start_time", startDate.getTime());
            intent.putExtra("end_time", endDate.getTime());
            intent.putExtra("subject", binding.subjectText.getText().toString());
            intent.putExtra("subject_id", costSubjectId);
            startActivity(intent);
        }
    }
}
