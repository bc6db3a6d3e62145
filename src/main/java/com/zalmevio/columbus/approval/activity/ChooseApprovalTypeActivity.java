/*
 * Shows the two approval entry points, apply and expense, each with its pending count from
 * UnApprovalTotalPresenter. onCreate asks the presenter to refresh. Its loadTotal view callback
 * then builds the layout, requests the totals and registers a receiver, so that later
 * APPROVAL_TOTAL_CHANGE broadcasts, such as the one ApprovalOpinionActivity sends, reload them.
 * showTotal writes each count onto its badge button, and onDestroy unregisters the receiver only
 * if it was registered.
 */
package com.zalmevio.columbus.approval.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.model.UnApprovalTotalModel;
import com.zalmevio.columbus.approval.presenter.UnApprovalTotalPresenter;
import com.zalmevio.columbus.approval.view.UnApprovalTotalView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.databinding.ChooseApprovalTypeActivityBinding;
import com.zalmevio.log.analysis.AnalysisLogger;

/**
 * 选择审批类型页面
 */
public class ChooseApprovalTypeActivity extends PresenterActivity implements
		View.OnClickListener, UnApprovalTotalView {

	private ChooseApprovalTypeActivityBinding binding;

	/**
	 * Set only after registerReceiver, so onDestroy never unregisters a receiver that was not
	 * registered; Android throws IllegalArgumentException in that case.
	 */
	private boolean totalReceiverRegistered;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The container and the button share one branch. The list opens only when the
		// configuration flag is on; otherwise a toast is shown.
		case R.id.ll_apply_container:
		case R.id.btn_apply:
			AnalysisLogger.logEvent("审批流程", "点击事件", "审批", "申请单审批", null);
			// 申请审批
			if (ConfigurationManager.getInstance().isApplyEnabled()) {
				startActivity(new Intent(ChooseApprovalTypeActivity.this,
						ApplyApprovalActivity.class));
			} else {
				showToast(getString(R.string.not_open_toast));
			}
			break;
		case R.id.ll_expense_container:
		case R.id.btn_expense:
			AnalysisLogger.logEvent("审批流程", "点击事件", "审批", "报销单审批", null);
			if (ConfigurationManager.getInstance().isExpenseEnabled()) {
				startActivity(new Intent(ChooseApprovalTypeActivity.this,
						ExpenseApprovalActivity.class));
			} else {
				showToast(getString(R.string.not_open_toast));
			}
			break;
		}
	}

	@Override
	public void loadTotal() {
		// The layout is built here, not in onCreate, so showTotal can only work after this
		// callback has run.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_approval_type);

		binding.setClickHandler(this);

		getTitleBar().setTitle((CharSequence) getString(R.string.approve_approve));
		
		((UnApprovalTotalPresenter) presenter).loadTotal();
		registerTotalReceiver();
		AnalysisLogger.logEvent("审批流程", "页面展示", "审批", "",null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((UnApprovalTotalPresenter) presenter).refresh();
	}

	@Override
	public void showTotal(UnApprovalTotalModel model) {
		// A tripTotal of 3 shows the button with approve_wait_manage formatted with 3. Zero or
		// less hides it, and expenseTotal below works the same way.
		if (model.tripTotal > 0) {
			binding.firstTypeButton.setText(getString(
					R.string.approve_wait_manage, model.tripTotal));
			binding.firstTypeButton.setVisibility(View.VISIBLE);
		}
		else {
			binding.firstTypeButton.setVisibility(View.GONE);
		}

		if (model.expenseTotal > 0) {
			binding.secondTypeButton.setText(getString(
					R.string.approve_wait_manage, model.expenseTotal));
			binding.secondTypeButton.setVisibility(View.VISIBLE);
		}
		else {
			binding.secondTypeButton.setVisibility(View.GONE);
		}
	}

	protected BroadcastReceiver approvalTotalReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if ("com.zalmevio.columbus.action.APPROVAL_TOTAL_CHANGE".equals(intent
					.getAction())) {
				((UnApprovalTotalPresenter) presenter).loadTotal();
			}
		}
	};

	public void registerTotalReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalmevio.columbus.action.APPROVAL_TOTAL_CHANGE");
		registerReceiver(approvalTotalReceiver, filter);
		totalReceiverRegistered = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// super runs first, then the receiver is removed and the flag reset.
		if (approvalTotalReceiver != null && totalReceiverRegistered) {
			unregisterReceiver(approvalTotalReceiver);
			totalReceiverRegistered = false;
		}
	}

	@Override
	public UnApprovalTotalPresenter createPresenter() {
		return new UnApprovalTotalPresenter(getApiClient());
	}
}
