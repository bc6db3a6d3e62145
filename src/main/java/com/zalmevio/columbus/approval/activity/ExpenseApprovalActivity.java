/*
 * Hosts the expense approval screen as two tabs, pending and already approved, each backed by its
 * own ExpenseApprovalFragment kept in the same container and switched by hide/show rather than
 * replacement. Segment clicks arrive through the data binding click handler in onClick, which
 * updates selectedTab, recolours the segment bar and swaps the visible fragment. Batch mode
 * applies only to the pending tab: setBatchMode swaps the title bar's left view between back and
 * cancel, removes or re-adds the batch button, and forwards the flag to waitFragment. Back presses
 * leave batch mode first and only finish the activity outside it.
 */
package com.zalmevio.columbus.approval.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.fragment.ExpenseApprovalFragment;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.databinding.SegmentActivityBinding;
import com.zalmevio.log.analysis.AnalysisLogger;

/**
 * 报销审批Activity
 */
public class ExpenseApprovalActivity extends BaseActivity implements OnClickListener {
	/**
	 * Single inflated title view shared by the back and cancel states; only its text and
	 * background change between them.
	 */
	public View titleView;
	public TextView cancelText;

	/**
	 * 0 means the pending tab and 1 the approved tab; it starts at 0, matching the pending
	 * fragment shown by setupFragments.
	 */
	public int selectedTab;
	/**
	 * Read by onBackPressed so that back cancels batch selection instead of closing the screen.
	 */
	private boolean batchMode = false;

	private SegmentActivityBinding binding;

	private ExpenseApprovalFragment waitFragment = null;
	private ExpenseApprovalFragment approvedFragment = null;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// Segment layout clicks are routed to onClick through setClickHandler(this).
		binding = (SegmentActivityBinding) DataBindingUtil.setContentView(ExpenseApprovalActivity.this, R.layout.activity_segment);
		binding.setClickHandler(this);
		binding.leftSegmentText.setText(getString(R.string.approve_wait_expense));
		binding.rightSegmentText.setText(getString(R.string.approve_already_expense));

		// Fragments must exist before the title bar, because the batch button's handler and
		// setBatchMode dereference waitFragment.
		setupFragments();
		setupTitleBar();

