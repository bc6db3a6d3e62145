/*
 * Screen for reporting an error in an approval flow: the user picks a type in a radio group,
 * describes it in a box with a 300-character counter, then submits through RejectPresenter. The
 * layout is not set in onCreate but in showEmpty, which also wires the title bar, the counter and
 * the radio listener and then asks the presenter for roles, so binding stays null until showEmpty
 * has run. The presenter reads input back through the view methods: getApplyId returns the trimmed
 * description, getUserName and getFormId return fixed toast strings, and showError writes into
 * receiverNameText.
 */
package com.zalmevio.columbus.approval.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.presenter.RejectPresenter;
import com.zalmevio.columbus.approval.view.ApprovalMenuView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ApprovalErrorReportActivityBinding;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.Presenter;

import java.util.HashMap;
import java.util.Map;

public class ApprovalErrorReportActivity extends PresenterActivity implements ApprovalMenuView {
    private ApprovalErrorReportActivityBinding binding;
    /**
     * Trimmed label of the checked radio button; null until one is checked, and sent both as the
     * analytics type and to submitReject.
     */
    private String reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RejectPresenter) presenter).initView();
    }

    private void initTitleBar() {
        getTitleBar().setTitle(getString(R.string.approve_error));
        TextView cancelText = new TextView(this);
        cancelText.setText(getString(R.string.cancel));
        cancelText.setTextColor(getResources().getColor(R.color.white));
        // setTextSize(float) uses scaled pixels, so this is 15sp, matching the submit item set
        // below.
        cancelText.setTextSize(15.0f);
        cancelText.setBackgroundResource(android.R.color.transparent);
        getTitleBar().setLeftView(cancelText);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
                finishWithTransition(4);
            }
        });
        // The submit item is tagged "submit" so it can be looked up right after to set its text
        // size.
        getTitleBar().addRightViewItem("submit", getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> analyticsParams = new HashMap<>();
                analyticsParams.put("type", reportType);
                AnalysisLogger.logEvent("申请流程", "点击事件", "审批流报错", "提交", analyticsParams);
                hideKeyboard(binding.errorContentEdit);
                ((RejectPresenter) presenter).submitReject(reportType);
            }
        });
        ((TextView) getTitleBar().findRightViewItemByTag("submit")).setTextSize(15.0f);
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(4);
    }

    @Override
    public String getUserName() {
        return getString(R.string.approve_error_desc_toast);
    }

    @Override
    public void showError(String errMsg) {
        binding.receiverNameText.setText(errMsg);
    }

    @Override
    public void showEmpty() {
        // binding is first assigned here; getApplyId, showError and the submit click all read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_approval_error_report);
        initTitleBar();
        binding.errorContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the description length, e.g. a 12-character text shows
                // "12/300".
                binding.sizeText.setText(binding.errorContentEdit.getText().toString().length() + "/300");
            }
        });
        binding.errorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // An id not listed here leaves reportType as it was.
                switch (id) {
                    case R.id.rb_left:
                        reportType = binding.leftRadio.getText().toString().trim();
                        break;
                    case R.id.rb_info_unmatched:
                        reportType = binding.infoUnmatchedRadio.getText().toString().trim();
                        break;
                    case R.id.rb_others:
                        reportType = binding.othersRadio.getText().toString().trim();
                        break;
                }
            }
        });
        ((RejectPresenter) presenter).requestRoles();
    }

    public RejectPresenter createRejectPresenter() {
        return new RejectPresenter(getApiClient());
    }

    @Override
    public String getFormId() {
        return getString(R.string.approve_error_type_toast);
    }

    @Override
    public String getApplyId() {
        return binding.errorContentEdit.getText().toString().trim();
    }

    @Override
    public void finishPage() {
        finishWithTransition(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysisLogger.logEvent("申请流程", "页面展示", "审批流报错", "", null);
    }

    @Override
    public Presenter createPresenter() {
        return createRejectPresenter();
    }
}
