/*
 * Shows one cost center's budget use for one month: the total budget, the actual spending, and
 * their absolute difference labelled as either an excess or a balance, plus a list of items held
 * in an adapter. The month starts from a Calendar passed in the intent, or from the current time.
 * The prev and next buttons move it within that year, and the bounds minMonth and maxMonth decide
 * which arrow icons show. createPresenter reads the cost center id and name from the intent, and
 * initLayout later shows that name in the header. Every month change resets the figures and titles
 * before the presenter loads the new month.
 */
package com.zalmevio.columbus.budget.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.budget.adapter.BudgetUsageAdapter;
import com.zalmevio.columbus.budget.model.BudgetDetailItemModel;
import com.zalmevio.columbus.budget.model.BudgetDetailModel;
import com.zalmevio.columbus.budget.presenter.BudgetDetailPresenter;
import com.zalmevio.columbus.budget.view.BudgetUsageView;
import com.zalmevio.columbus.databinding.BudgetUsageActivityBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.mvp.Presenter;

import java.util.Calendar;
import java.util.List;

public class BudgetUsageActivity extends PresenterActivity implements View.OnClickListener, BudgetUsageView {

	private BudgetUsageActivityBinding binding;
	private BudgetUsageAdapter adapter;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * These are January and December of the selected year, computed once in initLayout. showError
	 * compares against them to hide the arrow icons at the ends.
	 */
	private Calendar minMonth;
	private Calendar maxMonth;
	/**
	 * Stays "0" when the intent extra is missing or empty. It is sent to the presenter as
	 * cost_center_id.
	 */
	private String costCenterId = "0";
	private String costCenterName = "";

	private String formatMonth(Calendar calendar) {
		// The result is sent as the month parameter of every loadDetail call, both from onClick
		// and from a retry.
		return DateUtils.formatDate(calendar.getTime(), 3);
	}

	private void loadCalendarFromIntent(){
		Intent intent = getIntent();
		// This replaces the field set at construction. A missing extra falls back to the current
		// time.
		calendar = (Calendar) intent.getSerializableExtra("calendar");
		if(calendar == null){
			calendar = Calendar.getInstance();
		}
	}

