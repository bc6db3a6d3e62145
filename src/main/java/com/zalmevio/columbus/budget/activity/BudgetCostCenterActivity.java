/*
 * Shows a month's cost-center budget: a summary with the cost-center count and the annual budget,
 * and a tree of cost centers placed in a container. The calendar field holds the selected month.
 * The prev and next buttons move it only within its starting year, reset the summary, refresh the
 * titles and arrow icons, then ask the presenter to load that month. The presenter's initView
 * calls initLayout, so binding exists only after that call. A one-shot layout listener measures
 * the header, then installs a scroll listener that toggles the floating header.
 */
package com.zalmevio.columbus.budget.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.unnamed.b.atv.view.AndroidTreeView;
import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.budget.model.BudgetCostCenterModel;
import com.zalmevio.columbus.budget.presenter.BudgetCostCenterPresenter;
import com.zalmevio.columbus.budget.view.CostCenterBudgetView;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.costcenter.widget.CostCenterTreeBuilder;
import com.zalmevio.columbus.databinding.BudgetCostCenterActivityBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.mvp.Presenter;

import java.util.Calendar;
import java.util.List;

public class BudgetCostCenterActivity extends PresenterActivity implements View.OnClickListener, CostCenterBudgetView{

	BudgetCostCenterActivityBinding binding;

	private AndroidTreeView costCenterWidget;
	/**
	 * Starts at the current time. onClick changes only its month and never steps past January or
	 * December, so the year stays the one it began with.
	 */
	private Calendar calendar = Calendar.getInstance();
	Bundle savedState;

	/**
	 * MONTH is 0-based, so it adds 1 and uses no zero padding: a calendar with MONTH 2 yields its
	 * year followed by "-3".
	 */
	private String formatMonth(Calendar calendar){
		return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
	}
	
