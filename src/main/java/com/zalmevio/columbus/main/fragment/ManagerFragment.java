/*
 * Shows the manager tab. onCreateView inflates manager_fragment, binds it through the generated
 * injector, and hides the accounts and cost-center entries for users who are not cost-center
 * owners. Each of the four entries opens a different activity and logs an analytics click event.
 * The tab logs a page-display event when it is shown again.
 */
package com.zalmevio.columbus.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.activity.ChooseApprovalTypeActivity;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.budget.activity.BudgetCostCenterActivity;
import com.zalmevio.columbus.costcenter.activity.CostCenterActivity;
import com.zalmevio.columbus.schedule.activity.CalendarManageActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.log.analysis.AnalysisLogger;

public class ManagerFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.accounts_layout)
    LinearLayout accountsLayout;
    @InjectView(R.id.cost_center_layout)
    LinearLayout costCenterLayout;

    /**
     * Dispatch is by view id, and the ids do not follow the class names: accounts_layout opens
     * CostCenterActivity and cost_center_layout opens BudgetCostCenterActivity. Ids not listed
     * here do nothing.
     */
    @OnClick({R.id.cost_center_layout, R.id.approval_layout, R.id.accounts_layout, R.id.manage_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approval_layout:
                startActivity(new Intent(getActivity(), ChooseApprovalTypeActivity.class));
                AnalysisLogger.logEvent("管理", "点击事件", "管理", "我的审批", null);
                break;
            case R.id.accounts_layout:
                startActivity(new Intent(getActivity(), CostCenterActivity.class));
                AnalysisLogger.logEvent("管理", "点击事件", "管理", "成本中心报表", null);
                break;
            case R.id.cost_center_layout:
                startActivity(new Intent(getActivity(), BudgetCostCenterActivity.class));
                AnalysisLogger.logEvent("管理", "点击事件", "管理", "预算管理", null);
                break;
            case R.id.manage_layout:
                startActivity(new Intent(getActivity(), CalendarManageActivity.class));
                AnalysisLogger.logEvent("管理", "点击事件", "管理", "管理日历", null);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null root, so it is not attached to container here and its
        // root layout parameters are not resolved against it.
        View mainView = inflater.inflate(R.layout.manager_fragment, null);
        // This must come before the ownership check, because accountsLayout and costCenterLayout
        // stay null until injection.
        ButterKnife.inject(ManagerFragment.this, mainView);
        // GONE removes the two entries from layout entirely. Approval and calendar management stay
        // visible for every user.
        if(!UserSession.getInstance().isCostCenterOwner()){
            accountsLayout.setVisibility(View.GONE);
            costCenterLayout.setVisibility(View.GONE);
        }
        return mainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The getView check skips logging if the fragment is shown before its view exists. Only
        // the transition to visible is logged, never hiding.
        if (getView() != null && !hidden) {
            AnalysisLogger.logEvent("管理", "页面展示", "管理", "", null);
        }
    }
}
