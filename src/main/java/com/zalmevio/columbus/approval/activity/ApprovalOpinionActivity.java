/*
 * Collects a free-text opinion for an approval action and submits it through
 * ApprovalDetailPresenter. onCreate reads the id, action and page type from the intent and asks
 * the presenter to reload. The layout is built in the showEmptyList view callback, not in
 * onCreate, and is then set up for mode 2 (agree), 3 (return) or 11 (withdraw). Both the title-bar
 * button and the submit button send the trimmed text, with the action string unchanged, to
 * submitAction. The other ApplyApprovalView callbacks turn results into app-wide broadcasts or
 * close the page.
 */
package com.zalmevio.columbus.approval.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.presenter.ApprovalDetailPresenter;
import com.zalmevio.columbus.approval.view.ApplyApprovalView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ApprovalOpinionActivityBinding;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.HashMap;
import java.util.Map;

public class ApprovalOpinionActivity extends PresenterActivity implements
  TextWatcher, View.OnClickListener, ApplyApprovalView {

  /**
   * Numeric form of action: 2 agree, 3 return, 11 withdraw. It stays 0 when the intent has no
   * action, and then no mode-specific setup or validation runs.
   */
  private int mode;
  /**
   * Null until showEmptyList inflates the layout, which is why onUserLeaveHint checks it before
   * use.
   */
  private ApprovalOpinionActivityBinding binding;
  private String approvalId;
  /**
   * Kept exactly as received, because submitAction is given this string rather than mode.
   */
  private String action;
  /**
   * Holds a single type label chosen from page_type in parseIntent, and is passed to the return
   * and agree analytics calls.
   */
  private Map<String, String> eventParams = new HashMap<String, String>();

  @Override
  public void closeWithResult(int status) {
    if (status == 0)
      setResult(RESULT_OK);
    finishWithTransition(4);
  }

  @Override
  public void showApplyItem(ApplyListItemModel item) {
    // The model extra is attached only when non-null, so receivers must handle a broadcast without
    // it.
    Intent intent = new Intent("com.zalmevio.columbus.action.APPLY_CHANGE");
    if (item != null) {
      intent.putExtra("model", item);
    }
    this.sendBroadcast(intent);
  }

  @Override
  public void showExpense(ExpenseModel expense) {
    Intent intent = new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE");
    if (expense != null) {
      intent.putExtra("model", expense);
    }
    this.sendBroadcast(intent);
  }

  @Override
  public void showEmptyList() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_approval_opinion);
    // Caps input at 300 characters, the same limit the counter text and onTextChanged display.
    binding.opinionEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
      300) });
    binding.opinionSizeText.setText("0/300");
    // The listener is added before the mode setup below, so the text that initAgreeView prefills
    // already updates the counter and fires an afterTextChanged log.
    binding.opinionEdit.addTextChangedListener(this);
    binding.setClickHandler(this);

    // Any other mode, including 0, gets only the cancel title and the keyboard.
    switch (mode) {
    case 2:
      initAgreeView();
      break;
    case 3:
      initReturnView();
      break;
    case 11:
      initWithdrawView();
      break;
    }
    initCancelTitle();
    toggleKeyboard();
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    if (binding != null)
      hideKeyboard(binding.opinionEdit);
  }

  @Override
  public void hideEmptyList() {
    // ChooseApprovalTypeActivity listens for this action and reloads its pending totals.
    sendBroadcast(new Intent("com.zalmevio.columbus.action.APPROVAL_TOTAL_CHANGE"));
  }

  private void parseIntent() {
    approvalId = getIntent().getStringExtra("id");
    action = getIntent().getStringExtra("action");
    // A missing page_type gives 0. Then 0 selects the apply-approval label and any other value
    // selects the expense-approval label.
    int type = getIntent().getIntExtra("page_type", 0);
    ((ApprovalDetailPresenter) presenter).setType(type);
    // Clearing keeps the map to exactly one type entry if parsing runs again.
    if (!eventParams.isEmpty())
      eventParams.clear();
    if (type == 0) {
      eventParams.put("type", "申请审批");
    } else {
      eventParams.put("type", "报销审批");
    }
    // Parses decimal text, so "3" gives mode 3. A non-numeric action throws NumberFormatException.
    if (action != null)
      mode = Integer.valueOf(action);
  }

  // 撤回初始化
  private void initWithdrawView() {
    getTitleBar().setTitle((CharSequence) getString(R.string.approve_withdraw_desc));
    binding.submitButton
      .setText(getString(R.string.approve_confirm_withdraw));
    binding.opinionEdit.setHint(getString(R.string.approve_write_withdraw_desc));
    // 设置提交按钮
    getTitleBar().addRightViewItem("submit_schedule",
      createTextSubmitView(getString(R.string.approve_withdraw)),
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AnalysisLogger.logEvent("报销流程", "点击事件", "撤回说明", "撤回", null);
          // Whitespace-only text counts as empty: it shows a toast and sends nothing.
          if (TextUtils
            .isEmpty(binding.opinionEdit.getText().toString()
              .trim()))
            showToast(getString(R.string.approve_write_withdraw_reason));
          else {
            ((ApprovalDetailPresenter) presenter).submitAction(
              approvalId,
              action,
              binding.opinionEdit.getText().toString()
                .trim());
            // The keyboard is hidden only after the submit call has been made.
            hideKeyboard(v);
          }
        }
      });
  }

  // 退回初始化
  private void initReturnView() {
    AnalysisLogger.logEvent("审批流程", "页面展示", "退回原因说明", "", eventParams);
    getTitleBar().setTitle((CharSequence) getString(R.string.approve_return_reason));

    binding.submitButton
      .setText(getString(R.string.approve_confirm_return));
    binding.opinionEdit.setHint(getString(R.string.approve_write_return_desc));
    // 设置提交按钮
    getTitleBar().addRightViewItem("submit_schedule",
      createTextSubmitView(getString(R.string.approve_return)),
      new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          AnalysisLogger.logEvent("审批流程", "点击事件", "退回原因说明", "退回",
            eventParams);
          if (TextUtils
            .isEmpty(binding.opinionEdit.getText().toString()
              .trim()))
            showToast(getString(R.string.approve_write_return_desc));
          else {
            ((ApprovalDetailPresenter) presenter).submitAction(
              approvalId,
              action,
              binding.opinionEdit.getText().toString()
                .trim());
            hideKeyboard(v);
          }
        }
      });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logged on every resume, whatever the mode.
    AnalysisLogger.logEvent("报销流程", "页面展示", "撤回说明", "", null);
  }

  // 同意并留言初始化
  private void initAgreeView() {
    AnalysisLogger.logEvent("审批流程", "页面展示", "同意并留言", "", eventParams);
    getTitleBar().setTitle((CharSequence) getString(R.string.approve_agree_leave));

    binding.submitButton
      .setText(getString(R.string.approve_agree_leave_btn));
    binding.opinionEdit.setHint(getString(R.string.approve_desc_hint));
    binding.opinionEdit.setText(getString(R.string.approve_agree_text));
    // Moves the cursor past the prefilled text so the user can append to it.
    binding.opinionEdit.setSelection(binding.opinionEdit.getText().length());
    // 设置提交按钮
    getTitleBar().addRightViewItem("submit_schedule",
      createTextSubmitView(getString(R.string.approve_agree)),
      new View.OnClickListener() {
        // Agree mode submits without a blank check, so an emptied field is sent as an empty
        // string.
        @Override
        public void onClick(View v) {
          ((ApprovalDetailPresenter) presenter).submitAction(
            approvalId,
            action,
            binding.opinionEdit.getText().toString().trim());
          hideKeyboard(v);
          AnalysisLogger.logEvent("审批流程", "点击事件", "同意并留言", "同意", eventParams);
        }
      });
  }

  // 取消标题
  private void initCancelTitle() {
    // Cancel hides the keyboard, then closes without setting a result.
    getTitleBar().setLeftView(R.layout.title_left_cancel);
    getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideKeyboard(v);
        finishWithTransition(4);
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back closes with the same transition as cancel and also sets no result.
    finishWithTransition(4);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // parseIntent must run before reloadDetail, because it gives the presenter its type first.
    parseIntent();
    ((ApprovalDetailPresenter) presenter).reloadDetail();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // For example, 12 characters show "12/300".
    binding.opinionSizeText.setText(s.toString().length() + "/300");
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Logs on every edit in agree and return modes. Withdraw mode logs nothing here.
    switch (mode) {
    case 2:
      AnalysisLogger.logEvent("审批流程", "行为事件", "同意并留言", "", eventParams);
      break;
    case 3:
      AnalysisLogger.logEvent("审批流程", "行为事件", "退回原因说明", "", eventParams);
      break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // Tapping this view only dismisses the keyboard.
    case R.id.activity_agree:
      hideKeyboard(v);
      break;
    // The keyboard is hidden before validation. Return and withdraw reject blank text with a
    // toast, while agree and any other mode submit at once.
    case R.id.btn_approval_opinion_submit:
      hideKeyboard(v);
      switch (mode) {
      case 2:// 同意并留言
        AnalysisLogger.logEvent("审批流程", "点击事件", "同意并留言", "同意并留言", eventParams);
        break;
      case 3:// 退回原因说明
        AnalysisLogger.logEvent("审批流程", "点击事件", "退回原因说明", "确认退回", eventParams);
        if (TextUtils.isEmpty(binding.opinionEdit.getText().toString()
          .trim())) {
          showToast(getString(R.string.approve_write_return_desc));
          return;
        }
        break;
      case 11:
        AnalysisLogger.logEvent("报销流程", "点击事件", "撤回说明", "确认撤回", null);
        if (TextUtils.isEmpty(binding.opinionEdit.getText().toString()
          .trim())) {
          showToast(getString(R.string.approve_write_withdraw_reason));
          return;
        }
        break;
      }
      ((ApprovalDetailPresenter) presenter).submitAction(approvalId, action,
        binding.opinionEdit.getText().toString().trim());
      break;
    }
  }

  @Override
  public ApprovalDetailPresenter createPresenter() {
    // Every cast of presenter to ApprovalDetailPresenter in this class depends on this factory.
    return new ApprovalDetailPresenter(getApiClient());
  }
}
