/*
 * Shows one cost center's expense report: a header with the month range, subject and total amount,
 * followed by approving charts and a paged list of approved expenses, all stacked in one
 * PinnedCompositeAdapter. The presenter drives it: initView calls initLayout, then showError,
 * which attaches the load-more footer, and the presenter later pushes results back through
 * showCharts, showLoadFailed and the footer callbacks. Clicks change the sort, subject or month
 * range and ask the presenter to reload, and animateOnUpdate decides whether the new total counts
 * up or is set at once. TouchHandler forwards list touches to the horizontal scroll view that the
 * expense adapter also receives.
 */
package com.zalmevio.columbus.costcenter.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.chart.adapter.PinnedCompositeAdapter;
import com.zalmevio.columbus.chart.model.ExpenseChartItemModel;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;
import com.zalmevio.columbus.costcenter.adapter.CostCenterChartAdapter;
import com.zalmevio.columbus.costcenter.adapter.ExpenseListAdapter;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;
import com.zalmevio.columbus.costcenter.presenter.CostCenterDetailPresenter;
import com.zalmevio.columbus.costcenter.view.ExpenseChartView;
import com.zalmevio.columbus.costcenter.widget.CostCenterHorizontalScrollView;
import com.zalmevio.columbus.databinding.ActivityCostCenterDetailBinding;
import com.zalmevio.columbus.databinding.ItemCostRankingDetailBinding;
import com.zalmevio.columbus.expense.activity.ExpenseDetailActivity;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadMoreView;
import com.zalmevio.columbus.widget.view.LoadingDrawable;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.SelectionPicker;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class CostCenterDetailActivity extends PresenterActivity<CostCenterDetailPresenter> implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ExpenseChartView {
    private LoadMoreView loadMoreView;
    ActivityCostCenterDetailBinding binding;
    ItemCostRankingDetailBinding headerBinding;

    String subjectName;
    String subjectId;

    CostCenterNewModel costCenterModel;

    PinnedCompositeAdapter listAdapter;
    ExpenseListAdapter expenseAdapter;
    CostCenterChartAdapter chartAdapter;

    LoadingDrawable loadingDrawable;

    CostCenterHorizontalScrollView scrollView;
    /**
     * Set on each ACTION_DOWN over an expense item, true only when that item's status is 1; a down
     * over the header or any other row keeps the previous value.
     */
    boolean scrollEnabled = true;
    TouchHandler touchHandler = new TouchHandler();
    ValueAnimator amountAnimator;
    /**
     * True after a subject or range pick, so the next total counts up from zero; sort clicks set
     * it false so the total is replaced directly.
     */
    boolean animateOnUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initView();
    }

    @Override
    public CostCenterDetailPresenter createPresenter() {
        // The cost center extra must be present, since its costCenterId is read right away to
        // build the presenter.
        costCenterModel = getIntent().getParcelableExtra("cost_center_model");
        subjectName = getIntent().getStringExtra("subject");
        subjectId = getIntent().getStringExtra("subject_id");
        return new CostCenterDetailPresenter(getApiClient(), subjectId, costCenterModel.costCenterId);
    }

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cost_center_detail);
        binding.setClickListener(this);
        scrollView = binding.approvedTemplateBinding.horizontalScrollView;
        initViews();
        bindAdapters();

        // Missing time extras default to 0, the epoch start; the dates are set before refresh so
        // the first requests carry them.
        setDateRange(new Date(getIntent().getLongExtra("start_time", 0)), new Date(getIntent().getLongExtra("end_time", 0)));
        loadingDrawable = new LoadingDrawable(this);
        headerBinding.ringImage.setBackgroundDrawable(loadingDrawable);
        binding.costCenterNameText.setText(costCenterModel.costCenterName);
        headerBinding.subjectText.setText(subjectName);
        presenter.refresh();
        // The listener fires after a layout pass, when the header parts have real heights, and
        // adjustListHeight removes it again.
        getLoadingView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void showError() {
        // Runs after initLayout has built listAdapter, and creates the loadMoreView that the
        // paging callbacks below rely on.
        binding.costCenterDetailListView.setAdapter(listAdapter);
        loadMoreView = new LoadMoreView(this);
        loadMoreView.attachTo(binding.costCenterDetailListView);
        loadMoreView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
    }

    private void initViews() {
        binding.costCenterDetailListView.setOnTouchListener(touchHandler);
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_cost_ranking_detail, null, false);
        headerBinding.setClickListener(this);
        chartAdapter = new CostCenterChartAdapter(this);
        expenseAdapter = new ExpenseListAdapter(this, this, scrollView);
        binding.costCenterDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only expense items open a detail page; taps on the header row are ignored.
                if (parent.getAdapter().getItem(position) instanceof ExpenseChartItemModel) {
                    ExpenseChartItemModel item = (ExpenseChartItemModel) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(CostCenterDetailActivity.this, ExpenseDetailActivity.class);
                    intent.putExtra("id", item.applyId);
                    startActivity(intent);
                }
            }
        });
    }

    private void bindAdapters() {
        listAdapter = new PinnedCompositeAdapter();
        listAdapter.addView(headerBinding.getRoot());
        listAdapter.addAdapter(chartAdapter);
        listAdapter.addAdapter(expenseAdapter);
        binding.costCenterDetailListView.setAdapter(listAdapter);
    }

    @Override
    public void clearReport() {
        // Blanks the total and empties both adapters with a "0" total so stale numbers are not
        // shown during a reload.
        headerBinding.amountText.setText("--");
        chartAdapter.setData(new ArrayList<ExpenseChartItemModel>(), "0");
        expenseAdapter.setData(new ArrayList<ExpenseChartItemModel>(), false, "0");
    }

    public void animateAmount(float endValue) {
        // Counts from 0 to endValue over 1000 ms, writing each frame's value in compact form into
        // the header.
        amountAnimator = ValueAnimator.ofFloat(0, endValue);
        amountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                headerBinding.amountText.setText(NumberFormatUtils.formatCompact(value));
            }
        });
        amountAnimator.setDuration(1000);
        amountAnimator.start();
    }

    @Override
    public void showLoadFailed(int errorCode) {
        // With nothing listed yet, the failure takes over the whole loading view and the footer is
        // hidden; with rows already shown, only the footer shows the failure plus a toast, so the
        // list stays visible.
        if (expenseAdapter.isEmpty() && chartAdapter.isEmpty()) {
            showLoadingStatus(errorCode);
            loadMoreView.hide();
        } else {
            loadMoreView.showFailed();
            showToast(getString(R.string.abnormal));
        }
    }

    @Override
    public void showCharts(ExpenseChartListModel approving, ExpenseChartListModel approved, boolean isRefresh) {
        // The total sums both responses, e.g. approving "1200.5" and approved "300" give 1500.5,
        // parsed with Double.parseDouble and kept in a float.
        float amount = 0;
        if (approving.expenseList != null && approving.expenseList.size() > 0) {
            chartAdapter.setData(approving.expenseList, NumberFormatUtils.formatCompact(Double.parseDouble(approving.totalExpenseAmount)));
            amount += Double.parseDouble(approving.totalExpenseAmount);
            // Approving charts but no approved rows means there is nothing to page, so the
            // load-more footer is hidden.
            if (approved.expenseList == null || approved.expenseList.size() == 0) {
                refreshView();
            }
        }
        // Approved rows and their compact total reach the expense adapter only when the page has
        // rows; an empty page leaves the adapter as it was.
        if (approved.expenseList != null && approved.expenseList.size() > 0) {
            expenseAdapter.setData(approved.expenseList, isRefresh, NumberFormatUtils.formatCompact(Double.parseDouble(approved.totalExpenseAmount)));
            amount += Double.parseDouble(approved.totalExpenseAmount);
        }

        // Animates only when a nonzero total arrives after a subject or range change; a zero total
        // or a sort click sets the text at once.
        if (animateOnUpdate && amount > 0) {
            animateAmount(amount);
            loadingDrawable.start();
        } else {
            headerBinding.amountText.setText(NumberFormatUtils.formatCompact(amount));
        }
    }

    @Override
    public void showSubjectOptions(ArrayList<Map<String, String>> subjects) {
        // The current subject text is passed as the preselected entry; the id and Value keys match
        // the maps the presenter builds.
        new SelectionPicker(this, subjects, headerBinding.subjectText.getText().toString(),
                getString(R.string.chart_select_cost_subject))
                .setOnSelectionListener(new SelectionPicker.OnSelectionListener() {
                    @Override
                    public void onSelected(Map<String, String> item) {
                        animateOnUpdate = true;
                        headerBinding.subjectText.setText(item.get("Value"));
                        // setSubjectId reloads the whole report.
                        presenter.setSubjectId(item.get("id"));
                    }
                });
    }

    /**
     * Only stores the dates in the presenter and updates the header labels; callers must call
     * presenter.refresh afterward to load data for them.
     */
    public void setDateRange(Date startDate, Date endDate) {
        presenter.setStartDate(startDate);
        presenter.setEndDate(endDate);

        headerBinding.startYearText.setText(DateUtils.formatYear(startDate));
        headerBinding.startMonthText.setText(DateUtils.formatMonthAbbr(startDate));
        headerBinding.endYearText.setText(DateUtils.formatYear(endDate));
        headerBinding.endMonthText.setText(DateUtils.formatMonthAbbr(endDate));
    }

    class TouchHandler implements View.OnTouchListener {
        float downX;
        float downY;
        float upX;
        float upY;
        int pressedPosition;

        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                // pointToPosition returns -1 when the touch is not over an item, and that value
                // blocks forwarding to the scroll view until the next up.
                pressedPosition = binding.costCenterDetailListView.pointToPosition((int) event.getX(), (int) event.getY());
                // Only items with status 1 pass touches on to the horizontal scroll view
                if (pressedPosition != -1
                        && listAdapter.getItem(pressedPosition) != null
                        && listAdapter.getItem(pressedPosition) instanceof ExpenseChartItemModel) {
                    if (((ExpenseChartItemModel) listAdapter.getItem(pressedPosition)).status == 1) {
                        scrollEnabled = true;
                    } else {
                        scrollEnabled = false;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Resetting to 0 lets the up event reach the scroll view even when the down landed
                // outside any item, so its gesture can finish.
                pressedPosition = 0;
                upX = event.getX();
                upY = event.getY();
                // A horizontal swipe is consumed so it does not count as an item click
                if (Math.abs(upX - downX) > 5 && Math.abs(upY - downY) < 50) {
                    return true;
                }
            }
            if (pressedPosition != -1) {
                if (scrollEnabled) {
                    scrollView.dispatchScroll(event);
                }
            }
            // Returning false leaves the list to handle the event too, so vertical scrolling and
            // item clicks keep working.
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_time:
                showDatePicker();
                break;
            case R.id.ll_cost_subject:
                presenter.showSubjectPicker();
                break;
            case R.id.ll_total_amount:
                // Sort clicks reload only the approved list; the presenter toggles the order when
                // the same field is clicked again.
                animateOnUpdate = false;
                presenter.setSortField(presenter.SORT_BY_AMOUNT);
                break;
            case R.id.ll_approval_time:
                animateOnUpdate = false;
                presenter.setSortField(presenter.SORT_BY_DATE);
                break;
            default:
                break;
        }
    }

    public void showDatePicker() {
        MonthRangePickerDialog dialog = new MonthRangePickerDialog(this);
        // The picker opens on the presenter's current dates, so it reflects the last confirmed
        // range.
        dialog.setMonthRange(12);
        dialog.setMinMonthInterval(1);
        dialog.setStartDate(presenter.getStartDate());
        dialog.setEndDate(presenter.getEndDate());
        dialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(Date startDate, Date endDate) {
                // A confirmed range reloads both lists and lets the new total animate.
                animateOnUpdate = true;
                setDateRange(startDate, endDate);
                presenter.refresh();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter drops its request references, so late responses match no branch and are
        // ignored.
        presenter.destroy();
    }

    @Override
    public void onGlobalLayout() {
        adjustListHeight();
    }

    // Lets the loading view fill the screen height left below the header parts
    public void adjustListHeight() {
        int screenheight = ScreenUtils.getScreenHeight(this);

        // Example: screen 1920 minus title 144, ring 600, header 120, 13 dp (39 px at density 3)
        // and status bar 72 gives 945 px.
        int height = screenheight - (binding.titleLayout.getHeight() + headerBinding.headerRingLayout.getHeight()
                + headerBinding.headerLayout.getHeight() + ScreenUtils.dpToPx(this, 13) + getStatusBarHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        headerBinding.loadingView.setLayoutParams(layoutParams);
        // Removing the listener makes the sizing run once; later layouts keep this height.
        getLoadingView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it does not exist,
        // and the height then counts as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void showContent() {
        // Called by the presenter when no approved pages remain, so the footer shows its end
        // state.
        loadMoreView.showEnd();
    }

    @Override
    public void showNetworkError() {
        // The presenter calls this when more approved pages remain, and it only hides the footer
        // until the next load-more.
        loadMoreView.hide();
    }

    @Override
    public void refreshView() {
        // Hides the footer; the presenter calls this while one list is still missing, on empty
        // results and on server errors.
        loadMoreView.hide();
    }

    @Override
    public LoadingView getLoadingView() {
        // Re-registers the retry listener on each call; a tap on the failed state reloads the
        // whole report, while taps on the empty state do nothing.
        headerBinding.loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

            @Override
            public void OnLoadingFailedClick(View v) {
                presenter.refresh();
            }

            @Override
            public void OnLoadingEmptyClick(View v) {
            }
        });
        return headerBinding.loadingView;
    }
}
