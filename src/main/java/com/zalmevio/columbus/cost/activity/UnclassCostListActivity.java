/*
 * Lists the costs not yet on an expense form and sends the picked ones on to
 * SelectExpenseActivity. onCreate wires the adapter into a ListPresenter, reads the intent extras
 * and hands mode, cost type and expense id to the CostSubmitPresenter. The presenter answers
 * through the CitySelectorView methods: showCityOptions binds a CostListLoader and showCityHint
 * starts loading. Load results come back through ListCallback, where a first page resets the picks
 * and applies pendingCostId once. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, reloads the list when costs or expense forms change, including after notifySubmitted
 * sends those same actions.
 */
package com.zalmevio.columbus.cost.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.cost.adapter.UnclassedCostAdapter;
import com.zalmevio.columbus.cost.model.CostListModel;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.presenter.CostSubmitPresenter;
import com.zalmevio.columbus.cost.view.CitySelectorView;
import com.zalmevio.columbus.databinding.UnclassedCostListActivityBinding;
import com.zalmevio.columbus.expense.activity.SelectExpenseActivity;
import com.zalmevio.columbus.list.CostListLoader;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.list.ListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The costs recorded but not yet on an expense form (Home, "not added to an expense form"). Costs
 * are picked with their check marks or all at once, and the add button takes them to
 * SelectExpenseActivity to choose the form. The header records a new cost. Opened after a cost is
 * recorded from Home, with that cost ("cost_id") already picked.
 */
