/*
 * Binds the expense detail screen's views and click handlers onto an ExpenseDetailActivity by
 * implementing ButterKnife's Injector. inject looks up each view by resource id in source through
 * the Finder, casts it to the field's type and stores it on the target. For the views that are tap
 * targets, it also attaches a DebouncingOnClickListener that forwards the click to the target's
 * single onClick. reset nulls the same fields again, so the fields are only usable between an
 * inject call and the matching reset. The layout handed to inject must contain every id listed
 * here.
 */
package com.zalmevio.columbus.expense.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.widget.ApprovalBtnView;
import com.zalmevio.columbus.approval.widget.ApprovalFlowScrollView;
import com.zalmevio.columbus.approval.widget.ApprovalOperationBar;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;

/**
 * T is bounded by ExpenseDetailActivity, so one injector can fill that activity or a subclass of
 * it, since it only assigns fields declared there and calls its onClick.
 */
public class ExpenseDetailActivity$$ViewInjector<T extends ExpenseDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object searched for views and finder decides how to search it; when the
     * activity calls ButterKnife.inject(this), both target and source are the activity. Each
     * binding calls findRequiredView, which throws when the id is missing, and then castView,
     * which checks the found view's class. The quoted description names the field, so either error
     * points at the binding that failed. No binding depends on another, so their order carries no
     * meaning.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Casting to QCScrollView here makes a layout that puts a different widget under this id
        // fail during inject rather than later, when the activity attaches its scroll listener.
        target.svExpenseDetail = ((QCScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_expense_detail, "field 'svExpenseDetail'"), R.id.sv_expense_detail, "field 'svExpenseDetail'"));
        target.tvDetailHint = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_hint, "field 'tvDetailHint'"), R.id.tv_detail_hint, "field 'tvDetailHint'"));
        target.tvDetailTitle = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_title, "field 'tvDetailTitle'"), R.id.tv_detail_title, "field 'tvDetailTitle'"));
        target.tvDetailDate = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_date, "field 'tvDetailDate'"), R.id.tv_detail_date, "field 'tvDetailDate'"));
        target.tvDetailType = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_type, "field 'tvDetailType'"), R.id.tv_detail_type, "field 'tvDetailType'"));
        target.tvDetailPeopleName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_people_name, "field 'tvDetailPeopleName'"), R.id.tv_detail_people_name, "field 'tvDetailPeopleName'"));
        // The field name and the resource id differ here: the approval-status text view fills
        // stateText. Only the id decides which view is found.
        target.stateText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_schedule_approval_status, "field 'stateText'"), R.id.tv_schedule_approval_status, "field 'stateText'"));
        target.statusImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_schedule_status, "field 'statusImg'"), R.id.iv_schedule_status, "field 'statusImg'"));
        target.approvalLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_schedule_horizontal_approval, "field 'approvalLayout'"), R.id.ll_schedule_horizontal_approval, "field 'approvalLayout'"));
        target.approvalFlowScrollView = ((ApprovalFlowScrollView) finder.castView((View) finder.findRequiredView(source, R.id.approval_flow_scroll_view, "field 'approvalFlowScrollView'"), R.id.approval_flow_scroll_view, "field 'approvalFlowScrollView'"));
        target.costLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_details_cost, "field 'costLayout'"), R.id.ll_details_cost, "field 'costLayout'"));
        // costLoadingView is the loading view inside the cost section, separate from the page-wide
        // loading view the activity reaches through getLoadingView().
        target.costLoadingView = ((LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loading_view_cost, "field 'costLoadingView'"), R.id.loading_view_cost, "field 'costLoadingView'"));
        // costList is bound as a ListView even though its id starts with ll_; castView would
        // reject it if the layout declared this id on a LinearLayout.
        target.costList = ((ListView) finder.castView((View) finder.findRequiredView(source, R.id.ll_cost, "field 'costList'"), R.id.ll_cost, "field 'costList'"));
        target.singleBtnLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_single_button, "field 'singleBtnLayout'"), R.id.ll_single_button, "field 'singleBtnLayout'"));
        target.singleBtn = ((Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_single, "field 'singleBtn'"), R.id.btn_single, "field 'singleBtn'"));
        target.doubleBtnLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_double_button, "field 'doubleBtnLayout'"), R.id.ll_double_button, "field 'doubleBtnLayout'"));
        target.addCostBtn = ((Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_add_cost, "field 'addCostBtn'"), R.id.btn_add_cost, "field 'addCostBtn'"));
        target.submitBtn = ((Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'"), R.id.btn_submit, "field 'submitBtn'"));
        // The view is kept in a local because it is used twice: once cast into errorReportImg and
        // once for a click listener. The description names both the field and the method, so a
        // missing id reports both bindings.
        View view = (View) finder.findRequiredView(source, R.id.iv_schedule_error_report, "field 'errorReportImg' and method 'onClick'");
        target.errorReportImg = ((ImageView) finder.castView(view, R.id.iv_schedule_error_report, "field 'errorReportImg'"));
        // ButterKnife's DebouncingOnClickListener drops a click that follows too closely after a
        // previous click on any such listener, then calls doClick. This keeps a rapid double tap
        // from starting the error report screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final in the signature so this anonymous listener can capture it.
                // Every click lands in the activity's one onClick method, which tells the views
                // apart by their id.
                target.onClick(p0);
            }
        });
        target.loanLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_loan, "field 'loanLayout'"), R.id.ll_loan, "field 'loanLayout'"));
        target.loanMoney = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_loan_money, "field 'loanMoney'"), R.id.tv_loan_money, "field 'loanMoney'"));
        // The operation bar is only bound here; the activity configures it later with an apply id
        // and status.
        target.approvalOperationBar = ((ApprovalOperationBar) finder.castView((View) finder.findRequiredView(source, R.id.approval_operation_bar, "field 'approvalOperationBar'"), R.id.approval_operation_bar, "field 'approvalOperationBar'"));
        target.excessLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.vl_excess, "field 'excessLayout'"), R.id.vl_excess, "field 'excessLayout'"));
        target.costCenterExcessWarningLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cost_center_excess_warning, "field 'costCenterExcessWarningLayout'"), R.id.ll_cost_center_excess_warning, "field 'costCenterExcessWarningLayout'"));
        target.costCenterWarningHint = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cost_center_warning, "field 'costCenterWarningHint'"), R.id.tv_cost_center_warning, "field 'costCenterWarningHint'"));
        // This uses the same two-step pattern: the budget hint text is both a field the activity
        // fills and a tap target that onClick routes to the presenter.
        View view2 = (View) finder.findRequiredView(source, R.id.tv_cost_center_excess_hint, "field 'costCenterExcessHintTxt' and method 'onClick'");
        target.costCenterExcessHintTxt = ((TextView) finder.castView(view2, R.id.tv_cost_center_excess_hint, "field 'costCenterExcessHintTxt'"));
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.costExcessHintLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cost_excess_hint, "field 'costExcessHintLayout'"), R.id.ll_cost_excess_hint, "field 'costExcessHintLayout'"));
        target.costExcessHint = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cost_excess_hint, "field 'costExcessHint'"), R.id.tv_cost_excess_hint, "field 'costExcessHint'"));
        target.leaveMessage1Text = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_schedule_leave_message1, "field 'leaveMessage1Text'"), R.id.tv_schedule_leave_message1, "field 'leaveMessage1Text'"));
        target.leaveMessage2Text = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_schedule_leave_message2, "field 'leaveMessage2Text'"), R.id.tv_schedule_leave_message2, "field 'leaveMessage2Text'"));
        target.leaveMessageLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_schedule_leave_message, "field 'leaveMessageLayout'"), R.id.ll_schedule_leave_message, "field 'leaveMessageLayout'"));
        target.costCenterTxt = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cost_center, "field 'costCenterTxt'"), R.id.tv_cost_center, "field 'costCenterTxt'"));
        target.costCenterNumberTxt = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cost_center_number, "field 'costCenterNumberTxt'"), R.id.tv_cost_center_number, "field 'costCenterNumberTxt'"));
        target.headTotalMoney = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_total_money, "field 'headTotalMoney'"), R.id.head_total_money, "field 'headTotalMoney'"));
        // approvalBtn and afloatApprovalBtn below share the ApprovalBtnView type. One sits in the
        // page and the other in a floating layout, and the activity toggles them separately.
        target.approvalBtn = ((ApprovalBtnView) finder.castView((View) finder.findRequiredView(source, R.id.approval_btn, "field 'approvalBtn'"), R.id.approval_btn, "field 'approvalBtn'"));
        target.afloatApprovalLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_afloat_approval, "field 'afloatApprovalLayout'"), R.id.ll_afloat_approval, "field 'afloatApprovalLayout'"));
        target.afloatApprovalBtn = ((ApprovalBtnView) finder.castView((View) finder.findRequiredView(source, R.id.afloat_Approval_Btn, "field 'afloatApprovalBtn'"), R.id.afloat_Approval_Btn, "field 'afloatApprovalBtn'"));
        target.headLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_head, "field 'headLayout'"), R.id.ll_head, "field 'headLayout'"));
        // relationLayout gets its tap handling only from this listener; the activity only changes
        // its visibility.
        View view3 = (View) finder.findRequiredView(source, R.id.ll_relation, "field 'relationLayout' and method 'onClick'");
        target.relationLayout = ((LinearLayout) finder.castView(view3, R.id.ll_relation, "field 'relationLayout'"));
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.expenseDetailImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_detail_arrow, "field 'expenseDetailImg'"), R.id.im_detail_arrow, "field 'expenseDetailImg'"));
        // expenseSpecialTxt is clickable even while the activity hides it, but a GONE view
        // receives no taps, so the handler only fires when it is visible.
        View view4 = (View) finder.findRequiredView(source, R.id.tv_detail_special, "field 'expenseSpecialTxt' and method 'onClick'");
        target.expenseSpecialTxt = ((TextView) finder.castView(view4, R.id.tv_detail_special, "field 'expenseSpecialTxt'"));
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.costListBottomLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_detail_cost_list_bottom, "field 'costListBottomLayout'"), R.id.ll_detail_cost_list_bottom, "field 'costListBottomLayout'"));
        target.bottomTotalMoney = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bottom_total_money, "field 'bottomTotalMoney'"), R.id.tv_bottom_total_money, "field 'bottomTotalMoney'"));
        // This id has no field in the activity, only a click handler, so the view stays in a local
        // and the description mentions the method alone. reset has nothing to clear for it.
        View view5 = (View) finder.findRequiredView(source, R.id.tv_detail_custom, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is also click-only; its taps reach onClick as the check-more-message case.
        View view6 = (View) finder.findRequiredView(source, R.id.tv_schedule_check_more_message, "method 'onClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * reset sets back to null every field that inject assigned, so the activity no longer holds
     * references to those views. The click listeners attached in inject remain on the views,
     * because nothing here removes them. Any field read after reset yields null.
     */
    @Override
    public void reset(T target) {
        target.svExpenseDetail = null;
        target.tvDetailHint = null;
        target.tvDetailTitle = null;
        target.tvDetailDate = null;
        target.tvDetailType = null;
        target.tvDetailPeopleName = null;
        target.stateText = null;
        target.statusImg = null;
        target.approvalLayout = null;
        target.approvalFlowScrollView = null;
        target.costLayout = null;
        target.costLoadingView = null;
        target.costList = null;
        target.singleBtnLayout = null;
        target.singleBtn = null;
        target.doubleBtnLayout = null;
        target.addCostBtn = null;
        target.submitBtn = null;
        target.errorReportImg = null;
        target.loanLayout = null;
        target.loanMoney = null;
        target.approvalOperationBar = null;
        target.excessLayout = null;
        target.costCenterExcessWarningLayout = null;
        target.costCenterWarningHint = null;
        target.costCenterExcessHintTxt = null;
        target.costExcessHintLayout = null;
        target.costExcessHint = null;
        target.leaveMessage1Text = null;
        target.leaveMessage2Text = null;
        target.leaveMessageLayout = null;
        target.costCenterTxt = null;
        target.costCenterNumberTxt = null;
        target.headTotalMoney = null;
        target.approvalBtn = null;
        target.afloatApprovalLayout = null;
        target.afloatApprovalBtn = null;
        target.headLayout = null;
        target.relationLayout = null;
        target.expenseDetailImg = null;
        target.expenseSpecialTxt = null;
        target.costListBottomLayout = null;
        target.bottomTotalMoney = null;
    }
}
