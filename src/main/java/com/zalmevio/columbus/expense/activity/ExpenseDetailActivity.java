/*
 * Shows one expense report's detail screen and relays the user's actions to ExpenseDetailPresenter
 * through the ExpenseEditView callbacks. initPresenter parses the launching intent for the report
 * id and an optional model before building the presenter. onCreate inflates the layout, injects
 * the views, registers a broadcast receiver and asks the presenter to load. The presenter then
 * calls back into this class to fill the header, status, approval flow, budget warnings and cost
 * list, and to show buttons that depend on the report's state. The fields submitText, confirmHint
 * and submitType are written by the state switches and read later by button listeners, and
 * expenseState tags the analytics events. EXPENSE_CHANGE and UNCLASSED_COST_CHANGE broadcasts,
 * including those this screen sends itself, make it reload.
 */
package com.zalmevio.columbus.expense.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.approval.activity.ApprovalErrorReportActivity;
import com.zalmevio.columbus.approval.activity.ApprovalLogActivity;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.approval.widget.ApprovalBtnView;
import com.zalmevio.columbus.approval.widget.ApprovalFlowScrollView;
import com.zalmevio.columbus.approval.widget.ApprovalOperationBar;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.budget.activity.BudgetUsageActivity;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.chart.activity.ExpenseCostDistributionActivity;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.cost.activity.SelectCostListActivity;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.expense.adapter.CostModelAdapter;
import com.zalmevio.columbus.expense.adapter.ExpenseCostSubjectAdapter;
import com.zalmevio.columbus.expense.adapter.MixedCostAdapter;
import com.zalmevio.columbus.expense.presenter.ExpenseDetailPresenter;
import com.zalmevio.columbus.expense.view.ExpenseEditView;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.widget.CostItem;
import com.zalmevio.columbus.web.CostDetailWebActivity;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.CustomDialog;
import com.zalmevio.widget.PopupDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报销单详情
 *
 */
public class ExpenseDetailActivity extends PresenterActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpenseEditView {
    @InjectView(R.id.sv_expense_detail)
    QCScrollView svExpenseDetail;
    @InjectView(R.id.tv_detail_hint)
    TextView tvDetailHint;// 顶部横幅提示
    @InjectView(R.id.tv_detail_title)
    TextView tvDetailTitle; // 报销主题
    @InjectView(R.id.tv_detail_date)
    TextView tvDetailDate; // 创建日期
    @InjectView(R.id.tv_detail_type)
    TextView tvDetailType; // 表单类型
    @InjectView(R.id.tv_detail_people_name)
    TextView tvDetailPeopleName; // 申请人
    @InjectView(R.id.tv_schedule_approval_status)
    TextView stateText; // 报销单状态
    @InjectView(R.id.iv_schedule_status)
    ImageView statusImg; // 报销单审批状态
    @InjectView(R.id.ll_schedule_horizontal_approval)
    LinearLayout approvalLayout; // 审批流
    @InjectView(R.id.approval_flow_scroll_view)
    ApprovalFlowScrollView approvalFlowScrollView; // 审批流
    @InjectView(R.id.ll_details_cost)
    LinearLayout costLayout; // cost标题项
    @InjectView(R.id.loading_view_cost)
    LoadingView costLoadingView;// cost 数据填充加载错误页面
    @InjectView(R.id.ll_cost)
    ListView costList; // cost列表
    @InjectView(R.id.ll_single_button)
    LinearLayout singleBtnLayout; // 单个按钮布局
    @InjectView(R.id.btn_single)
    Button singleBtn; // 单个按钮
    @InjectView(R.id.ll_double_button)
    LinearLayout doubleBtnLayout;
    @InjectView(R.id.btn_add_cost)
    Button addCostBtn;
    @InjectView(R.id.btn_submit)
    Button submitBtn;
    @InjectView(R.id.iv_schedule_error_report)
    ImageView errorReportImg;
    @InjectView(R.id.ll_loan)
    LinearLayout loanLayout; // 预借款布局
    @InjectView(R.id.tv_loan_money)
    TextView loanMoney; // 预借款金额
    @InjectView(R.id.approval_operation_bar)
    ApprovalOperationBar approvalOperationBar; // 审批操作
    @InjectView(R.id.vl_excess)
    LinearLayout excessLayout; // 预算超支布局
    @InjectView(R.id.ll_cost_center_excess_warning)
    LinearLayout costCenterExcessWarningLayout; // 预算超支警告
    @InjectView(R.id.tv_cost_center_warning)
    TextView costCenterWarningHint; // 预算超支警告
    @InjectView(R.id.tv_cost_center_excess_hint)
    TextView costCenterExcessHintTxt; // 成本中心预算提示
    @InjectView(R.id.ll_cost_excess_hint)
    LinearLayout costExcessHintLayout; // 费用超标提示布局
    @InjectView(R.id.tv_cost_excess_hint)
    TextView costExcessHint; // 费用超标提示
    @InjectView(R.id.tv_schedule_leave_message1)
    TextView leaveMessage1Text; // 个人意见
    @InjectView(R.id.tv_schedule_leave_message2)
    TextView leaveMessage2Text; // 个人意见
    @InjectView(R.id.ll_schedule_leave_message)
    LinearLayout leaveMessageLayout; // 个人意见
    @InjectView(R.id.tv_cost_center)
    TextView costCenterTxt; // 成本中心
    @InjectView(R.id.tv_cost_center_number)
    TextView costCenterNumberTxt; // 成本中心编号
    @InjectView(R.id.head_total_money)
    TextView headTotalMoney; // 总费用金额
    @InjectView(R.id.approval_btn)
    ApprovalBtnView approvalBtn; // 列表审批按钮
    @InjectView(R.id.ll_afloat_approval)
    LinearLayout afloatApprovalLayout; // 浮动审批按钮布局
    @InjectView(R.id.afloat_Approval_Btn)
    ApprovalBtnView afloatApprovalBtn; // 浮动审批按钮

