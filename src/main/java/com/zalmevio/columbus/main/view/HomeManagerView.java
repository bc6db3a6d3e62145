/*
 * Home-screen panel that shows a cost center owner's summary figures (people, trips, cost centers
 * and expense total) and links to three further screens. The constructor inflates the layout and
 * binds the views. It shows the panel and starts a load only when the session user owns a cost
 * center; otherwise it hides the panel and sends no request. The request goes through the hosting
 * activity's API client with this view as listener. handleResponse parses a successful result into
 * a ManageModel for setManageData, and clicks on the linked areas log an analytics event and open
 * the matching activity.
 */
package com.zalmevio.columbus.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.chart.activity.CostRankingActivity;
import com.zalmevio.columbus.costcenter.activity.CostCenterActivity;
import com.zalmevio.columbus.main.model.ManageModel;
import com.zalmevio.columbus.schedule.activity.CalendarManageActivity;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.AutoResizeTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class HomeManagerView extends LinearLayout implements View.OnClickListener,RequestListener {

	@InjectView(R.id.home_manage_layout)
	LinearLayout manageLayout;
	@InjectView(R.id.home_manage_person_number_text)
	TextView managePersonNumberTextView;
	@InjectView(R.id.home_manage_trip_number_text)
	TextView manageTripNumberTextView;
	@InjectView(R.id.home_manage_cost_center_number_text)
	TextView manageCostCenterNumberTextView;
	@InjectView(R.id.home_manage_expense_total_text)
	AutoResizeTextView manageExpenseTotalTextView;

	/**
	 * Holds the latest request so that handleManageResponse can ignore responses to any other
	 * request; each loadManageData call replaces it.
	 */
	ApiRequest manageRequest;

	BaseActivity activity;
	public HomeManagerView(Context context) {
		this(context, null);
	}

	public HomeManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_manager_view,
				this);
		// Inflation must come before inject, and inject before refreshManageVisibility, because
		// the visibility step reads the bound manageLayout.
		ButterKnife.inject(this);
		// The context must be a BaseActivity: its API client sends the load request, and it
		// launches the linked screens.
		activity = ((BaseActivity) context);
		refreshManageVisibility();
	}

	/**
	 * 刷新管理者数据的可见性
	 */
	private void refreshManageVisibility() {
		if (UserSession.getInstance().isCostCenterOwner()) {
			loadManageData();
			manageLayout.setVisibility(View.VISIBLE);
		}else{
			manageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取首页管理者数据的接口
	 */
	public void loadManageData() {
		manageRequest = new ApiRequest(ApiEndpoints.homeManage, "POST", 5);
		activity.getApiClient().execute(manageRequest, this);

	}

	/**
	 * Each listener callback casts to the base request and response types and forwards to a hook.
	 * The start, progress and failure hooks do nothing here, so a failed load leaves the text that
	 * was shown before.
	 */
	@Override
	public void onRequestStart(Request request) {
		onManageRequestStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		onManageRequestProgress((BaseRequest) request, progress, total);
	}

	@Override
	public void handleError(Request request, Response response) {
		onManageRequestFailed((BaseRequest) request, (BaseResponse) response);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		handleManageResponse((BaseRequest) request, (BaseResponse) response);
	}

	public void onManageRequestStart(BaseRequest request) {
	}

	public void onManageRequestProgress(BaseRequest request,
			int progress, int total) {
	}

	public void onManageRequestFailed(BaseRequest request,
			BaseResponse response) {
	}

	public void handleManageResponse(BaseRequest request,
			BaseResponse response) {
		ResultModel resultModel = response.getResult();
		if (request == manageRequest) {
			// Only status 0 is parsed; any other status leaves the displayed figures unchanged.
			if (resultModel.status == 0) {
				ManageModel model = JsonHelper.fromJson(
						resultModel.data, ManageModel.class);
				setManageData(model);
			}

		}
	}

	/**
	 * 重写点击事件。
	 */
	@OnClick({R.id.home_my_subordinate, R.id.home_manage_calendar,R.id.home_accounting_layout})
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case (R.id.home_my_subordinate):
			AnalysisLogger.logEvent("首页", "点击事件","首页","下属人数", null);
			intent = new Intent(activity, CostRankingActivity.class);
			activity.startActivity(intent);
			break;
		case (R.id.home_manage_calendar):
			AnalysisLogger.logEvent("首页", "点击事件","首页","正在出差人数", null);
			intent = new Intent(activity, CalendarManageActivity.class);
			 intent.putExtra("page_type", 2);
			 activity.startActivity(intent);
			break;
		case (R.id.home_accounting_layout):
			AnalysisLogger.logEvent("首页", "点击事件","首页","正在管理的费用", null);
			intent = new Intent(activity, CostCenterActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

	}

	public void setManageData(ManageModel model) {
		managePersonNumberTextView.setText(String
				.valueOf(model.personNumber));
		manageTripNumberTextView.setText(String
				.valueOf(model.tripNumber));
		manageCostCenterNumberTextView.setText(String
				.valueOf(model.costCenterNumber));
		double expenseTotal = model.expenseTotal;
		String formatExpenseTotal;
		// Prints at most two fraction digits with HALF_UP rounding and no grouping separators, and
		// it drops trailing zeros. For example, 12.50 prints as 12.5 and 7.0 prints as 7.
		DecimalFormat df1 = new DecimalFormat(
				"###########0.##");
		df1.setRoundingMode(RoundingMode.HALF_UP);
		if (expenseTotal >= 100000) {
			formatExpenseTotal = df1.format(expenseTotal/(1000000))+"M";
		} else if (expenseTotal >= 1000) {
			// From 1000 upward the value is shown in thousands: 1234 becomes 1.234, which prints
			// as 1.23K.
			formatExpenseTotal = df1.format(expenseTotal/1000)+"K";
		} else {
			formatExpenseTotal = String
					.valueOf(df1.format(expenseTotal));
		}
		// Sets 14 as the smallest size the auto-resizing view may shrink the text to, so that
		// longer totals can still fit.
		manageExpenseTotalTextView.setMinTextSize(14);
		manageExpenseTotalTextView.setText(formatExpenseTotal);
	}
	
}
