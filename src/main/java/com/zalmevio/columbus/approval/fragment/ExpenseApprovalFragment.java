/*
 * Shows the expense claims either waiting for approval or already approved, and in edit mode lets
 * the user select claims and approve them together after a confirm dialog. onCreateView inflates
 * the binding and calls initList, which reads check_type, connects an ExpenseListLoader and the
 * adapter to a ListPresenter, and starts the first load. Selection changes come back through
 * onSelectionChanged into refreshFooter, which also totals the selected claims' costMoney into a
 * money label. After a batch approval, clearList broadcasts EXPENSE_CHANGE; the receiver
 * registered in onActivityCreated turns that into a reload.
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
import com.zalmevio.columbus.approval.activity.ExpenseApprovalActivity;
import com.zalmevio.columbus.approval.adapter.ExpenseApprovalAdapter;
import com.zalmevio.columbus.approval.presenter.BatchExpenseApprovePresenter;
import com.zalmevio.columbus.approval.view.ApprovalListView;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.base.presenter.PresenterFragment;
import com.zalmevio.columbus.databinding.ListviewActivityBinding;
import com.zalmevio.columbus.expense.activity.ExpenseDetailActivity;
import com.zalmevio.columbus.expense.model.ExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.list.ExpenseListLoader;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.mvp.list.ListCallback;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.HashMap;
import java.util.Map;

public class ExpenseApprovalFragment extends PresenterFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, ExpenseApprovalAdapter.ExpenseSelectionListener, ApprovalListView, ListCallback<ExpenseListModel> {
    /**
     * Created in initList. It holds the expense rows and the selection used by refreshFooter and
     * the approve button.
     */
    private ExpenseApprovalAdapter adapter;
    private ListviewActivityBinding binding;
    private ListPresenter listPresenter;
    /**
     * Set only by setEditMode. While true, taps do not open details, and successful loads clear
     * the selection.
     */
    private boolean editMode;
    /**
     * Tracks the check icon through setAllChecked, and onLoadFailed reads it.
     */
    private boolean allChecked;
    /**
     * Taken from model.total on each non-null successful load, and 0 before the first one.
     */
    private int total;
    private int checkType; // 0待审批 1已审批

    /**
     * Reloads on EXPENSE_CHANGE, including the broadcast this fragment's own clearList sends.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.EXPENSE_CHANGE".equals(intent.getAction())) {
                listPresenter.loadData();
            }
        }
    };

    /**
     * Needs binding to be assigned, so it runs from onCreateView after inflation. A missing
     * check_type reads as 0.
     */
    private void initList() {
        checkType = getArguments().getInt("check_type");
        adapter = new ExpenseApprovalAdapter(getActivity());

        ExpenseListLoader loader = new ExpenseListLoader(checkType);
        listPresenter = new ListPresenter(getActivity(), binding.loadingView, binding.listView);
        listPresenter.bindCallback(loader);
        listPresenter.setDataSource(adapter);
        listPresenter.setShowNetworkStatus(true);
        listPresenter.bindTask(this);
        listPresenter.setOnItemClickListener(this);

        // The adapter listener and click handler are set here, before the first load. This is
        // unlike the application fragment, which sets its click handler in onCreateView.
        adapter.setListener(this);
        binding.setClickHandler(this);

        if (checkType == 0) {
            listPresenter.setEmptyHint(R.drawable.business_trip_empty,
                    getActivity().getString(R.string.approve_not_wait_approval_expense));
        } else {
            listPresenter.setEmptyHint(R.drawable.business_trip_empty,
                    getActivity().getString(R.string.approve_not_already_approval_expense));
        }

        listPresenter.loadData();
    }

    /**
     * Applies selectAll again after a failed load if the header was all-checked, keeping the
     * selection consistent with the icon.
     */
    @Override
    public void onLoadFailed(int loadType, ExpenseListModel model, Exception e) {
        if (allChecked) {
            adapter.selectAll();
        }
    }

    /**
     * A null model changes nothing. In edit mode a new result clears the selection and unchecks
     * the icon.
     */
    @Override
    public void onLoadSuccess(int loadType, ExpenseListModel model, boolean transferList, Exception e) {
        if (model != null) {
            total = model.total;
            if (editMode) {
                setAllChecked(false);
                adapter.clearSelection();
            }
        }
    }

    /**
     * Passes the claim to the detail screen under the extra key "expense".
     */
    public void openDetail(ExpenseModel model) {
        Intent intent = new Intent(getActivity(),
                ExpenseDetailActivity.class);
        intent.putExtra("expense", model);
        startActivity(intent);
    }

    /**
     * The adapter is switched before refreshFooter reads it. The approve bar shows only in edit
     * mode with at least one row.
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
     * The EXPENSE_CHANGE broadcast also reaches changeReceiver and reloads this list;
     * APPROVAL_TOTAL_CHANGE goes to any listener of approval counts.
     */
    @Override
    public void clearList() {
        Intent intent = new Intent(
                "com.zalmevio.columbus.action.EXPENSE_CHANGE");
        getActivity().sendBroadcast(intent);
        Intent totalIntent = new Intent(
                "com.zalmevio.columbus.action.APPROVAL_TOTAL_CHANGE");
        getActivity().sendBroadcast(totalIntent);
    }

    /**
     * Requires the host to be an ExpenseApprovalActivity, otherwise the cast throws.
     */
    @Override
    public void refreshList() {
        ((ExpenseApprovalActivity)getActivity()).setBatchMode(false);
    }

    public void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        getActivity().registerReceiver(changeReceiver, filter);
    }

    /**
     * Updates only the flag and the icon. Changing the selection is left to the caller.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        if (allChecked) {
            binding.checkIcon.setImageResource(R.drawable.choose_checked);
        } else {
            binding.checkIcon.setImageResource(R.drawable.choose_unchecked);
        }
    }

    public BatchExpenseApprovePresenter buildPresenter() {
        return new BatchExpenseApprovePresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Registering here guarantees an attached activity, and onDestroy unregisters it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerChangeReceiver();
    }

    /**
     * The toggle flips allChecked, then selects or clears all rows according to its new value. The
     * approve button logs "approve all" when its text is still the no-selection label, then asks
     * for confirmation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radiobtn:
                setAllChecked(!allChecked);
                if (allChecked) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批申请单", "全选", null);
                    adapter.selectAll();
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批申请单", "取消全选", null);
                    adapter.clearSelection();
                }

                break;
            case R.id.approval_btn:
                if (getString(R.string.approve_all_agree).equals(binding.approvalButton.getText().toString())) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批申请单", "全部审批同意", null);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批申请单", "同意", null);
                }
                ((BaseActivity) getActivity()).showDialog(getString(R.string.approve_if_agree),
                        getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            // Reads the selection at confirm time. The cast relies on
                            // createPresenter returning a BatchExpenseApprovePresenter.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ((BatchExpenseApprovePresenter) presenter).batchApprove(adapter.getSelectedItems());
                            }
                        }, getString(R.string.cancel), null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_listview,
                container, false);
        initList();
        return binding.getRoot();
    }

    /**
     * Cancels outstanding requests and unregisters the receiver. Both assume initList and
     * onActivityCreated ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listPresenter.cancelRequests();
        getActivity().unregisterReceiver(changeReceiver);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only ExpenseModel items open details, so header rows are skipped. Edit mode suppresses
     * navigation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ExpenseModel) {
            ExpenseModel model = (ExpenseModel) obj;
            if (!editMode) {
                Map<String, String> paramters = new HashMap<>();
                // Logs a 1-based row number after headers, for example position 2 with 1 header
                // gives "2".
                paramters.put("position", "" + (position + 1 - listPresenter.getHeaderViewsCount()));

                if (checkType == 0) {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-待审批申请单", "待审批申请单列表项", paramters);
                } else {
                    AnalysisLogger.logEvent("审批流程", "点击事件", "报销单审批-已审批申请单", "已审批申请单列表项", paramters);
                }
                openDetail(model);
            }
        }
    }

    /**
     * With no selection it shows total, hides the money labels and uses the "approve all" text.
     * Otherwise it shows "selected/total", the money total and the "approve" text. In both cases
     * it then syncs the icon from adapter.isAllSelected().
     */
    public void refreshFooter() {
        if (adapter.getSelectedCount() < 1) {
            binding.selectItemText.setText(Html.fromHtml(getString(R.string.approve_total_wait_approval, total)));
            binding.approvalButton.setText(getString(R.string.approve_all_agree));
            binding.checkIcon.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.totalText.setVisibility(View.GONE);
            binding.totalMoneyText.setVisibility(View.GONE);
        } else {
            binding.totalText.setVisibility(View.VISIBLE);
            binding.totalMoneyText.setVisibility(View.VISIBLE);
            binding.checkIcon.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.GONE);
            binding.selectItemText.setText(Html.fromHtml(getString(
                    R.string.already_choose, adapter.getSelectedCount() + "/" + total)));
            binding.approvalButton.setText(getString(R.string.approve_agree));

            // sum of the selected expenses' amounts
            double sum = 0d;
            for (int i = 0;i<adapter.getSelectedItems().size();i++){
                // Each costMoney is parsed as a decimal string. For "120.5" and "80" the sum is
                // 200.5. A null or non-numeric value makes Double.valueOf throw.
                sum += Double.valueOf(adapter.getSelectedItems().get(i).costMoney);
            }
            // The double is turned into a string before formatting, so 200.5 goes in as "200.5"
            // and the formatted result is shown after the "¥ " prefix.
            String s = NumberFormatUtils.formatThousands(String.valueOf(sum));
            binding.totalMoneyText.setText("¥ " + s);
        }
        setAllChecked(adapter.isAllSelected());
    }

    /**
     * The adapter's callback, so every selection change recomputes the count and the money sum.
     */
    @Override
    public void onSelectionChanged() {
        refreshFooter();
    }

    public boolean isAdapterEmpty() {
        return adapter.isEmpty();
    }
}
