/*
 * A button bar with countersign, agree and return actions on an approval detail page. setApplyInfo
 * must run before a click, or the launched screens get the defaults "0" and 0. Each click first
 * logs an analytics event labelled for apply details when the host is ApplyDetailActivity, and for
 * expense details for any other host. Agree and return then open ApprovalOpinionActivity with
 * action "2" or "3"; countersign opens AddCountersignActivity. All three are started for result
 * with request code 10001.
 */
package com.zalmevio.columbus.approval.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.approval.activity.AddCountersignActivity;
import com.zalmevio.columbus.approval.activity.ApprovalOpinionActivity;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.log.analysis.AnalysisLogger;

public class ApprovalBtnView extends LinearLayout implements View.OnClickListener {
    @InjectView(R.id.countersign_btn)
    Button countersignBtn;
    @InjectView(R.id.agree_btn)
    Button agreeBtn;
    @InjectView(R.id.return_btn)
    Button returnBtn;
    /**
     * Defaults that are sent if setApplyInfo is never called.
     */
    int pageType = 0;
    String applyId = "0";
    BaseActivity activity;

    public ApprovalBtnView(Context context) {
        this(context, null);
    }

    public ApprovalBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this LinearLayout itself, so ButterKnife
        // searches all of its descendants.
        View view = LayoutInflater.from(context).inflate(R.layout.approval_btn_view, this, true);
        // The context must be a BaseActivity; any other context, a wrapping one included, throws
        // ClassCastException here.
        this.activity = (BaseActivity) context;
        ButterKnife.inject(this, view);

    }

    public void setApplyInfo(String applyId, int pageType) {
        this.applyId = applyId;
        this.pageType = pageType;
    }

    /**
     * The generated injector attaches debouncing listeners to these three ids, and each listener
     * calls this method.
     */
    @OnClick({
            R.id.countersign_btn, R.id.agree_btn, R.id.return_btn
    })
    @Override
    public void onClick(View view) {
        // Built up front for the agree and return branches; the countersign branch builds its own
        // intent and leaves this one unused.
        Intent intent = new Intent(activity, ApprovalOpinionActivity.class);
        intent.putExtra("id", applyId);
        intent.putExtra("page_type", pageType);
        switch (view.getId()) {
            //加签
            case R.id.countersign_btn:
                if (activity instanceof ApplyDetailActivity) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单详情", "加签", null);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单详情", "加签", null);
                }
                // Uses the key apply_id, whereas the opinion intent uses id, so each target screen
                // reads its own key.
                Intent i_countersign = new Intent(activity, AddCountersignActivity.class);
                i_countersign.putExtra("apply_id", applyId);
                // page_type tells the countersign screen whether it serves an apply or an expense.
                i_countersign.putExtra("page_type", pageType);
                // All three branches share request code 10001, so the host's result handler cannot
                // tell them apart by the code alone.
                activity.startActivityForResultWithTransition(i_countersign, 10001, 1);
                break;
            //同意
            case R.id.agree_btn:
                if (activity instanceof ApplyDetailActivity) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单详情", "同意", null);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单详情", "同意", null);
                }
                // action is put as the string "2", not an int, so the receiving screen must read
                // it with getStringExtra.
                intent.putExtra("action", String.valueOf(2));
                activity.startActivityForResultWithTransition(intent, 10001, 1);
                break;
            //退回
            case R.id.return_btn:
                if (activity instanceof ApplyDetailActivity) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单详情", "退回", null);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单详情", "退回", null);
                }
                intent.putExtra("action", String.valueOf(3));
                activity.startActivityForResultWithTransition(intent, 10001, 1);
                break;
            default:
                break;
        }
    }
}
