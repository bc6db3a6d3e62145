/*
 * Screen for adding a countersigner to an approval. The user picks a person on a chooser screen,
 * may type advice of up to 300 characters, then presses one of two buttons that each hand an
 * action code to ApplyActionPresenter. The presenter reads the input back through the view
 * methods: getButtonText gives the picked user's id, getStatusText the shown name, getOpinionText
 * the advice and getSubtitle the apply_id extra. dismissLoading sends three change broadcasts and
 * closes the screen. analyticsParams is filled once in initView and attached to every analytics
 * event the screen logs.
 */
package com.zalmevio.columbus.approval.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.presenter.ApplyActionPresenter;
import com.zalmevio.columbus.approval.view.ApprovalDetailView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ActivityAddCountersignBinding;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.Presenter;

import java.util.HashMap;
import java.util.Map;

public class AddCountersignActivity extends PresenterActivity implements TextWatcher, View.OnClickListener, ApprovalDetailView {

    private ActivityAddCountersignBinding binding;

    private int pageType;
    private String action;
    private UserProfileModel approver;
    /**
     * Holds a single "type" entry chosen from page_type in initView; each logEvent call in this
     * class passes this same map.
     */
    private Map<String, String> analyticsParams = new HashMap<>();

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("apply_id");
    }

    @Override
    public String getTitleText() {
        return getString(R.string.approve_approve_select_add_countersign_toast);
    }

    @Override
    public String getButtonText() {
        // Returns an empty string until a successful chooser result has set approver.
        return approver == null ? "" : approver.userId;
    }

    @Override
    public String getStatusText() {
        // Reads the label that onActivityResult fills with the picked approver's full name,
        // trimmed, so it is empty before any pick.
        return binding.tvApprover.getText().toString().trim();
    }

    @Override
    public String getOpinionText() {
        return binding.approveAdviceEdit.getText().toString().trim();
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public void dismissLoading() {
        // The three broadcasts let receivers registered for these actions refresh before this
        // screen finishes.
        sendBroadcast(new Intent("com.zalmevio.columbus.action.APPLY_CHANGE"));
        sendBroadcast(new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE"));
        sendBroadcast(new Intent("com.zalmevio.columbus.action.APPROVAL_TOTAL_CHANGE"));
        finishWithTransition(4);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the current length against the 300 limit set in initView, e.g. typing
        // "ok" shows "2/300"; each edit also logs an analytics event.
        binding.approveAdviceSizeText.setText(editable.toString().length() + "/300");
        AnalysisLogger.logEvent("审批流程", "行为事件", "加签", "", analyticsParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, so a cancelled chooser leaves any earlier
        // approver and label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            approver = data.getParcelableExtra("user_mode");
            binding.tvApprover.setText(approver.fullName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(binding.tvApprover);
        finishWithTransition(4);
    }

    private void initView() {
        // binding is assigned here, and every other method that reads binding relies on onCreate
        // having run this first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_countersign);
        action = getIntent().getStringExtra("action");
        // Defaults to 0 when the extra is absent, which picks the first type label below.
        pageType = getIntent().getIntExtra("page_type", 0);
        initTitleBar();
        binding.setClickHandler(this);
        binding.approveAdviceSizeText.setText("0/300");
        binding.approveAdviceEdit.addTextChangedListener(this);
        // The advice box is limited to the 300 characters its counter shows.
        binding.approveAdviceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        // Clearing keeps "type" as the only entry if initView runs again on this instance.
        if (!analyticsParams.isEmpty()) {
            analyticsParams.clear();
        }
        if (pageType == 0) {
            analyticsParams.put("type", "申请审批");
        } else {
            analyticsParams.put("type", "报销审批");
        }
        AnalysisLogger.logEvent("审批流程", "页面展示", "加签", "", analyticsParams);
    }

    private void initTitleBar() {
        getTitleBar().setTitle(getString(R.string.approve_add_countersign));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(binding.tvApprover);
                finishWithTransition(4);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_approver:
                AnalysisLogger.logEvent("审批流程", "点击事件", "加签", "选择加签人", analyticsParams);
                // The picked user comes back through onActivityResult under the "user_mode" extra.
                Intent intent = new Intent(this, ChooseCounterSignActivity.class);
                startActivityForResultWithTransition(intent, 1, 1);
                break;
            // The forward button passes action code "12" and the backward button "13", both as
            // strings; the presenter collects approver and advice through the getters above.
            case R.id.btn_forward:
                ((ApplyActionPresenter) presenter).submitAction(String.valueOf(12));
                hideKeyboard(binding.tvApprover);
                AnalysisLogger.logEvent("审批流程", "点击事件", "加签", "向前加签", analyticsParams);
                break;
            case R.id.btn_backward:
                ((ApplyActionPresenter) presenter).submitAction(String.valueOf(13));
                hideKeyboard(binding.tvApprover);
                AnalysisLogger.logEvent("审批流程", "点击事件", "加签", "向后加签并同意", analyticsParams);
                break;
        }
    }

    @Override
    public Presenter createPresenter() {
        return createApplyActionPresenter();
    }

    public ApplyActionPresenter createApplyActionPresenter() {
        return new ApplyActionPresenter(getApiClient());
    }
}
