/*
 * Two-tab screen listing approval applications: a pending tab and an approved tab, each an
 * ApplyApprovalFragment told apart by a check_type argument of 0 or 1, swapped by hide and show in
 * one container. currentTab tracks the visible tab, and the title bar carries a batch button only
 * while the pending tab is shown. setBatchMode switches between a normal and a batch state: batch
 * hides the segment bar, removes the batch button, turns the left title view into a cancel text
 * and puts the pending fragment in edit mode, and leaving it undoes each step. A back press leaves
 * batch mode before it closes the screen.
 */
package com.zalmevio.columbus.approval.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.fragment.ApplyApprovalFragment;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.databinding.SegmentActivityBinding;
import com.zalmevio.log.analysis.AnalysisLogger;

public class ApplyApprovalActivity extends BaseActivity implements View.OnClickListener {
    private SegmentActivityBinding binding;
    public View titleView;
    public TextView cancelText;
    /**
     * 0 is the pending tab and 1 the approved tab; the default 0 matches the pending fragment that
     * initFragments shows first.
     */
    public int currentTab;
    private FragmentManager fragmentManager;
    private ApplyApprovalFragment pendingFragment = null;
    private ApplyApprovalFragment approvedFragment = null;
    /**
     * Read by onBackPressed to decide between leaving batch mode and finishing.
     */
    private boolean batchMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_segment);
        binding.setClickHandler(this);
        initTitle();
        binding.leftSegmentText.setText(getString(R.string.approve_wait_approval));
        binding.leftSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
        binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
        binding.rightSegmentText.setText(getString(R.string.approve_already_approval));
        binding.rightSegmentText.setTextColor(getResources().getColor(R.color.black_2));
        binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.white));
        initFragments();
        AnalysisLogger.logEvent("审批流程", "页面展示", "申请单审批-待审批申请单", "", null);
    }

    public void setBatchMode(boolean mode) {
        batchMode = mode;
        if (mode) {
            showBatchTitle();
            getTitleBar().removeRightViewItem("batch_approval");
            binding.segmentSelectLayout.setVisibility(View.GONE);
            // Only the pending fragment gets edit mode, as the batch button that leads here exists
            // only on the pending tab.
            pendingFragment.setEditMode(mode);
        } else {
            showNormalTitle();
            setupBatchButton();
            binding.segmentSelectLayout.setVisibility(View.VISIBLE);
            pendingFragment.setEditMode(mode);
        }
    }

    public void initTitle() {
        getTitleBar().setTitle(getString(R.string.approve_apply_approval));
        // titleView and cancelText are inflated once here and reused by showNormalTitle and
        // showBatchTitle, which only change its text, background and click listener.
        titleView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        cancelText = (TextView) titleView.findViewById(R.id.cancel);
        showNormalTitle();
        setupBatchButton();
    }

    public void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the fragment manager may already hold fragments under
        // these tags; looking them up first keeps a second copy from being added.
        pendingFragment = (ApplyApprovalFragment) fragmentManager.findFragmentByTag("pending_approval");
        approvedFragment = (ApplyApprovalFragment) fragmentManager.findFragmentByTag("approved_approval");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (approvedFragment == null) {
            approvedFragment = new ApplyApprovalFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("check_type", 1);
            approvedFragment.setArguments(bundle2);
            transaction.add(R.id.segment_content_layout, approvedFragment, "approved_approval");
        }
        if (pendingFragment == null) {
            pendingFragment = new ApplyApprovalFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("check_type", 0);
            pendingFragment.setArguments(bundle);
            transaction.add(R.id.segment_content_layout, pendingFragment, "pending_approval");
        }
        // Hide and show go into the same transaction as any adds, so the approved list starts
        // hidden behind the pending one.
        transaction.hide(approvedFragment);
        transaction.show(pendingFragment);
        transaction.commit();
    }

    public void selectPendingTab() {
        // The guard makes a tap on the already selected tab do nothing, so no repeated transaction
        // or analytics event.
        if (currentTab != 0) {
            currentTab = 0;
            // Puts back the batch button that selectApprovedTab removed.
            setupBatchButton();
            binding.leftSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
            binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
            binding.rightSegmentText.setTextColor(getResources().getColor(R.color.black_2));
            binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.white));
            fragmentManager.beginTransaction().hide(approvedFragment).show(pendingFragment).commit();
            AnalysisLogger.logEvent("审批流程", "页面展示", "申请单审批-待审批申请单", "", null);
        }
    }

    public void selectApprovedTab() {
        if (currentTab != 1) {
            currentTab = 1;
            getTitleBar().removeRightViewItem("batch_approval");
            binding.rightSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
            binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
            binding.leftSegmentText.setTextColor(getResources().getColor(R.color.black_2));
            binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.white));
            fragmentManager.beginTransaction().hide(pendingFragment).show(approvedFragment).commit();
            AnalysisLogger.logEvent("审批流程", "页面展示", "申请单审批-已审批申请单", "", null);
        }
    }

    public void showBatchTitle() {
        cancelText.setText(getString(R.string.cancel));
        // Resource 0 clears the back arrow background so only the cancel text shows.
        cancelText.setBackgroundResource(0);
        getTitleBar().setLeftView(titleView);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "取消批量审批", null);
                setBatchMode(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (batchMode) {
            setBatchMode(false);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_segment_layout:
                AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "待审批申请单TAB", null);
                selectPendingTab();
                break;
            case R.id.right_segment_layout:
                AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "已审批申请单TAB", null);
                selectApprovedTab();
                break;
        }
    }

    public void showNormalTitle() {
        // The normal title shows the back arrow drawable with no text, and its click finishes the
        // screen.
        cancelText.setText("");
        cancelText.setBackgroundResource(R.drawable.back);
        getTitleBar().setLeftView(titleView);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "返回", null);
                finish();
            }
        });
    }

    public void setupBatchButton() {
        getTitleBar().addRightViewItem("batch_approval", createTextSubmitView(getString(R.string.approve_batch)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "批量审批", null);
                // With nothing pending a toast is shown and batch mode is not entered.
                if (pendingFragment.isAdapterEmpty()) {
                    showToast(getString(R.string.approve_not_approval_apply_toast));
                } else {
                    setBatchMode(true);
                }
            }
        });
    }
}