    @InjectView(R.id.ll_head)
    LinearLayout headLayout;

    @InjectView(R.id.ll_relation)
    LinearLayout relationLayout;

    @InjectView(R.id.im_detail_arrow)
    ImageView expenseDetailImg;

    @InjectView(R.id.tv_detail_special)
    TextView expenseSpecialTxt;

    @InjectView(R.id.ll_detail_cost_list_bottom)
    LinearLayout costListBottomLayout;

    @InjectView(R.id.tv_bottom_total_money)
    TextView bottomTotalMoney;

    /**
     * The mixed adapter is created by scrollToTop and then filled by setExpenseSelected; it stays
     * null until scrollToTop runs.
     */
    MixedCostAdapter costAdapter;
    /**
     * The single-type adapter is created by showSingleTypeCosts and filled by showCostSummary; it
     * stays null until showSingleTypeCosts runs.
     */
    CostModelAdapter simpleCostAdapter;
    /**
     * This adapter is created in onRefresh and must exist before showCostTypes hands it the cost
     * types.
     */
    ExpenseCostSubjectAdapter costSubjectAdapter;

    /**
     * The report id comes from parseIntent: either the id query parameter of a data URI or the id
     * extra.
     */
    String expenseId;
    /**
     * This model is filled only from the expense extra. A URI launch leaves it at its previous
     * value, which is null on first start.
     */
    ExpenseModel expenseModel;

    /**
     * The popup is non-null only while it is on screen, because its dismiss listener clears it;
     * showCostTypes uses this to avoid opening it twice.
     */
    PopupDialog costTypePopup;
    /**
     * The dialog is rebuilt on each open of the more menu. Its inner button listeners read this
     * field at tap time to dismiss it.
     */
    CustomDialog moreDialog;
    /**
     * This is the state label set by showHint and attached as "state" to analytics events. It is
     * null until showHint runs.
     */
    String expenseState;
    /**
     * submitText, confirmHint and submitType are shared by updateCostCount and moveCost. Whichever
     * ran last decides what both submit buttons send.
     */
    String submitText = "";
    String confirmHint = "";
    /**
     * The value is 1 for a first submit and 4 for a resubmit; it stays -1 until a state case sets
     * it.
     */
    int submitType = -1;