	// Shows the floating header once the content has scrolled past the given offset
	public void showFloatHeaderPast(final int threshold){
		binding.costCenterScrollView.setOnQCScrollViewListener(new QCScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(QCScrollView scrollView, int l, int t, int oldl, int oldt) {
				// The floating header is visible when the scroll offset equals the threshold or
				// exceeds it, and hidden below it.
				if(threshold <= t) { 
				    binding.floatShowView.setVisibility(View.VISIBLE);
				}else{
					binding.floatShowView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void showCostCenterBudget(BudgetCostCenterModel costCenter) {
		if(costCenter == null){
			return;
		}
		
		binding.costCenterCount.setText(String.valueOf(costCenter.costCenterCount));
		// A non-null result is shown as a number in arr[0] and a unit in arr[1]. A null result
		// shows the whole compact string and leaves the unit view hidden.
		String[] arr = NumberFormatUtils.splitUnit(NumberFormatUtils.formatCompact(costCenter.budget));

		// Hiding the unit first stops a unit from an earlier month staying on screen when this
		// month's value has none.
		binding.annualBudgetUnit.setVisibility(View.GONE);
		if (arr == null) {
			binding.annualBudget.setText(NumberFormatUtils.formatCompact(costCenter.budget));
		} else {
			binding.annualBudget.setText(arr[0]);
			binding.annualBudgetUnit.setVisibility(View.VISIBLE);
			binding.annualBudgetUnit.setText(arr[1]);
		}

		// With no list, the method returns before building a tree. The container stays empty
		// because loadCostCenter already cleared it through clearContent.
		if(costCenter.list == null || costCenter.list.size() == 0){
			return;
		}
		showCostCenters(costCenter.list);
	}

	public void showCostCenters(List<CostCenterModel> costCenters){
		// Old views are removed so that only one tree is ever shown. getPageCount counts exactly
		// the views added here.
		binding.container.removeAllViews();
		// The builder gets the activity's own calendar, so the tree uses the same selected month
		// as the summary.
		costCenterWidget = CostCenterTreeBuilder.createBudgetTreeView(this, costCenters,
                null, calendar);
		binding.container.addView(costCenterWidget.getView());
	}
	
	@Override
	protected ActivityPresenter createTitleBar() {
		return new ActivityPresenter(this, 2);
	}

	public BudgetCostCenterPresenter createPresenter() {
		return new BudgetCostCenterPresenter(getApiClient());
	}

	@Override
	public void initLayout() {
		binding = DataBindingUtil.setContentView(this, R.layout.budget_cost_center_activity);
		binding.setClickListener(this);
		// The measured height is only known after layout. The listener removes itself after its
		// first call, so the scroll listener is installed only once.
		binding.costCenterHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = binding.costCenterHead.getMeasuredHeight();
				showFloatHeaderPast(height);
				binding.costCenterHead.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public LoadingView getLoadingView() {
		// Each call registers a fresh listener. Tapping the failed state reloads the currently
		// selected month, and tapping the empty state does nothing.
		binding.loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

			@Override
			public void OnLoadingFailedClick(View v) {
				((BudgetCostCenterPresenter)presenter).loadCostCenter(formatMonth(calendar));
			}

			@Override
			public void OnLoadingEmptyClick(View v) {
			}
		});
		return binding.loadingView;
	}

	@Override
	public void clearContent() {
		// The presenter calls this at the start of every load. Removing the tree makes
		// getPageCount return 0 until a new tree arrives.
		binding.container.removeAllViews();
		showLoading();
	}

	@Override
	public void showEmpty() {
		// Despite its name, this only sets the two arrow icons: rightIcon is hidden at January
		// (MONTH 0) and middleIcon at December (MONTH 11), matching the bounds in onClick.
		binding.rightIcon.setVisibility(View.VISIBLE);
		binding.middleIcon.setVisibility(View.VISIBLE);
		if(calendar.get(Calendar.MONTH) == 0){
			binding.rightIcon.setVisibility(View.INVISIBLE);
		}else if(calendar.get(Calendar.MONTH) == 11){
			binding.middleIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	public void resetSummary(){
		binding.costCenterCount.setText("0");
		binding.annualBudget.setText("0");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.budget_back:
			finish();
			break;
		case R.id.prev_button:
			// At January the month is not changed, but the summary is still reset and the same
			// month is requested again.
			if(calendar.get(Calendar.MONTH) > 0){
				calendar.add(Calendar.MONTH, -1);
			}
		    // The summary is zeroed, then the icons and titles are refreshed for the new month,
		    // and only then is the data requested.
		    resetSummary();
			showEmpty();
			showError();
			((BudgetCostCenterPresenter)presenter).loadCostCenter(formatMonth(calendar));
			break;
		case R.id.next_button:
			if(calendar.get(Calendar.MONTH) < 11){
				calendar.add(Calendar.MONTH, 1);
			}
		    resetSummary();
			showEmpty();
			showError();
			((BudgetCostCenterPresenter)presenter).loadCostCenter(formatMonth(calendar));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two presenter calls after this line run initView, which builds the layout, titles
		// and icons, before the first load of the current month.
		this.savedState = savedInstanceState;
		((BudgetCostCenterPresenter)presenter).initView();
		((BudgetCostCenterPresenter)presenter).loadCostCenter(formatMonth(calendar));
	}

	@Override
	public void showError() {
		// Despite its name, this only rewrites the calendar title and both balance titles. The
		// titles use the 1-based month number.
		binding.calendarTitle.setText(DateUtils.formatDate(calendar.getTime(), 11));
		binding.expenseTotalTitle.setText(getString(R.string.budget_balances_month, calendar.get(Calendar.MONTH) + 1));
		binding.floatExpenseTotalTitle.setText(getString(R.string.budget_balances_month, calendar.get(Calendar.MONTH) + 1));
	}

	@Override
	public int getPageCount() {
		// The presenter treats a count above 0 as content already shown, and then reports an error
		// with a toast instead of the loading status.
		return binding.container != null? binding.container.getChildCount() : 0;
	}
	public Presenter onCreatePresenter() {
		return createPresenter();
	}
}
