/*
 * Shows the applications either waiting for approval or already approved, and in edit mode lets
 * the user select rows and approve them together after a confirm dialog. onCreateView inflates the
 * binding and calls initList, which reads check_type and connects an ApplyListLoader, the adapter
 * and this fragment to a ListPresenter before the first load. Adapter selection changes come back
 * through onSelectionChanged into refreshFooter, which keeps the footer text, button label and
 * all-checked icon in line with the selection. The fields editMode, allChecked and total hold the
 * state these methods share. The change receiver is registered in onActivityCreated and
 * unregistered in onDestroy.
 */
package com.zalmevio.columbus.approval.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.model.ApplyListModel;
import com.zalmevio.columbus.approval.activity.ApplyApprovalActivity;
import com.zalmevio.columbus.approval.adapter.ApplyApprovalAdapter;
import com.zalmevio.columbus.approval.presenter.BatchApprovePresenter;
import com.zalmevio.columbus.approval.view.ApprovalListView;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.base.presenter.PresenterFragment;
import com.zalmevio.columbus.databinding.ListviewActivityBinding;
import com.zalmevio.columbus.list.ApplyListLoader;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.mvp.list.ListCallback;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.HashMap;
import java.util.Map;

public class ApplyApprovalFragment extends PresenterFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, ApplyApprovalAdapter.ApplySelectionListener, ApprovalListView, ListCallback<ApplyListModel> {
    /**
     * Created in initList. It holds the rows and the selection that refreshFooter and the approve
     * button read.
     */
    private ApplyApprovalAdapter adapter;
    private ListPresenter listPresenter;
    private ListviewActivityBinding binding;
    /**
     * Set only by setEditMode. While true, item clicks do not open details, and each successful
     * load clears the selection.
     */
    private boolean editMode;
    /**
     * Matches the check icon, because every write goes through setAllChecked. onLoadFailed reads
     * it to restore select-all.
     */
    private boolean allChecked;
    /**
     * Copied from model.total on each successful non-null load, and 0 before that. refreshFooter
     * shows it as the count, or as the denominator as in "3/12".
     */
    private int total;
    private int checkType; // 0待审批 1已审批

    /**
     * Reloads the list when an APPLY_CHANGE broadcast arrives. clearList sends that same action,
     * so a batch approval made in this fragment also reloads its own list.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.APPLY_CHANGE".equals(intent.getAction())) {
                listPresenter.loadData();
            }
        }
    };

    /**
     * Must run after binding is assigned because it reads binding views. It also needs
     * getArguments() to be non-null.
     */
    public void initList() {
        // Bundle.getInt returns 0 for a missing key, so the list falls back to checkType 0 when no
        // value was passed.
        checkType = getArguments().getInt("check_type");
        // The money total row is hidden for applications. Unlike the expense list, this footer
        // never shows a sum.
        binding.totalText.setVisibility(View.GONE);
        binding.totalMoneyText.setVisibility(View.GONE);
        adapter = new ApplyApprovalAdapter(getActivity());
        adapter.setListener(this);

        // The loader receives checkType, so the same screen serves both lists.
        ApplyListLoader loader = new ApplyListLoader(checkType);
        listPresenter = new ListPresenter(getActivity(), binding.loadingView, binding.listView);
        listPresenter.bindCallback(loader);
        listPresenter.setDataSource(adapter);
        listPresenter.setShowNetworkStatus(true);
        listPresenter.bindTask(this);
        listPresenter.setOnItemClickListener(this);

        if (checkType == 0) {
            listPresenter.setEmptyHint(R.drawable.business_trip_empty, getActivity().getString(R.string.approve_not_wait_approval_apply));
        } else {
            listPresenter.setEmptyHint(R.drawable.business_trip_empty, getActivity().getString(R.string.approve_not_already_approval_apply));
        }

        // Runs the first load. Later loads come from changeReceiver.
        listPresenter.loadData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * If the header was all-checked, selectAll is applied again to the adapter's current rows, so
     * the icon and the selection stay in agreement.
     */
    @Override
    public void onLoadFailed(int loadType, ApplyListModel model, Exception e) {
        if (allChecked) {
            adapter.selectAll();
        }
    }

    /**
     * A null model leaves total and the selection as they were. In edit mode a fresh result drops
     * the old selection: with 3 of 10 selected, a reload leaves 0 selected and the icon unchecked.
     */
    @Override
    public void onLoadSuccess(int loadType, ApplyListModel model, boolean transferList, Exception e) {
        if (model != null) {
            total = model.total;
            if (editMode) {
                setAllChecked(false);
                adapter.clearSelection();
            }
        }
    }

    /**
     * Sends the row under the extra key "apply".
     */
    public void openDetail(ApplyListItemModel model) {
        Intent intent = new Intent(getActivity(),
                ApplyDetailActivity.class);
        intent.putExtra("apply", model);
        startActivity(intent);
    }

    /**
     * The adapter is updated first, so refreshFooter reads the new mode. The icon is reset, and
     * refreshFooter then sets it again from adapter.isAllSelected(). The approve bar is visible
     * only in edit mode when there are rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.setEditMode(editMode);
        setAllChecked(false);
        refreshFooter();

        if (editMode && !adapter.isEmpty()) {
            binding.approvalButtonView.setVisibility(View.VISIBLE);
        } else {
            binding.approvalButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Broadcasts two actions. The first reaches changeReceiver and reloads this list; the second
     * is for any listener of approval totals.
     */
    @Override
    public void clearList() {
        Intent intent = new Intent(
                "com.zalmevio.columbus.action.APPLY_CHANGE");
        getActivity().sendBroadcast(intent);
        Intent totalIntent = new Intent(
                "com.zalmevio.columbus.action.APPROVAL_TOTAL_CHANGE");
        getActivity().sendBroadcast(totalIntent);
    }

    /**
     * The host must be an ApplyApprovalActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    public void refreshList() {
        ((ApplyApprovalActivity)getActivity()).setBatchMode(false);
    }

    /**
     * Paired with unregisterReceiver in onDestroy. It is called once, from onActivityCreated, when
     * getActivity() is non-null.
     */
    public void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.APPLY_CHANGE");
        getActivity().registerReceiver(changeReceiver, filter);
    }

