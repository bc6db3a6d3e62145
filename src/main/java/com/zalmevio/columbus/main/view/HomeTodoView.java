/*
 * Shows a home to-do summary: a total line plus four count rows, each tied to one PendingModel
 * count and leading to its own screen. Construction inflates the layout, binds the child views,
 * puts the loading view in its empty state and sends one POST to the home backlog endpoint through
 * the host activity's API client. The reply arrives through the generic RequestListener callbacks,
 * which cast their arguments and forward to typed overloads. onRequestSuccess parses the payload,
 * and showPendingCounts hides every row whose count is zero. A click on a row logs an analytics
 * event, then opens the matching screen if that feature is enabled in the configuration, or shows
 * a toast if it is not.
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
import com.zalmevio.columbus.approval.activity.ApplyApprovalActivity;
import com.zalmevio.columbus.approval.activity.ExpenseApprovalActivity;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.cost.activity.UnclassCostListActivity;
import com.zalmevio.columbus.expense.activity.ExpenseListActivity;
import com.zalmevio.columbus.main.model.PendingModel;
import com.zalmevio.columbus.util.ToastUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.request.RequestManager;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;

public class HomeTodoView extends LinearLayout implements View.OnClickListener, RequestListener {

	@InjectView(R.id.home_pending_approval_trip_number_layout)
	LinearLayout pendingApprovalTripNumberLayout;
	@InjectView(R.id.home_pending_approval_expense_number_layout)
	LinearLayout pendingApprovalExpenseNumberLayout;
	@InjectView(R.id.home_pending_nosubmit_expense_number_layout)
	LinearLayout pendingNotSubmitExpenseNumberLayout;
	@InjectView(R.id.home_pending_unclass_cost_number_layout)
	LinearLayout pendingUnclassCostNumberLayout;
	@InjectView(R.id.home_pending_total_text)
	TextView pendingTotalTextView;
	@InjectView(R.id.home_pending_approval_trip_number_text)
	TextView pendingApprovalTripNumberTextView;
	@InjectView(R.id.home_pending_approval_expense_number_text)
	TextView pendingApprovalExpenseNumberTextView;
	@InjectView(R.id.home_pending_nosubmit_expense_number_text)
	TextView pendingNotSubmitExpenseNumberTextView;
	@InjectView(R.id.home_pending_unclass_cost_number_text)
	TextView pendingUnclassCostNumberTextView;
	@InjectView(R.id.home_pending_loading_view)
	LoadingView pendingLoadingView;

	/**
	 * Holds the latest backlog request. onRequestSuccess compares the incoming request to it by
	 * identity, so a reply to a request that a retry has since replaced is ignored.
	 */
	RequestManager pendingRequest;
	/**
	 * Obtained by casting the constructor's context, so this view can only be created with a
	 * BaseActivity context; any other Context throws ClassCastException. It supplies the API
	 * client and starts the row screens.
	 */
	BaseActivity hostActivity;

	public HomeTodoView(Context context) {
		this(context, null);
	}

	/**
	 * Order matters here. The layout must be inflated into this view and bound before setupViews
	 * touches pendingLoadingView, and hostActivity must be set first because setupViews ends by
	 * calling loadPendingData.
	 */
	public HomeTodoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.home_todo_view, this);
		ButterKnife.inject(this);
		hostActivity = (BaseActivity) context;
		setupViews();
	}

	private void setupViews() {

		// The loading view starts in its empty state, with the nothing-to-do image and text, until
		// a successful reply either dismisses it or shows the empty state again.
		pendingLoadingView.setBackgroundColor(getResources().getColor(
				R.color.white));
		pendingLoadingView.showEmpty(R.drawable.home_yeah_img, "", getResources()
				.getString(R.string.home_todo_nothing_to_do));
		pendingLoadingView
				.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

					// Tapping the failed state shows the spinner and sends a fresh request, which
					// replaces pendingRequest.
					@Override
					public void OnLoadingFailedClick(View view) {
						pendingLoadingView.showLoading();
						loadPendingData();
					}

					// A tap on the empty state does not reload.
					@Override
					public void OnLoadingEmptyClick(View view) {

					}
				});

		// Runs in every constructor call, so each new instance sends its own request at once.
		loadPendingData();
	}

	/**
	 * Each call builds a new request object and overwrites pendingRequest, so only the reply to
	 * the latest call is shown. Passing this as the listener routes the reply back to this view.
	 */
	public void loadPendingData() {
		pendingRequest = new ApiRequest(ApiEndpoints.homeBacklog, "POST",
				5);
		hostActivity.getApiClient().execute(pendingRequest, this);
	}

	public void showPendingCounts(PendingModel pendingModel, boolean fromCache) {
		// A zero total skips all the row logic: the empty state is shown and the rows keep
		// whatever visibility they already had. The total text below is still set.
		if (pendingModel.pendingTotal == 0) {
			pendingLoadingView.showEmpty(R.drawable.home_yeah_img, "", getResources()
					.getString(R.string.home_todo_nothing_to_do));
		} else {
			// Every row follows the same pattern. A count of 0 hides the row with GONE so it takes
			// no space; any other count shows the row with the count formatted into a string
			// resource. For example, approvalApplyNumber 3 shows this row with 3 inserted into
			// home_todo_trip_number_text, while unclassCostNumber 0 removes the cost row.
			if (pendingModel.approvalApplyNumber == 0) {
				pendingApprovalTripNumberLayout.setVisibility(View.GONE);
			} else {
				pendingApprovalTripNumberLayout.setVisibility(View.VISIBLE);
				pendingApprovalTripNumberTextView.setText(getResources()
						.getString(R.string.home_todo_trip_number_text,
								pendingModel.approvalApplyNumber));
				// Analytics fire only for freshly fetched data, so a reply served from cache does
				// not log the row as shown a second time.
				if (!fromCache) {
					AnalysisLogger.logEvent("首页", "控件展示", "首页", "待您审批的申请单",
							null);
				}
			}

			if (pendingModel.approvalExpenseNumber == 0) {
				pendingApprovalExpenseNumberLayout.setVisibility(View.GONE);
			} else {
				pendingApprovalExpenseNumberLayout.setVisibility(View.VISIBLE);
				pendingApprovalExpenseNumberTextView.setText(getResources()
						.getString(R.string.home_todo_trip_number_text,
								pendingModel.approvalExpenseNumber));
				if (!fromCache) {
					AnalysisLogger.logEvent("首页", "控件展示", "首页", "待您审批的报销单",
							null);
				}
			}

			if (pendingModel.unsubmitExpenseNumber == 0) {
				pendingNotSubmitExpenseNumberLayout.setVisibility(View.GONE);
			} else {
				pendingNotSubmitExpenseNumberLayout.setVisibility(View.VISIBLE);
				pendingNotSubmitExpenseNumberTextView.setText(getResources()
						.getString(R.string.home_todo_trip_number_text,
								pendingModel.unsubmitExpenseNumber));
				if (!fromCache) {
					AnalysisLogger.logEvent("首页", "控件展示", "首页", "尚未提交的报销单",
							null);
				}
			}

			// This row alone formats its count with home_todo_cost_number_text.
			if (pendingModel.unclassCostNumber == 0) {
				pendingUnclassCostNumberLayout.setVisibility(View.GONE);
			} else {
				pendingUnclassCostNumberLayout.setVisibility(View.VISIBLE);
				pendingUnclassCostNumberTextView.setText(getResources()
						.getString(R.string.home_todo_cost_number_text,
								pendingModel.unclassCostNumber));
				if (!fromCache) {
					AnalysisLogger.logEvent("首页", "控件展示", "首页",
							"未添加到报销单的费用", null);
				}
			}
		}
		// Runs in both branches, so a total of 0 still writes 0 into the total text.
		pendingTotalTextView.setText(getResources().getString(
				R.string.home_todo_something_to_do, pendingModel.pendingTotal));
	}

	// Generic listener callbacks forward to the typed overloads below.
	@Override
	public void onRequestStart(Request request) {
		// The casts assume the network layer passes BaseRequest and BaseResponse instances; any
		// other type throws ClassCastException before the typed overload runs.
		onRequestStart((BaseRequest)request);
	}
	
	@Override
    public void onRequestProgress(Request request,int loaded, int total){
		onRequestProgress((BaseRequest)request,loaded,total);
	}
	
	@Override
	public void handleError(Request request,Response response){
		// Errors go to onRequestFailure, whose body is empty, so the loading view keeps whatever
		// state it had.
		onRequestFailure((BaseRequest)request,(BaseResponse)response);
	}
	
	public void onRequestStart(BaseRequest request) {

	}
	
    public void onRequestProgress(BaseRequest request, int loaded, int total) {

    }

	/**
	 * Only the reply to the current pendingRequest is handled. Status 0 dismisses the loading view
	 * and renders the parsed counts, passing along whether the reply came from cache; any other
	 * status falls back to the empty state. For example, status 0 with pendingTotal 5 fills the
	 * rows and the total, while status 1 shows the nothing-to-do image.
	 */
	public void onRequestSuccess(BaseRequest request, BaseResponse data) 
	{
		ResultModel resultModel = data.getResult();
		if (request == pendingRequest) {
			if (resultModel.status == 0) {
				pendingLoadingView.dismiss();
				PendingModel pendingModel = JsonHelper.fromJson(resultModel.data,
						PendingModel.class);
				showPendingCounts(pendingModel, data.isFromCache());
			} else {
				pendingLoadingView.showEmpty(R.drawable.home_yeah_img, "",
						getResources().getString(R.string.home_todo_nothing_to_do));
			}
		}

	}

	@Override
	public void handleResponse(Request request,Response response) {
		onRequestSuccess((BaseRequest)request,(BaseResponse)response);
	}

	public void onRequestFailure(BaseRequest request,BaseResponse response){
		
	}
	
	/**
	 * Both the ButterKnife binding and the View.OnClickListener interface route clicks here. Each
	 * case logs the click before checking the feature flag, so a click on a disabled feature is
	 * still logged.
	 */
	@OnClick({ R.id.home_pending_approval_trip_number_layout,
			R.id.home_pending_approval_expense_number_layout,
			R.id.home_pending_nosubmit_expense_number_layout,
			R.id.home_pending_unclass_cost_number_layout })
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.home_pending_approval_trip_number_layout:
			AnalysisLogger.logEvent("首页", "点击事件", "首页", "待您审批的申请单", null);
			// The configuration setting is read again on each click rather than cached in this
			// view.
			if (ConfigurationManager.getInstance().isApplyEnabled()) {
				intent = new Intent(hostActivity, ApplyApprovalActivity.class);
				hostActivity.startActivity(intent);
			} else {
				ToastUtils.showToast(
						hostActivity,
						getResources().getString(R.string.not_open_toast));
			}
			break;
		case R.id.home_pending_approval_expense_number_layout:
			AnalysisLogger.logEvent("首页", "点击事件", "首页", "待您审批的报销单", null);
			// Both expense rows check the same expense flag, so turning it off blocks the approval
			// screen and the unsubmitted list together.
			if (ConfigurationManager.getInstance().isExpenseEnabled()) {
				intent = new Intent(hostActivity, ExpenseApprovalActivity.class);
				hostActivity.startActivity(intent);
			} else {
				ToastUtils.showToast(
						hostActivity,
						getResources().getString(R.string.not_open_toast));
			}
			break;
		case R.id.home_pending_nosubmit_expense_number_layout:
			AnalysisLogger.logEvent("首页", "点击事件", "首页", "尚未提交的报销单", null);
			if (ConfigurationManager.getInstance().isExpenseEnabled()) {
				intent = new Intent(hostActivity, ExpenseListActivity.class);
				intent.putExtra("filter", 1);
				hostActivity.startActivity(intent);
			} else {
				ToastUtils.showToast(
						hostActivity,
						getResources().getString(R.string.not_open_toast));
			}
			break;
		case R.id.home_pending_unclass_cost_number_layout:
			AnalysisLogger.logEvent("首页", "点击事件", "首页", "未添加到报销单的费用", null);
			if (ConfigurationManager.getInstance().isCostEnabled()) {
				intent = new Intent(hostActivity, UnclassCostListActivity.class);
				hostActivity.startActivity(intent);
			} else {
				ToastUtils.showToast(
						hostActivity,
						getResources().getString(R.string.not_open_toast));
			}
			break;
		// Ids other than the four rows fall through with no action.
		default:
			break;
		}
	}

}