	// Shows the floating header once the content has scrolled past the given offset
	public void showFloatHeaderPast(final int threshold){
		binding.scrollView.setOnQCScrollViewListener(new QCScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(QCScrollView scrollView, int l, int t, int oldl, int oldt) {
				if(threshold <= t) { 
					binding.floatShowLayout.setVisibility(View.VISIBLE);
				}else{
					binding.floatShowLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void showBudgetDetail(BudgetDetailModel budgetDetail) {
		// All three units are hidden first, and each becomes visible again only when splitUnit
		// returns a number and a unit.
		binding.generalBudgetUnit.setVisibility(View.GONE);
		binding.expenditureBudgetUnit.setVisibility(View.GONE);
		binding.surplusBudgetUnit.setVisibility(View.GONE);
		
		// A null detail is drawn from an empty model. An empty budget or expenseTotal string
		// leaves that amount at 0, so the screen shows zeros.
		if (budgetDetail == null){
			budgetDetail = new BudgetDetailModel();
		}
		
		double budget = 0;
		double expenseTotal = 0;
		if(!TextUtils.isEmpty(budgetDetail.budget)){
			// Double.parseDouble throws NumberFormatException on a non-empty string that is not
			// numeric.
			budget = Double.parseDouble(budgetDetail.budget);
		}
		if(!TextUtils.isEmpty(budgetDetail.expenseTotal)){
			expenseTotal = Double.parseDouble(budgetDetail.expenseTotal);
		}
		
		String[] arr = NumberFormatUtils.splitUnit(NumberFormatUtils.formatCompact(budget));
		if (arr == null) {
			binding.generalBudgetText.setText(NumberFormatUtils.formatCompact(budget));
		} else {
			binding.generalBudgetUnit.setVisibility(View.VISIBLE);
			binding.generalBudgetText.setText(String.valueOf(arr[0]));
			binding.generalBudgetUnit.setText(String.valueOf(arr[1]));
		}

		// The shown figure is always non-negative. A budget of 1000 with 1200 spent shows 200, and
		// 800 spent also shows 200. The title chosen below tells the two cases apart.
		arr = NumberFormatUtils.splitUnit(NumberFormatUtils.formatCompact(Math.abs(expenseTotal - budget)));
		if (arr == null) {
			binding.surplusBudgetText.setText(NumberFormatUtils.formatCompact(Math.abs(expenseTotal - budget)));
		} else {
			binding.surplusBudgetUnit.setVisibility(View.VISIBLE);
			binding.surplusBudgetText.setText(String.valueOf(arr[0]));
			binding.surplusBudgetUnit.setText(String.valueOf(arr[1]));
		}

		arr = NumberFormatUtils.splitUnit(NumberFormatUtils.formatCompact(expenseTotal));
		if (arr == null) {
			binding.expenditureBudgetText.setText(NumberFormatUtils.formatCompact(expenseTotal));
		} else {
			binding.expenditureBudgetUnit.setVisibility(View.VISIBLE);
			binding.expenditureBudgetText.setText(String.valueOf(arr[0]));
			binding.expenditureBudgetUnit.setText(String.valueOf(arr[1]));
		}
		// Only spending strictly above the budget gets the excess title, so spending equal to the
		// budget is labelled as a balance.
		if (expenseTotal > budget) {
			binding.surplusBudgetTitle.setText(getString(R.string.budget_excess_month, calendar.get(Calendar.MONTH) + 1));
		} else {
			binding.surplusBudgetTitle.setText(getString(R.string.budget_balances_month, calendar.get(Calendar.MONTH) + 1));
		}
	}

	@Override
	public void showBudgetItems(List<BudgetDetailItemModel> items) {
		adapter.setItems(items);
	}

	@Override
	protected ActivityPresenter createTitleBar() {
		return new ActivityPresenter(this, 2);
	}

	public BudgetDetailPresenter createPresenter() {
		costCenterId = TextUtils.isEmpty(getIntent().getStringExtra("cost_center_id"))? "0" : getIntent().getStringExtra("cost_center_id");
		costCenterName = TextUtils.isEmpty(getIntent().getStringExtra("cost_center_name"))? getString(R.string.budget_default) : getIntent().getStringExtra("cost_center_name");
		return new BudgetDetailPresenter(getApiClient(), costCenterId);
	}

	@Override
	public void initLayout() {
		binding = DataBindingUtil.setContentView(this, R.layout.budget_usage_activity);
		binding.setClickListener(this);
		// costCenterName is the value createPresenter took from the intent, or the default budget
		// string when that extra is empty.
		binding.headerText.setText(getString(R.string.budget_cost_range, costCenterName));
		adapter = new BudgetUsageAdapter(this);
		binding.usageListView.setAdapter(adapter);
		binding.usageListView.setFocusable(false);
		binding.usageListView.setFocusableInTouchMode(false);
		// The clones keep the bounds fixed while calendar moves. Only MONTH is set, so the bounds
		// share the year of the selected calendar.
		Calendar minCalendar = (Calendar) calendar.clone();
		minCalendar.set(Calendar.MONTH, 0);
		minMonth = minCalendar;
		Calendar maxCalendar = (Calendar) calendar.clone();
		maxCalendar.set(Calendar.MONTH, 11);
		maxMonth = maxCalendar;
		// The header's height is measured once after layout and becomes the scroll threshold for
		// the floating header.
		binding.usageHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = binding.usageHeadLayout.getMeasuredHeight();
				showFloatHeaderPast(height);
				binding.usageHeadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public LoadingView getLoadingView() {
		// A new listener is registered on every call. A failed-state tap reloads the selected
		// month for the same cost center.
		binding.loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

			@Override
			public void OnLoadingFailedClick(View v) {
				((BudgetDetailPresenter)presenter).loadDetail(formatMonth(calendar));
			}

			@Override
			public void OnLoadingEmptyClick(View v) {
			}
		});
		return binding.loadingView;
	}

	@Override
	public void clearContent() {
		// The presenter calls this at the start of each load. Emptying the adapter makes
		// getPageCount return 0.
		if(adapter.getCount() > 0){
			adapter.clear();
		}
	}

	@Override
	public void showEmpty() {
		// Despite its name, this rewrites all titles for the selected month. It resets the surplus
		// title to the balance form, which showBudgetDetail may later switch to the excess form.
		binding.calendarTitle.setText(DateUtils.formatDate(calendar.getTime(), 11));
		binding.generalBudgetTitle.setText(getString(R.string.budget_total_month, DateUtils.formatMonthAbbr(calendar.getTime())));
		binding.expenditureBudgetTitle.setText(getString(R.string.budget_actual_spending_total, calendar.get(Calendar.MONTH) + 1));
		binding.surplusBudgetTitle.setText(getString(R.string.budget_balances_month, calendar.get(Calendar.MONTH) + 1));
	}

	public void resetSummary(){
		binding.generalBudgetText.setText("0");
		binding.expenditureBudgetText.setText("0");
		binding.surplusBudgetText.setText("0");
	}
	
	@Override
	public void showEmptyView() {
		// getLoadingView registers a new click listener each time, so this method does so twice.
		if (getLoadingView() != null){
			getLoadingView().showEmpty(R.drawable.no_data, getString(R.string.no_data), "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.budget_back:
			finish();
			break;
		case R.id.prev_button:
			// At January the month stays the same, but the figures still reset and that month is
			// requested again.
			if(calendar.get(Calendar.MONTH) > 0){
				calendar.add(Calendar.MONTH, -1);
			}
			resetSummary();
			showEmpty();
			showError();
			((BudgetDetailPresenter)presenter).loadDetail(formatMonth(calendar));
			break;
		case R.id.next_button:
			if(calendar.get(Calendar.MONTH) < 11){
				calendar.add(Calendar.MONTH, 1);
			}
			resetSummary();
			showEmpty();
			showError();
			((BudgetDetailPresenter)presenter).loadDetail(formatMonth(calendar));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before initView, because initLayout clones calendar to build minMonth and
		// maxMonth. Otherwise the bounds would use the current year, not the intent's.
		loadCalendarFromIntent();
		((BudgetDetailPresenter)presenter).initView();
		((BudgetDetailPresenter)presenter).loadDetail(formatMonth(calendar));
	}

	@Override
	public void showError() {
		// Despite its name, this only sets the arrow icons. Both start visible, then floatHideIcon
		// is hidden at the lower bound and floatShowIcon at the upper bound, each matched on year
		// and month.
		binding.floatHideIcon.setVisibility(View.VISIBLE);
		binding.floatShowIcon.setVisibility(View.VISIBLE);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		if (year == minMonth.get(Calendar.YEAR) && month == minMonth.get(Calendar.MONTH)) {
			binding.floatHideIcon.setVisibility(View.INVISIBLE);
		} else if (year == maxMonth.get(Calendar.YEAR) && month == maxMonth.get(Calendar.MONTH)){
			binding.floatShowIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getPageCount() {
		// The presenter treats a count above 0 as items already on screen, and then reports an
		// error as a toast.
		return adapter.getCount();
	}
	public Presenter onCreatePresenter() {
		return createPresenter();
	}

}