		AnalysisLogger.logEvent("审批流程", "页面展示", "报销单审批-待审批报销单", "", null);
	}

	private void setupTitleBar() {
		getTitleBar().setTitle((CharSequence) getString(R.string.approve_expense_approval_title));

		titleView = LayoutInflater.from(ExpenseApprovalActivity.this).inflate(R.layout.title_left_cancel, null);
		cancelText = (TextView) titleView.findViewById(R.id.cancel);

		setupBackButton();
		setupBatchButton();
	}

	private void setupFragments() {
		fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager already holds both fragments under these tags, so
		// they are reused instead of added a second time.
		waitFragment = (ExpenseApprovalFragment) fragmentManager.findFragmentByTag("wait_fragment");
		approvedFragment = (ExpenseApprovalFragment) fragmentManager.findFragmentByTag("approved_fragment");
		if (waitFragment != null && approvedFragment != null) {
			transaction = fragmentManager.beginTransaction();
			// selectedTab is 0 again after recreation, so the pending fragment is the one shown to
			// stay consistent with it.
			transaction.hide(approvedFragment).show(waitFragment).commit();
			return;
		}

		waitFragment = new ExpenseApprovalFragment();
		Bundle args1 = new Bundle();
		// check_type 0 builds the pending list and 1 the approved list; the fragment reads the
		// value from its arguments.
		args1.putInt("check_type", 0);
		waitFragment.setArguments(args1);

		approvedFragment = new ExpenseApprovalFragment();
		Bundle args2 = new Bundle();
		args2.putInt("check_type", 1);
		approvedFragment.setArguments(args2);

		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.segment_content_layout, waitFragment, "wait_fragment");
		transaction.add(R.id.segment_content_layout, approvedFragment, "approved_fragment");
		// Both fragments stay attached; only one is visible at a time, so each keeps its loaded
		// list when tabs switch.
		transaction.hide(approvedFragment);
		transaction.commit();
	}

	private void setupBatchButton() {
		getTitleBar().addRightViewItem("batch_approval", createTextSubmitView(getString(R.string.approve_batch)),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批报销单", "批量审批", null);
						// Batch mode is refused with a toast when the pending list has no items to
						// select.
						if (waitFragment.isAdapterEmpty()) {
							showToast(getString(R.string.approve_not_approval_expense_toast));
						} else {
							setBatchMode(true);
						}
					}
				});
	}

	private void setupCancelButton() {
		cancelText.setText(getString(R.string.cancel));
		// Clearing the background removes the back arrow that setupBackButton set on the same
		// view.
		cancelText.setBackgroundResource(0);
		getTitleBar().setLeftView(titleView);
		getTitleBar().setLeftViewClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批报销单", "取消批量审批", null);

				setBatchMode(false);
			}
		});
	}

	private void selectApprovedTab() {
		// The check makes repeated taps on the already selected tab do nothing.
		if (0 == selectedTab) {
			selectedTab = 1;
			// The batch button is tied to the pending tab, so it is removed here; selectWaitTab
			// brings it back through setBatchMode(false).
			getTitleBar().removeRightViewItem("batch_approval");
			binding.rightSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
			binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
			binding.leftSegmentText.setTextColor(getResources().getColor(R.color.black_2));
			binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.white));

			transaction = fragmentManager.beginTransaction();
			transaction.hide(waitFragment).show(approvedFragment).commit();

			AnalysisLogger.logEvent("审批流程", "页面展示", "报销单审批-已审批报销单", "", null);
		}
	}

	private void selectWaitTab() {
		if (1 == selectedTab) {
			selectedTab = 0;
			// Leaving batch mode here also re-adds the batch button removed when the approved tab
			// was selected.
			setBatchMode(false);
			binding.leftSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
			binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
			binding.rightSegmentText.setTextColor(getResources().getColor(R.color.black_2));
			binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.white));

			transaction = fragmentManager.beginTransaction();
			transaction.hide(approvedFragment).show(waitFragment).commit();

			AnalysisLogger.logEvent("审批流程", "页面展示", "报销单审批-待审批报销单", "", null);
		}
	}

	/**
	 * Order matters for the title bar: the left view is replaced first, then the batch item is
	 * removed or added, then the pending fragment's edit mode follows the flag.
	 */
	public void setBatchMode(boolean mode) {
		batchMode = mode;
		if (mode) {
			setupCancelButton();
			getTitleBar().removeRightViewItem("batch_approval");
			waitFragment.setEditMode(mode);
			// Hiding the segment bar keeps the user on the pending tab while items are being
			// selected.
			binding.segmentSelectLayout.setVisibility(View.GONE);
		} else {
			setupBackButton();
			setupBatchButton();
			waitFragment.setEditMode(mode);
			binding.segmentSelectLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setupBackButton() {
		// Text is cleared so that the view shows only the back drawable after being used as a
		// cancel label.
		cancelText.setText("");
		cancelText.setBackgroundResource(R.drawable.back);
		getTitleBar().setLeftView(titleView);
		getTitleBar().setLeftViewClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批报销单", "返回", null);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// In batch mode back only leaves selection, restoring the back button and the tab bar.
		if (batchMode)
			setBatchMode(false);
		else
			this.finish();
	}

	@Override
	public void onClick(View view) {
		// Each branch logs its tab click before switching; ids other than the two segment layouts
		// are ignored.
		switch (view.getId()) {
			case R.id.left_segment_layout:
				AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批报销单", "待审批报销单TAB", null);
				selectWaitTab();
				break;
			case R.id.right_segment_layout:
				AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-已审批报销单", "已审批报销单TAB", null);
				selectApprovedTab();
				break;
			default:
				break;
		}
	}
}