    /**
     * Changes only the flag and the icon, never the adapter's selection. Callers that want rows
     * selected or cleared must do that themselves.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        if (allChecked) {
            binding.checkIcon.setImageResource(R.drawable.choose_checked);
        } else {
            binding.checkIcon.setImageResource(R.drawable.choose_unchecked);
        }
    }

    public BatchApprovePresenter buildPresenter() {
        return new BatchApprovePresenter(getApiClient());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerChangeReceiver();
    }

    /**
     * For radiobtn the flag is flipped first, and its new value then chooses between selectAll and
     * clearSelection. For approval_btn, the analytics label depends on the button text that
     * refreshFooter set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radiobtn:
                setAllChecked(!allChecked);
                if (allChecked) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "全选", null);
                    adapter.selectAll();
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "取消全选", null);
                    adapter.clearSelection();
                }

                break;
            case R.id.approval_btn:
                // The text equals approve_all_agree only when nothing is selected, so this tells
                // "approve all" apart from "approve selected".
                if (getString(R.string.approve_all_agree).equals(binding.approvalButton.getText().toString())) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "全部审批同意", null);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "同意", null);
                }
                ((BaseActivity) getActivity()).showDialog(getString(R.string.approve_if_agree) ,
                        getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            // The selection is read when the user confirms, not when the dialog
                            // opens. The cast relies on createPresenter having returned a
                            // BatchApprovePresenter.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ((BatchApprovePresenter)presenter).batchApprove(adapter.getSelectedItems());
                            }
                        }, getString(R.string.cancel), null);
                break;
        }
    }

    /**
     * The click handler is set before initList so that layout clicks reach onClick. The view is
     * inflated without being attached to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_listview,
                container, false);
        binding.setClickHandler(this);
        initList();
        return binding.getRoot();
    }

    /**
     * The parent adapter can return non-row items such as headers, and the instanceof check skips
     * those. In edit mode a row tap opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ApplyListItemModel) {
            ApplyListItemModel model = (ApplyListItemModel) obj;
            if (!editMode) {
                Map<String, String> paramters = new HashMap<>();
                // Logged as a 1-based row number after headers: position 3 with 1 header is logged
                // as "3".
                paramters.put("position", "" + (position + 1 - listPresenter.getHeaderViewsCount()));
                if (checkType == 0) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "待审批申请单列表项", paramters);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-已审批申请单", "已审批申请单列表项", paramters);
                }
                openDetail(model);
            }
        }
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * With nothing selected the footer shows total and the "approve all" label. With, say, 3 of 12
     * selected it shows "3/12" and the "approve" label. Both branches end by syncing the icon to
     * adapter.isAllSelected().
     */
    public void refreshFooter() {
        if (adapter.getSelectedCount() < 1) {
            binding.selectItemText.setText(Html.fromHtml(getString(R.string.approve_total_wait_approval, total)));
            binding.approvalButton.setText(getString(R.string.approve_all_agree));
            binding.checkIcon.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            binding.checkIcon.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.GONE);
            binding.selectItemText.setText(Html.fromHtml(getString(
                    R.string.already_choose, adapter.getSelectedCount() + "/" + total)));
            binding.approvalButton.setText(getString(R.string.approve_agree));
        }
        setAllChecked(adapter.isAllSelected());
    }

    /**
     * Cancels pending requests and removes the receiver registered in onActivityCreated. Both need
     * listPresenter and getActivity() to still be available here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listPresenter.cancelRequests();
        getActivity().unregisterReceiver(changeReceiver);
    }

    /**
     * Called by the adapter whenever its selection changes.
     */
    @Override
    public void onSelectionChanged() {
        refreshFooter();
    }

    public boolean isAdapterEmpty() {
        return adapter.isEmpty();
    }
}
