/*
 * Shows one person's expenses for a cost subject and a month range, split into an approved list
 * and an approving list. Above them sits a header with a ring drawable and a total that can count
 * up. The presenter is built from intent extras, because readIntentExtras runs inside
 * createExpenseChartPresenter. refreshData then builds the layout and adapters and sends the first
 * two requests, and the results return through showExpenseComparison, which fills both adapters
 * and the total. Date and subject changes set animateOnLoad, show loading and call clearData; sort
 * toggles clear animateOnLoad and re-request only the first approved page. A one-shot layout
 * listener sizes the header's loading view to the space left on screen.
 */
package com.zalmevio.columbus.chart.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.chart.adapter.ExpenseChartAdapter;
import com.zalmevio.columbus.chart.adapter.PinnedCompositeAdapter;
import com.zalmevio.columbus.chart.model.CostRankingModel;
import com.zalmevio.columbus.chart.model.ExpenseChartItemModel;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;
import com.zalmevio.columbus.chart.presenter.ExpenseChartPresenter;
import com.zalmevio.columbus.chart.view.CostChartView;
import com.zalmevio.columbus.databinding.ActivityCostRankingDetailBinding;
import com.zalmevio.columbus.databinding.ItemCostRankingDetailBinding;
import com.zalmevio.columbus.expense.activity.ExpenseDetailActivity;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadingDrawable;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.LoadMoreView;
import com.zalmevio.columbus.widget.view.SelectionPicker;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class CostRankingDetailActivity extends PresenterActivity
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener, CostChartView {

    ActivityCostRankingDetailBinding binding;
    /**
     * Header inflated on its own and added as the first view of concatAdapter, so the dates,
     * subject, total, ring and loading view scroll with the rows.
     */
    ItemCostRankingDetailBinding itemBinding;
    LoadingDrawable loadingDrawable;

    /**
     * When true, the next showExpenseComparison counts the total up from 0 and starts the ring;
     * sort toggles set it false so a re-sort shows the total at once.
     */
    boolean animateOnLoad = true;
    ValueAnimator animator;

    /**
     * Filled from the intent; a missing time extra becomes new Date(0). setDateRange later
     * replaces the dates.
     */
    CostRankingModel rankingModel;
    Date startDate;
    Date endDate;
    String subject;
    String subjectId;

    /**
     * Paging footer created in clearChart; showChartLoading, hideChartLoading, showEmpty and
     * showLoadFailed all use it, so it must exist before the presenter reports any load.
     */
    LoadMoreView loadingView;
    /**
     * List order is header view, then approved rows, then approving rows, as set in initAdapters.
     */
    PinnedCompositeAdapter concatAdapter;
    ExpenseChartAdapter approvedAdapter;
    ExpenseChartAdapter approvingAdapter;

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    /**
     * The extras are read here, not in onCreate, because the presenter needs subjectId and
     * rankingModel.userId when it is built.
     */
    public ExpenseChartPresenter createExpenseChartPresenter() {
        readIntentExtras();
        return new ExpenseChartPresenter(
                getApiClient(),
                subjectId,
                rankingModel.userId);
    }

    @Override
    public Presenter createPresenter() {
        return createExpenseChartPresenter();
    }

    /**
     * The keys match those written by CostRankingActivity.onItemClick.
     */
    public void readIntentExtras() {
        rankingModel = getIntent().getParcelableExtra("ranking_model");
        startDate = new Date(getIntent().getLongExtra("start_time", 0L));
        endDate = new Date(getIntent().getLongExtra("end_time", 0L));
        subject = getIntent().getStringExtra("subject");
        subjectId = getIntent().getStringExtra("subject_id");
    }

    @Override
    public void refreshData() {
        // itemBinding must be inflated before initAdapters, which adds its root, and before
        // setDateRange, which writes to its text views.
        binding = (ActivityCostRankingDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_cost_ranking_detail);
        binding.setClickListener(this);

        itemBinding = (ItemCostRankingDetailBinding) DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.item_cost_ranking_detail,
                null,
                false);
        itemBinding.setClickListener(this);

        initAdapters();
        showLoading();

        setDateRange(startDate, endDate);

        loadingDrawable = new LoadingDrawable(this);
        // The drawable is only set here; showExpenseComparison starts it once an animated total
        // arrives.
        itemBinding.ringImage.setBackgroundDrawable(loadingDrawable);

        binding.personNameText.setText(rankingModel.userName);
        binding.costCenterText.setText(rankingModel.costCenterName);
        itemBinding.subjectText.setText(subject);

        binding.rankingListView.setOnItemClickListener(this);

        ((ExpenseChartPresenter) presenter).requestApprovingList(startDate, endDate);
        ((ExpenseChartPresenter) presenter).requestApprovedPage(startDate, endDate, 1);
        // Runs adjustListHeight once the header has been laid out and its heights are known.
        getLoadingView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void showChartLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideChartLoading() {
        loadingView.hide();
    }

    /**
     * An empty result only hides the paging footer; the adapters keep whatever rows they hold.
     */
    @Override
    public void showEmpty() {
        loadingView.hide();
    }

    /**
     * Updates the fields and the header text but sends no request; clearData sends it.
     */
    public void setDateRange(Date startDate, Date endDate) {

        this.startDate = startDate;
        this.endDate = endDate;

        itemBinding.startYearText.setText(DateUtils.formatYear(startDate));
        itemBinding.startMonthText.setText(DateUtils.formatMonthAbbr(startDate));
        itemBinding.endYearText.setText(DateUtils.formatYear(endDate));
        itemBinding.endMonthText.setText(DateUtils.formatMonthAbbr(endDate));
    }

    /**
     * "--" stands in until the new total arrives. Both adapters get empty lists with no more data
     * and a "0" total. The reload then uses the current fields, so callers set the dates first.
     */
    public void clearData() {
        itemBinding.amountText.setText("--");
        approvedAdapter.setData(new ArrayList<ExpenseChartItemModel>(), false, "0");
        approvingAdapter.setData(new ArrayList<ExpenseChartItemModel>(), false, "0");
        ((ExpenseChartPresenter) presenter).reload(startDate, endDate);
    }

    @Override
    public void clearChart() {
        // Re-attaches the composite adapter and makes a fresh footer each time; its load-more
        // callback asks for the next page with the current dates.
        binding.rankingListView.setAdapter(concatAdapter);

        loadingView = new LoadMoreView(this);
        loadingView.attachTo(binding.rankingListView);
        loadingView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((ExpenseChartPresenter) presenter).loadNextPage(startDate, endDate);
            }
        });
    }

    @Override
    public void showLoadFailed(int errorCode) {
        // With no rows at all, the header's loading view shows the error status. Otherwise the
        // existing rows stay, the footer is marked failed and a toast is shown.
        if (approvedAdapter.isEmpty() && approvingAdapter.isEmpty()) {
            showLoadingStatus(errorCode);
            loadingView.hide();
        } else {
            loadingView.showFailed();
            showToast(getString(R.string.abnormal));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_time:
                showDatePicker();
                break;
            case R.id.ll_cost_subject:
                ((ExpenseChartPresenter) presenter).showSubjects();
                break;

            // Label, icon and container share one case, so a tap anywhere on the hint sorts the
            // same way. Only the first approved page is fetched again; the approving list is not.
            case R.id.tv_hint_money:
            case R.id.iv_hint_money:
            case R.id.ll_hint_money:
                animateOnLoad = false;
                ((ExpenseChartPresenter) presenter).toggleSort("amount");
                ((ExpenseChartPresenter) presenter).requestApprovedPage(startDate, endDate, 1);
                break;
            case R.id.ll_hint_time:
            case R.id.tv_hint_time:
            case R.id.iv_hint_time:
                animateOnLoad = false;
                ((ExpenseChartPresenter) presenter).toggleSort("date");
                ((ExpenseChartPresenter) presenter).requestApprovedPage(startDate, endDate, 1);
                break;
        }
    }

    public void showDatePicker() {
        MonthRangePickerDialog rangePickerDialog = new MonthRangePickerDialog(this);
        rangePickerDialog.setMonthRange(12);
        rangePickerDialog.setMinMonthInterval(1);
        rangePickerDialog.setStartDate(startDate);
        rangePickerDialog.setEndDate(endDate);
        // Ordered so the fields hold the new dates before clearData reloads with them.
        rangePickerDialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(Date start, Date end) {
                animateOnLoad = true;
                showLoading();
                setDateRange(start, end);
                clearData();
            }
        });
        rangePickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ExpenseChartPresenter) presenter).initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ExpenseChartPresenter) presenter).destroy();
    }

    @Override
    public void onGlobalLayout() {
        adjustListHeight();
    }

    /**
     * Counts the header text from 0 up to amount over 1000 ms, formatting each frame compactly;
     * each call makes a new animator.
     */
    public void animateTotal(float amount) {
        animator = ValueAnimator.ofFloat(0, amount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                itemBinding.amountText.setText(NumberFormatUtils.formatCompact(value));
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void showExpenseList(ArrayList<Map<String, String>> selections) {
        new SelectionPicker(this,
                selections,
                itemBinding.subjectText.getText().toString(),
                getString(R.string.chart_select_cost_subject))
                .setOnSelectionListener(new SelectionPicker.OnSelectionListener() {
                    @Override
                    public void onSelected(Map<String, String> selection) {
                        animateOnLoad = true;
                        showLoading();
                        itemBinding.subjectText.setText(selection.get("Value"));
                        ((ExpenseChartPresenter) presenter).setSubjectId(selection.get("id"));
                        clearData();
                    }
                });
    }

    @Override
    public void showExpenseComparison(ExpenseChartListModel approvedList, ExpenseChartListModel approvingList, boolean more) {
        hideLoading();
        float total;
        if (approvedList.expenseList != null && approvedList.expenseList.size() > 0) {
            approvedAdapter.setData(approvedList.expenseList, more, NumberFormatUtils.formatDefault(Double.parseDouble(approvedList.totalExpenseAmount)));
            total = (float) (0.0F + Double.parseDouble(approvedList.totalExpenseAmount));
            if (approvingList.expenseList == null || approvingList.expenseList.size() == 0) {
                showEmpty();
            }
        } else {
            total = 0.0F;
        }
        if (approvingList.expenseList != null && approvingList.expenseList.size() > 0) {
            approvingAdapter.setData(approvingList.expenseList, more, NumberFormatUtils.formatDefault(Double.parseDouble(approvingList.totalExpenseAmount)));
            total = (float) (total + Double.parseDouble(approvingList.totalExpenseAmount));
        }
        if (animateOnLoad && total > 0) {
            animateTotal(total);
            // Posted to the main looper, so the ring starts after the current pass rather than
            // during this update.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadingDrawable.start();
                }
            });
        } else {
            // Used when animation is off or the total is 0, so a zero total shows at once.
            itemBinding.amountText.setText(NumberFormatUtils.formatCompact(total));
        }
    }

    @Override
    public LoadingView getLoadingView() {
        // Installed on every call; a tap on the failed state shows loading and repeats both
        // initial requests with the current dates, while a tap on the empty state does nothing.
        itemBinding.loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View view) {

            }

            @Override
            public void OnLoadingFailedClick(View view) {
                showLoading();
                ((ExpenseChartPresenter) presenter).requestApprovingList(startDate, endDate);
                ((ExpenseChartPresenter) presenter).requestApprovedPage(startDate, endDate, 1);
            }
        });
        return itemBinding.loadingView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header and footer rows are not ExpenseChartItemModel and are ignored; the detail screen
        // gets applyId under "id".
        if (adapterView.getAdapter().getItem(position) instanceof ExpenseChartItemModel) {

            ExpenseChartItemModel itemModel = (ExpenseChartItemModel) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent(this, ExpenseDetailActivity.class);
            intent.putExtra("id", itemModel.applyId);
            startActivity(intent);
        }
    }

    public void adjustListHeight() {
        // Screen height minus title, ring, header, a 13dp margin and the status bar. Example: 1920
        // - (144 + 600 + 120 + 39 + 72) = 945 px at density 3.
        int motionLayoutHeight = ScreenUtils.getScreenHeight(this)
                - (binding.titleLayout.getHeight()
                + itemBinding.ringLayout.getHeight()
                + itemBinding.headerLayout.getHeight()
                + ScreenUtils.dpToPx(this, 13.0F)
                + getStatusBarHeight());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                motionLayoutHeight);
        itemBinding.loadingView.setLayoutParams(params);

        // The listener is removed so it runs once; setLayoutParams triggers another layout, which
        // would call it again. getLoadingView returns the same view it was registered on.
        getLoadingView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Reads the platform status_bar_height dimension and returns 0 when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void initAdapters() {
        concatAdapter = new PinnedCompositeAdapter();
        approvedAdapter = new ExpenseChartAdapter(this, 0, this);
        approvingAdapter = new ExpenseChartAdapter(this, 1, this);
        // The order of these calls sets the row order in the list.
        concatAdapter.addView(itemBinding.getRoot());
        concatAdapter.addAdapter(approvedAdapter);
        concatAdapter.addAdapter(approvingAdapter);
        binding.rankingListView.setAdapter(concatAdapter);
    }
}