    /**
     * The receiver reacts to expense changes made elsewhere, and to this screen's own broadcasts,
     * by refreshing the detail.
     */
    protected BroadcastReceiver changeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sending is asynchronous, so a broadcast sent just before finish() in collapseCosts
            // or showStatus arrives while finishing and is ignored here rather than starting a
            // reload.
            if (!ExpenseDetailActivity.this.isFinishing()) {
                // This local shadows the field of the same name, so the field keeps its old value.
                ExpenseModel expenseModel = intent.getParcelableExtra("model");
                // A model for this same report is bound at once so the screen updates before the
                // network reload. A model for another report, or none at all, skips straight to
                // loadDetail.
                if (expenseModel != null && expenseModel.applyId.equals(expenseId)) {
                    ((ExpenseDetailPresenter) presenter).bindExpense(expenseModel, true);
                }
                ((ExpenseDetailPresenter) presenter).loadDetail();
            }
        }
    };

    /**
     * 设置编号
     *
     * @param number
     */
    private void setTitleNumber(String number) {
        // A fresh title view is inflated on every call and replaces the title bar's current one.
        // An empty number leaves the title text as the layout defines it; otherwise the numbers
        // label is prefixed. setTextSize(14) is in scaled pixels.
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        TextView title = (TextView) titleView.findViewById(R.id.title_name);
        title.setTextSize(14);
        if (!TextUtils.isEmpty(number)) {
            title.setText(getString(R.string.numbers) + number);
        }
        getTitleBar().setTitleView(titleView);
    }

    /**
     * Despite its name, this callback only logs a page-view event carrying the current state.
     */
    @Override
    public void expandCosts() {
        Map<String, String> properties = new HashMap<>();
        properties.put("state", expenseState);
        AnalysisLogger.logEvent("报销流程", "页面展示", "报销单详情", "", properties);
    }

    /**
     * Both change actions are broadcast so lists elsewhere refresh before this screen finishes.
     */
    @Override
    public void collapseCosts() {
        sendBroadcast(new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE"));
        sendBroadcast(new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE"));
        closeDetail();
    }

    @Override
    public void closeDetail() {
        finish();
    }

    /**
     * A new adapter replaces whatever the list held, so earlier data and expanded edit bars are
     * dropped. showCostSummary and setSaving(false) depend on this having run.
     */
    @Override
    public void showSingleTypeCosts() {
        simpleCostAdapter = new CostModelAdapter(this);
        costList.setAdapter(simpleCostAdapter);
    }

    /**
     * This installs a fresh mixed adapter on the cost list. setExpenseSelected and setSaving(true)
     * call costAdapter, which only this method creates, so it must run first.
     */
    @Override
    public void scrollToTop() {
        costAdapter = new MixedCostAdapter(this);
        costList.setAdapter(costAdapter);
    }

    /**
     * A zero or negative amount hides the loan row. For 1500.0 the text passed to formatThousands
     * is "1500.0 ", with a space added by the concatenation, and the result follows the money
     * label and a space.
     */
    @Override
    public void setTotalMoney(double loanedMoney) {
        if (loanedMoney <= 0) {
            loanLayout.setVisibility(View.GONE);
        } else {
            loanLayout.setVisibility(View.VISIBLE);
            loanMoney.setText(getString(R.string.money) + " " + NumberFormatUtils.formatThousands(loanedMoney + " "));
        }
    }

    /**
     * 设置状态文字颜色
     *
     * @param color （如：R.color.approve_flow_node_pass）
     */
    public void setStateColor(int color) {
        // The argument is a color resource id, not a color value; it is resolved through
        // getResources.
        stateText.setTextColor(getResources().getColor(color));
    }

    /**
     * The method sets the two-button bar from the state. State 0 sets up a first submit (type 1).
     * States 1, 3 and 4 hide the bar. States 2 and 6 set up a resubmit (type 4). Any other state
     * changes nothing, leaving texts, type and visibility from the previous call.
     */
    @Override
    public void updateCostCount(final int count, final int state) {
        switch (state) {
            // 单据待提交
            case 0:
                submitText = getString(R.string.expense_submit_expense);
                confirmHint = getString(R.string.expense_submit_not_edit);
                submitType = 1;
                doubleBtnLayout.setVisibility(View.VISIBLE);
                break;
            // 单据已通过或审批中
            case 1:
            case 3:
            case 4:
                doubleBtnLayout.setVisibility(View.GONE);
                break;
            // 单据已退回或已撤销
            case 2:
            case 6:
                submitText = getString(R.string.expense_again_submit);
                confirmHint = getString(R.string.expense_if_again_submit);
                submitType = 4;
                doubleBtnLayout.setVisibility(View.VISIBLE);
                break;
        }
        // Each call replaces the add-cost listener, so only one is ever attached.
        addCostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("报销流程", "点击事件", "普通报销单详情", "添加费用", null);
                ((ExpenseDetailPresenter) presenter).loadCosts();
            }
        });
        // submitText starts as "", so a first call with an unhandled state leaves this button
        // without text.
        submitBtn.setText(submitText);
        // count is captured when this listener is built, so a changed cost count needs another
        // call to take effect. submitType, however, is read from the field at tap time, so a later
        // moveCost call changes what this button sends.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitType == 4)
                    AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "重新提交审批", null);
                if (submitType == 1)
                    AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "提交报销单", null);
                // With no costs, the user gets a toast instead of the confirmation dialog, and
                // nothing is sent to the presenter.
                if (count == 0) {
                    showToast(getString(R.string.expense_add_cost_toast));
                } else {
                    // The action is sent only from the dialog's confirm button; cancel has no
                    // listener and just closes the dialog.
                    showDialog(confirmHint, getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ExpenseDetailPresenter) presenter).sendAction(submitType);
                                }
                            }, getString(R.string.cancel), null);
                }
            }
        });
    }

    /**
     * This opens the cost's web detail view with the cost id under "apply_id", the form's special
     * flag and the presenter's current editability, then logs the tapped position and cost type.
     * costModel.costType and expenseModel.formTypeModel must be non-null.
     */
    @Override
    public void updateCost(int position, ExpenseModel expenseModel, CostModel costModel) {
        Intent intent = new Intent(this, CostDetailWebActivity.class);
        intent.putExtra("apply_id", costModel.costId);
        intent.putExtra("mode", expenseModel.formTypeModel.isSpecial);
        intent.putExtra("editable", ((ExpenseDetailPresenter) presenter).canEdit());
        startActivity(intent);
        Map<String, String> map = new HashMap<>();
        map.put("position", position + "");
        map.put("state", expenseState);
        map.put("id", costModel.costType.typeId);
        AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "费用列表", map);
    }

    /**
     * A data URI takes priority: a URI with query id=42 sets expenseId to "42" and reads no
     * extras. Without a URI, both the model and id extras are read, and either may be null.
     */
    public void parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            expenseId = uri.getQueryParameter("id");
        } else {
            expenseModel = intent.getParcelableExtra("expense");
            expenseId = intent.getStringExtra("id");
        }
    }

    // 成本中心
    public void showCostCenter(CostCenterModel costCenterModel) {
        costCenterTxt.setText(costCenterModel.title);
        costCenterNumberTxt.setText(costCenterModel.serialNo);
    }

    // 报销单文本
    @Override
    public void showExpense(ExpenseModel expenseModel) {
        // The title number is set and the views are reset first, so buttons and floating layouts
        // from a previous state are hidden before other callbacks show the ones for the new state.
        // Null form type, user, cost money or cost center leave those views showing their earlier
        // text.
        setTitleNumber(expenseModel.serialNo);
        resetViews();
        tvDetailTitle.setText(expenseModel.title);
        if (TextUtils.isEmpty(expenseModel.notice)) {
            tvDetailHint.setVisibility(View.GONE);
        } else {
            tvDetailHint.setVisibility(View.VISIBLE);
            tvDetailHint.setText(expenseModel.notice);
        }
        tvDetailDate.setText(DateUtils.convertDateFormat(expenseModel.createTime, 2, 1));
        if (expenseModel.formTypeModel != null) {
            tvDetailType.setText(expenseModel.formTypeModel.title);
        }
        if (expenseModel.user != null) {
            tvDetailPeopleName.setText(expenseModel.user.fullName);
        }
        // A report without a relation hides the linked-application row and shows the detail arrow;
        // a report with one does the reverse.
        if (expenseModel.relation == null) {
            relationLayout.setVisibility(View.GONE);
            expenseDetailImg.setVisibility(View.VISIBLE);
        } else {
            relationLayout.setVisibility(View.VISIBLE);
            expenseDetailImg.setVisibility(View.GONE);
        }
        setStatus(expenseModel.statusHint, expenseModel.status);
        showApprovalFlow(expenseModel.approveNode);
        if (!TextUtils.isEmpty(expenseModel.costMoney)) {
            headTotalMoney.setText(NumberFormatUtils.formatThousands(expenseModel.costMoney));
        }
        showLeaveMessages(expenseModel.approvalLogModel);
        if (expenseModel.costCenter != null) {
            showCostCenter(expenseModel.costCenter);
        }
    }

    /**
     * 选择已有费用
     *
     * @param expenseModel
     * @param costTypeId
     */
    @Override
    public void showExpenseTitle(ExpenseModel expenseModel, String costTypeId) {
        // The cost list screen is opened in mode 1 with the report id and the chosen cost type id.
        Intent intent = new Intent(this, SelectCostListActivity.class);
        intent.putExtra("expense_id", expenseModel.applyId);
        intent.putExtra("cost_type_id", costTypeId);
        intent.putExtra("mode", 1);
        startActivity(intent);
    }

    /**
     * 设置费用列表数据
     *
     * @param expenseModel
     * @param editable
     */
    @Override
    public void setExpenseSelected(ExpenseModel expenseModel, boolean editable) {
        // This requires scrollToTop to have created costAdapter; the editable flag is passed
        // through to the adapter.
        costAdapter.setData(expenseModel.costs, expenseModel.applyId, editable);
    }

    /**
     * When checked, the content is shown on the in-list approval button with mode 1; otherwise
     * that button is hidden.
     */
    @Override
    public void setItemChecked(String content, boolean checked) {
        if (checked) {
            approvalBtn.setApplyInfo(content, 1);
            approvalBtn.setVisibility(View.VISIBLE);
        } else {
            approvalBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Only null hides the flow; an empty list still shows the section. Nodes are set before
     * scrolling so scrollToCurrentNode sees the new list.
     */
    public void showApprovalFlow(List<ApprovalModel> list) {
        if (list == null) {
            approvalLayout.setVisibility(View.GONE);
        } else {
            approvalFlowScrollView.setApproveNodes(list);
            approvalFlowScrollView.scrollToCurrentNode();
            approvalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the single-button twin of updateCostCount, using the same state cases and writing
     * the same shared fields. Unlike updateCostCount, its listener logs nothing and there is no
     * add-cost button.
     */
    @Override
    public void moveCost(final int count, final int state) {
        switch (state) {
            // 单据待提交
            case 0:
                submitText = getString(R.string.expense_submit_expense);
                confirmHint = getString(R.string.expense_submit_not_edit);
                submitType = 1;
                singleBtnLayout.setVisibility(View.VISIBLE);
                break;
            // 单据已通过或审批中
            case 1:
            case 3:
            case 4:
                singleBtnLayout.setVisibility(View.GONE);
                break;
            // 单据已退回或已撤销
            case 2:
            case 6:
                submitText = getString(R.string.expense_again_submit);
                confirmHint = getString(R.string.expense_if_again_submit);
                submitType = 4;
                singleBtnLayout.setVisibility(View.VISIBLE);
                break;
        }
        singleBtn.setText(submitText);
        singleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count == 0) {
                    showToast(getString(R.string.expense_add_cost_toast));
                } else {
                    showDialog(confirmHint, getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ExpenseDetailPresenter) presenter).sendAction(submitType);
                                }
                            }, getString(R.string.cancel), null);
                }
            }
        });
    }

    /**
     * The operation bar gets the report id, mode 1, the status and the form's printable flag;
     * formTypeModel must be non-null.
     */
    @Override
    public void deleteExpense(ExpenseModel expenseModel) {
        approvalOperationBar.setApplyId(expenseModel.applyId);
        approvalOperationBar.updateVisibility(1, expenseModel.status, expenseModel.formTypeModel.printAble);
    }

    /**
     * The status text is always set. The color and icon change only for statuses 0, 1, 2, 3, 4 and
     * 6, so any other value keeps the previous ones. These cases match the state switches in
     * updateCostCount and moveCost.
     */
    public void setStatus(String statusHint, int status) {
        stateText.setText(statusHint);
        switch (status) {
            case 0:
                setStateColor(R.color.status_nu_submit);
                statusImg.setImageResource(R.drawable.detail_approval_no_submit);
                break;
            case 1:
                setStateColor(R.color.approve_flow_node_pass);
                statusImg.setImageResource(R.drawable.detail_approve_pass);
                break;
            case 2:
                setStateColor(R.color.approve_flow_node_refuse);
                statusImg.setImageResource(R.drawable.detail_approval_return);
                break;
            case 3:
            case 4:
                setStateColor(R.color.leave_message_text_blue);
                statusImg.setImageResource(R.drawable.detail_approval_wait);
                break;
            case 6:
                setStateColor(R.color.detail_hint_txt);
                statusImg.setImageResource(R.drawable.detail_approval_cancel);
                break;
        }
    }

    /**
     * The cost header and the bottom total are shown or hidden together. The price is formatted
     * only when shown, so a hidden total keeps its old text.
     */
    @Override
    public void setCostSelected(String price, boolean isSelected) {
        if(isSelected){
            costLayout.setVisibility(View.VISIBLE);
            costListBottomLayout.setVisibility(View.VISIBLE);
            bottomTotalMoney.setText(NumberFormatUtils.formatThousands(price));
        } else {
            costLayout.setVisibility(View.GONE);
            costListBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * At most the first two approval logs are shown, each parsed as HTML. With one log the second
     * line is hidden, and with three logs the third is ignored. A null or empty list hides the
     * whole section.
     */
    public void showLeaveMessages(List<ApprovalLogModel> approvalLogModels) {
        TextView[] textViews = {leaveMessage1Text, leaveMessage2Text};
        if (approvalLogModels != null && approvalLogModels.size() > 0) {
            leaveMessageLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < textViews.length; i++) {
                if (approvalLogModels.size() >= i + 1) {
                    textViews[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(Html.fromHtml(approvalLogModels.get(i).content));
                } else {
                    textViews[i].setVisibility(View.GONE);
                }
            }
        } else {
            leaveMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The import-costs text is set when enabled. When disabled, the text is still changed but the
     * view is hidden, so the new text only shows after a later enable.
     */
    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            expenseSpecialTxt.setText(getString(R.string.expense_import_cost));
            expenseSpecialTxt.setVisibility(View.VISIBLE);
        } else {
            expenseSpecialTxt.setText(getString(R.string.expense_all_cost_type));
            expenseSpecialTxt.setVisibility(View.GONE);
        }
    }

    /**
     * All warning parts are hidden first, then each one whose data is present is shown, and the
     * outer layout becomes visible if any part is. For overproofNum 3 the row count 3 is formatted
     * into the exceeding-cost string. Each shown part logs its own event.
     */
    @Override
    public void showApprovalNodes(ExpenseModel expenseModel) {
        excessLayout.setVisibility(View.GONE);
        costCenterExcessWarningLayout.setVisibility(View.GONE);
        costCenterExcessHintTxt.setVisibility(View.GONE);
        costExcessHintLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(expenseModel.budgetWarning)) {
            costCenterExcessWarningLayout.setVisibility(View.VISIBLE);
            costCenterWarningHint.setText(expenseModel.budgetWarning);
            excessLayout.setVisibility(View.VISIBLE);
            AnalysisLogger.logEvent("报销流程", "控件展示", "报销单详情", "预算超额提醒", null);
        }
        if (!TextUtils.isEmpty(expenseModel.budgetHint)) {
            costCenterExcessHintTxt.setVisibility(View.VISIBLE);
            costCenterExcessHintTxt.setText(expenseModel.budgetHint);
            excessLayout.setVisibility(View.VISIBLE);
            AnalysisLogger.logEvent("报销流程", "控件展示", "报销单详情", "预算提醒", null);
        }
        if (expenseModel.overproofNum > 0) {
            costExcessHintLayout.setVisibility(View.VISIBLE);
            costExcessHint.setText(getString(R.string.expense_exceeding_cost_row, expenseModel.overproofNum));
            excessLayout.setVisibility(View.VISIBLE);
            AnalysisLogger.logEvent("报销流程", "控件展示", "报销单详情", "费用标准超额提醒", null);
        }
    }

    @Override
    public void showCostTypes(List<CostTypeModel> costTypes) {
        // The popup is built only when none is showing, so calls while it is open are ignored,
        // even with new cost types.
        if (costTypePopup == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.subject_dialog, null);
            ((TextView) content.findViewById(R.id.dialog_title)).setText(getString(R.string.expense_all_cost_type));
            content.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    costTypePopup.dismiss();
                }
            });
            ListView lists = (ListView) content.findViewById(R.id.form_type_listview);
            // costSubjectAdapter comes from onRefresh, so that must have run before this point.
            costSubjectAdapter.setCostTypes(costTypes);
            lists.setAdapter(costSubjectAdapter);
            // The width is the screen width minus 30 dp converted to pixels, with the height
            // wrapping the content.
            costTypePopup = new PopupDialog(this, content, ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
            costTypePopup.setOutsideTouchable(true);
            costTypePopup.setGravity(Gravity.CENTER);
            // Clearing the field on dismiss lets the next call build a fresh popup; the close
            // button dismisses it through the same path.
            costTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    costTypePopup = null;
                }
            });
            costTypePopup.show();
        }
    }

    /**
     * Only the first cost group's list is shown, so costs must be non-empty and
     * showSingleTypeCosts must have run.
     */
    @Override
    public void showCostSummary(ExpenseModel expenseModel) {
        simpleCostAdapter.setData(expenseModel.costs.get(0).costList, expenseModel.applyId, ((ExpenseDetailPresenter) presenter).canEdit());
    }

    /**
     * The message goes onto the floating approval button, with mode 1, and its layout is shown.
     */
    @Override
    public void showErrorMessage(String message) {
        afloatApprovalBtn.setApplyInfo(message, 1);
        afloatApprovalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 收起费用编辑栏
     *
     * @param saving
     */
    @Override
    public void setSaving(boolean saving) {
        // true collapses the mixed adapter's edit bar and false the single-type one's; the
        // matching adapter must already exist.
        if (saving) {
            costAdapter.collapseEditBar();
        } else {
            simpleCostAdapter.collapseEditBar();
        }
    }


    /**
     * 编辑报销单
     *
     * @param expenseModel
     */
    @Override
    public void showCostDetail(ExpenseModel expenseModel) {
        // The id is passed as a string together with the form type to the create-expense screen.
        Intent intent = new Intent(this, CreateExpenseActivity.class);
        intent.putExtra("expense_id", String.valueOf(expenseModel.applyId));
        intent.putExtra("form_type", expenseModel.formTypeModel);
        startActivityWithTransition(intent, 1);
    }

    /**
     * 显示结果状态
     *
     * @param resultStatus
     */
    @Override
    public void showStatus(String resultStatus) {
        // After the toast, EXPENSE_CHANGE is broadcast and the screen finishes; the receiver's
        // isFinishing check stops that broadcast from reloading this screen.
        showToast(resultStatus);
        Intent intent = new Intent();
        intent.setAction("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        sendBroadcast(intent);
        closeDetail();
    }

    /**
     * Each case logs its event and hands the action to the presenter, except the error report
     * case, which starts the report screen directly without logging. The properties map is built
     * on every tap but only some cases attach it.
     */
    @Override
    @OnClick({ R.id.tv_detail_custom,
            R.id.ll_relation, R.id.tv_cost_center_excess_hint,
            R.id.tv_detail_special, R.id.iv_schedule_error_report, R.id.tv_schedule_check_more_message})
    public void onClick(View view) {
        Map<String, String> properties = new HashMap<>();
        properties.put("state", expenseState);
        switch (view.getId()) {
            case R.id.tv_detail_custom:
                AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "报销单详细信息", properties);
                ((ExpenseDetailPresenter) presenter).openPreview();
                break;
            case R.id.ll_relation:
                AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "已关联申请单", null);
                ((ExpenseDetailPresenter) presenter).openCostList();
                break;
            case R.id.tv_cost_center_excess_hint:
                ((ExpenseDetailPresenter) presenter).openCopyView();
                AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "预算提醒", null);
                break;
            case R.id.tv_detail_special:
                AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "导入已有费用", null);
                ((ExpenseDetailPresenter) presenter).showCostTypes();
                break;
            case R.id.iv_schedule_error_report:
                Intent intent = new Intent(this, ApprovalErrorReportActivity.class);
                startActivityWithTransition(intent, 1);
                break;
            case R.id.tv_schedule_check_more_message:
                AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "查看完整日志", properties);
                ((ExpenseDetailPresenter) presenter).openPayment();
                break;
        }
    }

    /**
     * Only request code 10001 with RESULT_OK closes this screen; other results are left to the
     * base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            closeDetail();
        }
    }

    /**
     * 初始化Cost列表
     */
    @Override
    public void onRefresh() {
        // The cost list gets its item-click handling and loses focus, and the subject adapter used
        // by showCostTypes is created.
        costList.setOnItemClickListener(this);
        costList.setFocusable(false);
        costSubjectAdapter = new ExpenseCostSubjectAdapter(this);
        // In the cost section, only tapping the empty state does something: it reloads costs,
        // matching the add-cost empty state shown by onAddCost.
        costLoadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View view) {

            }

            @Override
            public void OnLoadingEmptyClick(View view) {
                ((ExpenseDetailPresenter) presenter).loadCosts();
            }
        });
        // On the page-wide loading view, only the failure state is tappable, and it retries
        // loading the detail.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View view) {
                ((ExpenseDetailPresenter) presenter).loadDetail();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {

            }
        });
        // The floating approval bar appears once the page has scrolled past the header.
        svExpenseDetail.setOnQCScrollViewListener(new QCScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(QCScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is the header height, plus the hint banner's height when visible,
                // plus 60 pixels. Measured heights are 0 before the first layout.
                int height = 0;
                if (tvDetailHint.getVisibility() == View.VISIBLE) {
                    height = headLayout.getMeasuredHeight() + tvDetailHint.getMeasuredHeight() + 60;
                } else {
                    height = headLayout.getMeasuredHeight() + 60;
                }
                int bottomViewHeight = afloatApprovalLayout.getMeasuredHeight();
                // Example: a 400 px header, an 80 px banner and a 120 px floating bar give 540 -
                // 120 = 420. At y of 420 or more the presenter decides about the approve action;
                // above that the bar is hidden.
                if((height - bottomViewHeight) <= y){
                    ((ExpenseDetailPresenter) presenter).showApproveAction();
                } else {
                    onSubmit();
                }
            }
        });
    }

    // 恢复正常布局
    public void resetViews() {
        // The cost loading view is dismissed first, then each state-dependent control goes back to
        // hidden and the error report icon to visible.
        onDelete();
        // INVISIBLE keeps the floating bar in layout, unlike the GONE that onSubmit sets, so its
        // measured height stays available to the scroll threshold.
        afloatApprovalLayout.setVisibility(View.INVISIBLE);
        errorReportImg.setVisibility(View.VISIBLE);
        singleBtnLayout.setVisibility(View.GONE);
        approvalOperationBar.setVisibility(View.GONE);
        approvalBtn.setVisibility(View.GONE);
    }

    // 隐藏浮动审批按钮
    @Override
    public void onSubmit() {
        // Despite its name, this only hides the floating approval layout; the scroll listener
        // calls it when the page is above the threshold.
        afloatApprovalLayout.setVisibility(View.GONE);
    }

    /**
     * This handles taps on the title bar item added by onBack, building the more-actions dialog.
     */
    public class MoreMenuClickListener implements android.view.View.OnClickListener {

        /**
         * 更多操作
         */
        @Override
        public void onClick(View v) {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            if (moreDialog == null || !moreDialog.isShowing()) {
                Map<String, String> properties = new HashMap<>();
                properties.put("state", expenseState);
                AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "更多", properties);
                View view = getLayoutInflater().inflate(
                        R.layout.expense_delete_and_edit_layout, null);
                view.findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();
                    }
                });
                View deleteBtn = view.findViewById(R.id.delete_btn);
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "删除报销单", null);
                        moreDialog.dismiss();
                        showDialog(getString(R.string.expense_delete_alert),
                                getString(R.string.confirm), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((ExpenseDetailPresenter) presenter).refreshStatus();
                                    }

                                }, getString(R.string.cancel), null);
                    }
                });
                View editBtn = view.findViewById(R.id.edit_btn);
                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "编辑报销单", null);
                        ((ExpenseDetailPresenter) presenter).openEditView();
                        moreDialog.dismiss();
                    }
                });
                // Edit and delete appear only while the presenter allows editing, but the chart
                // entry is always shown.
                if (((ExpenseDetailPresenter) presenter).canEdit()) {
                    editBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    editBtn.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.GONE);
                }
                View openExpenseChartBtn = view.findViewById(R.id.open_expense_char_btn);
                openExpenseChartBtn.setVisibility(View.VISIBLE);
                openExpenseChartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ExpenseDetailPresenter) presenter).openDetailView();
                        moreDialog.dismiss();
                    }
                });

                // The dialog is assigned before show(), and the button listeners above read the
                // field at tap time, so they dismiss this instance.
                moreDialog = new CustomDialog(ExpenseDetailActivity.this);
                moreDialog.setCustomView(view);
                moreDialog.show();
            }
        }
    }


    /**
     * The presenter and expenseId must already be set by the time load runs here, which
     * initPresenter does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_detail_activity);
        // Injection must follow setContentView, because the injector requires every bound id to
        // exist in the inflated layout.
        ButterKnife.inject(this);
        // The receiver is registered before load starts, so changes broadcast during loading are
        // not missed.
        registerChangeReceiver();
        ((ExpenseDetailPresenter) presenter).load(expenseId, expenseModel);
    }

    /**
     * The receiver is unregistered so it stops calling the presenter after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
    }

    /**
     * 费用详情
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only CostModel rows react; other row types the adapter returns are ignored.
        if (parent.getAdapter().getItem(position) instanceof CostModel) {
            // The row view is assumed to be a CostItem, and its edit bar is closed before the
            // presenter opens the cost.
            CostItem costItem = (CostItem) view;
            costItem.costEditBar.setEditorShown(false);
            CostModel costModel = (CostModel) parent.getAdapter().getItem(position);
            ((ExpenseDetailPresenter) presenter).updateCost(position, costModel);
        }
    }

    /**
     * 重新解析并加载
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is parsed again before reloading. A URI launch keeps the previous
        // expenseModel, because parseIntent only sets it from extras.
        parseIntent(intent);
        ((ExpenseDetailPresenter) presenter).load(expenseId, expenseModel);
    }

    /**
     * This only dismisses the cost section's loading view; resetViews calls it.
     */
    @Override
    public void onDelete() {
        costLoadingView.dismiss();
    }

    /**
     * 添加费用
     */
    @Override
    public void onAddCost() {
        // The empty state invites adding a cost. Tapping it calls loadCosts through the listener set
        // in onRefresh.
        costLoadingView.showEmpty(R.drawable.add_cost,
                getString(R.string.sure_add_cost), "");
    }

    /**
     * This delegates to initPresenter, which parses the intent first.
     */
    @Override
    public Presenter createPresenter() {
        return initPresenter();
    }

    /**
     * 添加更多操作按钮
     */
    @Override
    public void onBack() {
        // The more-actions icon gets a 15 dp left margin and is added to the title bar under the
        // key "delete", with the more menu as its listener.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(ScreenUtils.dpToPx(this, 15), 0, 0, 0);
        ImageView editImageView = new ImageView(this);
        editImageView.setBackgroundResource(android.R.color.transparent);
        editImageView.setImageDrawable(getResources().getDrawable(R.drawable.delete_and_edit));
        editImageView.setLayoutParams(params);
        getTitleBar().addRightViewItem("delete", editImageView, new MoreMenuClickListener());
    }

    /**
     * 通知报销单变更
     */
    @Override
    public void onSave() {
        // This activity's own receiver also listens for this action and is not finishing here, so
        // the broadcast reloads this screen too.
        Intent intent = new Intent();
        intent.setAction("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        sendBroadcast(intent);
    }

    /**
     * The approval log screen receives the id, the status text's current color value, the status
     * hint and the approval nodes. A null model opens nothing.
     */
    @Override
    public void showCustomFields(ExpenseModel expenseModel) {
        if (expenseModel != null) {
            Intent intent = new Intent(this, ApprovalLogActivity.class);
            intent.putExtra("id", expenseModel.applyId);
            intent.putExtra("status_color", stateText.getCurrentTextColor());
            intent.putExtra("status_hint", expenseModel.statusHint);
            intent.putParcelableArrayListExtra("approve_node", expenseModel.approveNode);
            startActivity(intent);
        }
    }

    /**
     * This opens cost creation for the given report id with request code 1.
     */
    @Override
    public void showNotice(String id) {
        Intent intent = new Intent(this, CreateCostActivity.class);
        intent.putExtra("expense_id", id);
        startActivityWithTransition(intent, 1);
    }

    /**
     * These are the same two actions that collapseCosts sends, and onDestroy unregisters the
     * receiver.
     */
    public void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        filter.addAction("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE");
        registerReceiver(changeReceiver, filter);
    }

    /**
     * The intent is parsed first so that expenseId is set when the presenter is constructed and
     * when onCreate calls load.
     */
    public ExpenseDetailPresenter initPresenter() {
        parseIntent(getIntent());
        presenter = new ExpenseDetailPresenter(getApiClient(), expenseId);
        return (ExpenseDetailPresenter) presenter;
    }

    /**
     * This opens the linked application in source mode 1; expenseModel.relation must be non-null.
     */
    @Override
    public void showApprover(ExpenseModel expenseModel) {
        Intent intent = new Intent(this, ApplyDetailActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("id", expenseModel.relation.applyId);
        startActivity(intent);
    }

    /**
     * The cost list screen is opened with only the report id, without the cost type or mode that
     * showExpenseTitle passes.
     */
    @Override
    public void showApproverName(String id) {
        Intent intent = new Intent(this, SelectCostListActivity.class);
        intent.putExtra("expense_id", id);
        startActivity(intent);
    }

    // 展示费用报表
    @Override
    public void showAttachment(ExpenseModel expenseModel) {
        // The cost distribution chart is opened for this report after a click event tagged with
        // the current state is logged.
        Map<String, String> properties = new HashMap<>();
        properties.put("state", expenseState);
        AnalysisLogger.logEvent("报销流程", "点击事件", "报销单详情", "查看费用报表", properties);
        Intent intent = new Intent(this, ExpenseCostDistributionActivity.class);
        intent.putExtra("expense_id", expenseModel.applyId);
        startActivity(intent);
    }

    /**
     * This opens the report's extra-info URL through the base class.
     */
    @Override
    public void showBudget(ExpenseModel expenseModel) {
        openUrl(expenseModel.extraInfoUrl);
    }

    /**
     * The budget usage screen gets the cost center id as a string and its title; costCenter must
     * be non-null.
     */
    @Override
    public void showRelation(ExpenseModel expenseModel) {
        Intent intent = new Intent(this, BudgetUsageActivity.class);
        intent.putExtra("cost_center_id", String.valueOf(expenseModel.costCenter.costCenterId));
        intent.putExtra("cost_center_name", expenseModel.costCenter.title);
        startActivity(intent);
    }

    /**
     * Despite its name, this only stores the state label that later analytics events attach;
     * nothing on screen changes.
     */
    @Override
    public void showHint(String hint) {
        this.expenseState = hint;
    }
}
