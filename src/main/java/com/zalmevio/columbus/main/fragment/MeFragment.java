/*
 * Shows the "me" tab through data binding. The binding receives this fragment as its click handler
 * and the current session profile, and the profile is rebound on every onResume so changes made in
 * other screens appear on return. Each open method logs an analytics click event first and then
 * starts one activity. onClick maps row ids to the same open methods. The personal report reuses
 * ManagerDetailActivity and marks the request with a page_type extra.
 */
package com.zalmevio.columbus.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyListActivity;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.booking.activity.BookingManagerActivity;
import com.zalmevio.columbus.databinding.MeFragmentBinding;
import com.zalmevio.columbus.expense.activity.ExpenseListActivity;
import com.zalmevio.columbus.main.activity.ManagerDetailActivity;
import com.zalmevio.columbus.schedule.activity.MyScheduleActivity;
import com.zalmevio.columbus.user.activity.InvoiceInfoActivity;
import com.zalmevio.columbus.user.activity.PersonalInfoActivity;
import com.zalmevio.columbus.user.activity.SettingActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.log.analysis.AnalysisLogger;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This is null until onCreateView has run, so refreshView must not be called before then.
     */
    MeFragmentBinding binding;

    /**
     * The profile is read from the UserSession singleton on every call instead of being cached, so
     * the binding always shows the latest stored profile.
     */
    public void refreshView() {
        binding.setUser(UserSession.getInstance().getProfile());
    }

    public void openSetting() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "设置", null);
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    public void openPersonalInfo() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "个人信息", null);
        startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
    }

    public void openApplyList() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "我的申请", null);
        startActivity(new Intent(getActivity(), ApplyListActivity.class));
    }
    
    public void openExpenseList() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "我的报销单", null);
        startActivity(new Intent(getActivity(), ExpenseListActivity.class));
    }

    public void openSchedule() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "我的日程", null);
        startActivity(new Intent(getActivity(), MyScheduleActivity.class));
    }

    /**
     * This is the only entry that adds an extra: page_type is set to the string "person" before
     * starting the activity.
     */
    public void openPersonalReport() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "个人报表", null);
        Intent intent = new Intent(getActivity(), ManagerDetailActivity.class);
        intent.putExtra("page_type", "person");
        startActivity(intent);
    }

    public void openBookingList() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "我的订单", null);
        startActivity(new Intent(getActivity(), BookingManagerActivity.class));
    }

    public void openInvoiceInfo() {
        AnalysisLogger.logEvent("我的", "点击事件", "我的", "营改增", null);
        startActivity(new Intent(getActivity(),InvoiceInfoActivity.class));
    }

    /**
     * Rows whose ids are not listed fall to default and are ignored, so a new row needs its own
     * case here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_me_layout:
                openSetting();
                break;
            case R.id.my_information_layout:
                openPersonalInfo();
                break;
            case R.id.my_apply_layout:
                openApplyList();
                break;
            case R.id.my_expense_layout:
                openExpenseList();
                break;
            case R.id.my_schedule_layout:
                openSchedule();
                break;
            case R.id.my_report_layout:
                openPersonalReport();
                break;
            case R.id.my_order_layout:
                openBookingList();
                break;
            case R.id.invoice_info_layout:
                openInvoiceInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null root, so it is not attached to container and its root
        // layout parameters are not resolved against it.
        View mainView = inflater.inflate(R.layout.me_fragment, null);
        // The binding is made on the already inflated view, and it is stored for later use by
        // refreshView.
        binding = MeFragmentBinding.bind(mainView);
        // Passing this gives the layout's binding access to this fragment as its click handler.
        binding.setClickHandler(this);
        return mainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible is logged, and only once the view exists.
        if (getView() != null && !hidden) {
            AnalysisLogger.logEvent("我的", "页面展示", "我的", "", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }
}
