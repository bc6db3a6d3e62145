/*
 * Shows the approval history of one application: a flow of nodes passed in the intent at the top
 * and a list of log entries below, loaded by ApprovalLogPresenter. onCreate only calls reloadLogs;
 * the layout, the adapter and the loading view's retry handler are set up in showEmptyLogs, which
 * ends by loading logs for the "id" extra. showApprovalLogs hands the list to the adapter and so
 * needs showEmptyLogs to have run first. A tap on the failed loading view repeats the same load.
 */
package com.zalmevio.columbus.approval.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.adapter.ApprovalLogAdapter;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.approval.presenter.ApprovalLogPresenter;
import com.zalmevio.columbus.approval.view.ApprovalLogView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ApprovalLogActivityBinding;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批记录Activity
 */
public class ApprovalLogActivity extends PresenterActivity implements ApprovalLogView {
    private ApprovalLogActivityBinding binding;
    /**
     * Created in showEmptyLogs, so it is null before that call.
     */
    private ApprovalLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApprovalLogPresenter) presenter).reloadLogs();
    }

    @Override
    public void showApprovalLogs(List<ApprovalLogModel> logs) {
        adapter.setLogs(logs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyLogs() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_approval_log);
        getTitleBar().setTitle(getString(R.string.approve_log));
        binding.statusHintText.setText(getIntent().getStringExtra("status_hint"));
        // A missing status_color extra gives 0 as the text color.
        binding.statusHintText.setTextColor(getIntent().getIntExtra("status_color", 0));
        // The extra must be an ArrayList of ApprovalModel or absent; when absent the node flow is
        // left unset.
        showApproveNodes((ArrayList<ApprovalModel>) getIntent().getSerializableExtra("approve_node"));

        adapter = new ApprovalLogAdapter(this);
        binding.logListView.setAdapter(adapter);
        // A failed load can be retried by tapping, reloading the same id; a tap on the empty state
        // does nothing.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View view) {
                ((ApprovalLogPresenter) presenter).loadLogs(getIntent().getStringExtra("id"));
            }

            @Override
            public void OnLoadingEmptyClick(View view) {

            }
        });
        ((ApprovalLogPresenter) presenter).loadLogs(getIntent().getStringExtra("id"));
    }

    private void showApproveNodes(List<ApprovalModel> approveNodes) {
        if (approveNodes != null) {
            binding.flowScroll.setApproveNodes(approveNodes);
            // Clears any touch listener on the flow scroll before it scrolls to the current node.
            binding.flowScroll.setOnTouchListener(null);
            binding.flowScroll.scrollToCurrentNode();
        }
    }

    public ApprovalLogPresenter createApprovalLogPresenter() {
        return new ApprovalLogPresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return createApprovalLogPresenter();
    }
}