public class UnclassCostListActivity extends PresenterActivity<CostSubmitPresenter> implements View.OnClickListener,
        CitySelectorView, UnclassedCostAdapter.OnSelectionChangedListener, ListCallback<CostListModel> {

    /**
     * Set in onCreate before anything else uses it; onClick tells the tapped view apart by
     * comparing it with this binding's children.
     */
    UnclassedCostListActivityBinding binding;
    UnclassedCostAdapter adapter;
    ListPresenter listPresenter;

    /** The expense form the costs go to, or null when the form is chosen afterwards. */
    String expenseId;
    /** A cost to pick once the list has loaded. */
    String pendingCostId;

    /**
     * Reloads the list on either action added to the filter in onCreate; it is registered from
     * onCreate until onDestroy.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    };

    @Override
    public CostSubmitPresenter createPresenter() {
        return new CostSubmitPresenter(getApiClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_unclassed_cost_list);
        // Routes the layout's clicks to onClick.
        binding.setCallback(this);
        // getTitleText and getAddButtonText are protected, so an override can change the wording
        // without touching this method.
        getTitleBar().setTitle(getTitleText());
        binding.addButton.setText(getAddButtonText());

        adapter = new UnclassedCostAdapter(this);
        adapter.setOnSelectionChangedListener(this);
        // ListPresenter drives the loading view and the list; the adapter is its data source, and
        // this activity gets the load results through ListCallback.
        listPresenter = new ListPresenter(this, binding.loadingView, binding.costList);
        listPresenter.setDataSource(adapter);
        listPresenter.bindTask(this);
        listPresenter.setEmptyHint(R.drawable.all_list_empty, getString(R.string.cost_unclassed_empty));
        // Run once with the still empty adapter, so the count text, check icon and bar start in
        // their empty state, with the bar hidden.
        onSelectionChanged();

        // Either extra may be absent: expenseId then stays null, and no cost is picked after
        // loading.
        expenseId = getIntent().getStringExtra("expense_id");
        pendingCostId = getIntent().getStringExtra("cost_id");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE");
        filter.addAction("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        registerReceiver(changeReceiver, filter);

        // mode is 0 when the extra is absent. Nothing is loaded here: showCityOptions binds the
        // CostListLoader and showCityHint starts the first load.
        presenter.setApplyInfo(getIntent().getIntExtra("mode", 0), getIntent().getStringExtra("cost_type_id"), expenseId);
        presenter.loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Paired with registerReceiver in onCreate, so no reload can reach the activity once it is
        // gone.
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    @Override
    public LoadingView getLoadingView() {
        return binding.loadingView;
    }

    protected String getTitleText() {
        return getString(R.string.cost_unclassed_title);
    }

    protected String getAddButtonText() {
        return getString(R.string.cost_add_to_expense);
    }

    /**
     * Takes the picked costs on to the choice of an expense form.
     */
    protected void addSelectedCosts() {
        // With nothing picked, the user gets the toast text from getSearchText and nothing is
        // opened.
        List<CostModel> costs = adapter.getSelectedCosts();
        if (costs.size() == 0) {
            showToast(getSearchText());
            return;
        }
        // Joins the ids with commas and no trailing comma: picks with ids 7, 9 and 12 give
        // "7,9,12".
        StringBuilder costIds = new StringBuilder();
        for (CostModel cost : costs) {
            if (costIds.length() > 0) {
                costIds.append(",");
            }
            costIds.append(cost.costId);
        }
        Intent intent = new Intent(this, SelectExpenseActivity.class);
        // SelectExpenseActivity gets the cost objects as a parcelable list and their ids as one
        // joined string; request code 1.
        intent.putParcelableArrayListExtra("cost_list", new ArrayList<CostModel>(costs));
        intent.putExtra("cost_id", costIds.toString());
        startActivityWithTransition(intent, 1);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.addButton) {
            addSelectedCosts();
        } else if (v == binding.selectLayout) {
            // The select-all row toggles. The count check means an empty selection never counts as
            // all picked, so with nothing picked it always goes to reloadSelection; only when
            // every cost is picked are the picks cleared.
            if (adapter.getSelectedCount() > 0 && adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.reloadSelection();
            }
        } else if (v == binding.headerLayout) {
            // A cost recorded here goes straight onto the form this list adds to, if there is one.
            Intent intent = new Intent(this, CreateCostActivity.class);
            if (!TextUtils.isEmpty(expenseId)) {
                intent.putExtra("expense_id", expenseId);
            }
            // Same request code 1 as the add flow.
            startActivityWithTransition(intent, 1);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Run by the adapter on every pick change and from the load callbacks. The checked icon
        // needs at least one pick and every cost picked, so an empty list never shows as all
        // picked.
        int count = adapter.getSelectedCount();
        binding.selectedCountText.setText(getString(R.string.cost_selected_count, count));
        binding.radioIcon.setImageResource(count > 0 && adapter.isAllSelected()
                ? R.drawable.choose_checked : R.drawable.choose_unchecked);
        // The bar is only of use while there is something to pick.
        binding.costBarLayout.setVisibility(adapter.getUnclassifiedCosts().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadSuccess(int loadType, CostListModel data, boolean hasMore, Exception e) {
        // loadType 0 is the first page; any other value is a further page, where the picks are
        // kept and only the bar is refreshed.
        if (loadType == 0) {
            // A fresh first page holds new cost objects, so the old picks no longer match.
            adapter.clearSelection();
            // Picks the cost named by the intent at most once: the first match is picked, and
            // pendingCostId is cleared whether or not one was found, so later reloads don't pick
            // it again.
            if (!TextUtils.isEmpty(pendingCostId)) {
                for (CostModel cost : adapter.getUnclassifiedCosts()) {
                    if (pendingCostId.equals(cost.costId)) {
                        adapter.selectCost(cost);
                        break;
                    }
                }
                pendingCostId = null;
            }
        } else {
            onSelectionChanged();
        }
    }

    @Override
    public void onLoadFailed(int loadType, CostListModel data, Exception e) {
        // Refreshes the bar, which hides when the adapter holds no costs after a failed load.
        onSelectionChanged();
    }

    // region CitySelectorView

    @Override
    public void showCityOptions(int mode, String costTypeIds) {
        // The mode goes to the adapter before the loader is bound; costTypeIds passes unchanged to
        // the CostListLoader.
        adapter.setMode(mode);
        listPresenter.bindCallback(new CostListLoader(costTypeIds));
    }

    @Override
    public void showCityHint(int mode, String costTypeIds) {
        // Starts a load with the callback bound in showCityOptions.
        listPresenter.loadData();
    }

    @Override
    public void clearSearch() {
        // Drops the picks only; the loaded costs stay listed.
        adapter.clearSelection();
    }

    @Override
    public String getSearchText() {
        // Returns the toast text addSelectedCosts shows when nothing is picked, not any search
        // text.
        return getString(R.string.cost_select_none_toast);
    }

    @Override
    public void setSubmitting(boolean submitting) {
        // true shows the progress dialog through showProgress(true); false dismisses it.
        if (submitting) {
            showProgress(true);
        } else {
            dismissProgress();
        }
    }

    @Override
    public void hideSubmitLoading() {
        dismissProgress();
    }

    @Override
    public String getFailMessage() {
        return getString(R.string.abnormal);
    }

    @Override
    public void refreshList() {
        // Also run by changeReceiver on every matching broadcast.
        listPresenter.loadData();
    }

    @Override
    public void notifySubmitted() {
        // The expense detail and this kind of list refresh themselves on these.
        sendBroadcast(new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE"));
        sendBroadcast(new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE"));
    }

    // endregion CitySelectorView
}
