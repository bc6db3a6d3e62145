/*
 * Shows the expenses that a set of costs can be attached to, and hands the user's choice to a
 * RelatedCostPresenter. onCreate reads the cost list and cost id from the intent and passes them
 * to the presenter's load. The presenter reports back through the AvailableExpenseView methods: it
 * fills the expense list, shows the empty view, opens one of two confirmation popups, broadcasts a
 * close signal or opens the chosen expense's detail. Each cast of the shared presenter field
 * relies on createPresenter having stored a RelatedCostPresenter. The popWindow field always holds
 * the most recently built popup, which its buttons dismiss.
 */
package com.zalmevio.columbus.expense.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.databinding.SelectExpenseActivityBinding;
import com.zalmevio.columbus.expense.adapter.CostListAdapter;
import com.zalmevio.columbus.expense.adapter.ExpenseListAdapter;
import com.zalmevio.columbus.expense.model.AvailableExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.presenter.RelatedCostPresenter;
import com.zalmevio.columbus.expense.view.AvailableExpenseView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectExpenseActivity extends PresenterActivity implements
        AdapterView.OnItemClickListener, AvailableExpenseView,
        LoadingView.LoadingViewClickListener {

    SelectExpenseActivityBinding binding;

    /**
     * Used only inside the cost-choosing popup, where it lists the costs passed to the second
     * appendCostInfo.
     */
    CostListAdapter costAdapter;
    ExpenseListAdapter expenseAdapter;
    /**
     * Set from the "cost_list" extra; it stays null when the intent lacks that key.
     */
    ArrayList<CostModel> costList;
    /**
     * Replaced each time a popup is built, so the dismiss handlers close the latest popup.
     */
    PopupDialog popWindow;

    /**
     * Set from the "cost_id" extra and passed to load; it is also put on the broadcast when
     * moveChoice is false.
     */
    private String costId;

    @Override
    public void initTitle() {
        getTitleBar().setTitle((CharSequence) getString(R.string.expense_select_expense));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button closes the screen with the same transition argument as the
                // back key.
                finishWithTransition(4);
            }
        });
    }

    @Override
    public void initView() {
        // Logs an analytics event once the view is built, with an empty label and no parameter
        // map.
        AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b",
                "\u9875\u9762\u5c55\u793a",
                "\u9009\u62e9\u62a5\u9500\u5355", "", null);

        // The binding exposes the layout's expenseList, which the next lines wire up.
        binding = DataBindingUtil.setContentView(this, R.layout.select_expense_activity);
        // Created here but attached to a ListView only when the cost-choosing popup is shown.
        costAdapter = new CostListAdapter(this);
        expenseAdapter = new ExpenseListAdapter(this);
        binding.expenseList.setAdapter(expenseAdapter);
        // Row taps arrive in onItemClick, which forwards the tapped expense to the presenter.
        binding.expenseList.setOnItemClickListener(this);
        // A tap on the failed-load view arrives in OnLoadingFailedClick.
        getLoadingView().setLoadingViewClickListener(this);

    }

    @Override
    public void onBackPressed() {
        finishWithTransition(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before load, because costId and costList are still null until
        // this runs.
        readIntentExtras();

        ((RelatedCostPresenter) presenter).load(costId, costList);
    }

    /**
     * Both getters return null when their key is absent, so load may receive null arguments.
     */
    public void readIntentExtras() {
        costList = getIntent().getParcelableArrayListExtra("cost_list");
        costId = getIntent().getStringExtra("cost_id");
    }

    /**
     * Assigns the shared presenter field as well as returning it, so later casts of presenter see
     * this instance.
     */
    public RelatedCostPresenter createRelatedCostPresenter() {
        presenter = new RelatedCostPresenter(getApiClient());
        return (RelatedCostPresenter) presenter;
    }

    @Override
    public void OnLoadingEmptyClick(View view) {

    }

    @Override
    public void OnLoadingFailedClick(View view) {
        ((RelatedCostPresenter) presenter).loadAvailableExpenses();
    }

    @Override
    public void setLoading(boolean moveChoice) {
        // Every call sends "cost_detail" = "close". moveChoice picks the second extra: a
        // "typePage" marker when true, the current costId when false.
        Intent intent = new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE");
        if (moveChoice) {
            intent.putExtra("typePage", "move_choice_cost");
        } else {
            intent.putExtra("cost_id", costId);
        }
        intent.putExtra("cost_detail", "close");
        sendBroadcast(intent);
    }

    @Override
    public void showAvailableExpenses(AvailableExpenseListModel availableExpenseList) {
        // The adapter swaps in the model's available list and refreshes the rows.
        expenseAdapter.setAvailableExpenses(availableExpenseList);
    }

    @Override
    public void showEmptyView() {
        getLoadingView().showEmpty(com.zalmevio.columbus.R.drawable.expense_empty, getString(R.string.expense_empty_expense), "");
    }

    /**
     * Builds a single-button popup. The title is formatted from massage and title, the description
     * from title and dexStringBuilder, with a full-width period appended.
     */
    @Override
    public void appendCostInfo(StringBuilder massage, String title, StringBuilder dexStringBuilder) {
        final View contentView = LayoutInflater.from(this)
                .inflate(R.layout.no_cost_type_popwindow, null);
        TextView verifyBtn = (TextView) contentView.findViewById(R.id.verify_btn);
        TextView titleText = (TextView) contentView.findViewById(R.id.no_cost_popwindow_title_tv);
        TextView decText = (TextView) contentView.findViewById(R.id.no_cost_popwindow_dec_tv);

        titleText.setText(getString(com.zalmevio.columbus.R.string.expense_not_add, massage.toString(), title));
        decText.setText(getString(R.string.expense_sure_add, title, dexStringBuilder.toString()) + "。");

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the popWindow field, which is assigned below before the popup is shown and
                // can be tapped.
                popWindow.dismiss();
            }
        });
        // Width is the screen width less 40 dp. For example, if 40 dp comes to 120 px, a 1080 px
        // screen gives a 960 px popup. The height wraps the content.
        popWindow = new PopupDialog(SelectExpenseActivity.this, contentView, ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 40.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setGravity(Gravity.CENTER);
        popWindow.show();
    }

    /**
     * Builds a popup with the same texts as the other overload, plus a list of costModels and a
     * count line. Confirm asks the presenter to loadRelatedCosts and then dismisses; re-choose
     * only dismisses.
     */
    @Override
    public void appendCostInfo(StringBuilder dexStringBuilder, String title, StringBuilder dexStringBuilder2, ArrayList<CostModel> costModels) {

        final View contentView = LayoutInflater.from(this)
                .inflate(R.layout.choose_cost_popwindow, null);
        ListView costListView = (ListView) contentView.findViewById(R.id.cost_listview);
        TextView reChooseBtn = (TextView) contentView.findViewById(R.id.rechoose_btn);
        TextView verifyBtn = (TextView) contentView.findViewById(R.id.verify_btn);
        TextView titleText = (TextView) contentView.findViewById(R.id.cost_popwindow_title_tv);
        TextView decText = (TextView) contentView.findViewById(R.id.cost_popwindow_dec_tv);
        TextView decDecText = (TextView) contentView.findViewById(R.id.cost_popwindow_dec2_tv);

        titleText.setText(getString(com.zalmevio.columbus.R.string.expense_not_add, dexStringBuilder.toString(), title));
        decText.setText(getString(R.string.expense_sure_add, title, dexStringBuilder2.toString()) + "。");
        // The count comes from the list size; three costs put 3 into the format string.
        decDecText.setText(getString(R.string.expense_following_add_expense, costModels.size()));

        reChooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RelatedCostPresenter) presenter).loadRelatedCosts();
                popWindow.dismiss();
            }
        });
        popWindow = new PopupDialog(this, contentView, ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 40.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter keeps the costModels reference itself and notifies the list before it is
        // attached.
        costAdapter.setCosts(costModels);
        costListView.setAdapter(costAdapter);
        popWindow.setOutsideTouchable(true);
        popWindow.setGravity(Gravity.CENTER);
        popWindow.show();
    }

    @Override
    public void showExpenseDetail(ExpenseModel expenseModel) {
        Intent intent = new Intent(this, ExpenseDetailActivity.class);
        // The ExpenseModel is passed whole as the "expense" extra. This screen then finishes, so
        // it does not stay under the detail screen.
        intent.putExtra("expense", expenseModel);
        startActivity(intent);
        finishWithTransition(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> parameters = new HashMap<>();
        // The position is logged 1-based: the first row (position 0) is logged as "1".
        parameters.put("position",
                String.valueOf(position + 1));
        AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b",
                "\u70b9\u51fb\u4e8b\u4ef6",
                "\u9009\u62e9\u62a5\u9500\u5355",
                "\u62a5\u9500\u5355\u5217\u8868", parameters);

        // Only an item that is an ExpenseModel reaches the presenter; a null item, such as a list
        // header's, fails the instanceof check.
        if (parent.getAdapter().getItem(position) instanceof ExpenseModel) {
            ExpenseModel expenseModel = (ExpenseModel) parent.getAdapter()
                    .getItem(position);
            ((RelatedCostPresenter) presenter).setExpense(expenseModel);
        }
    }

    @Override
    public Presenter createPresenter() {
        return createRelatedCostPresenter();
    }
}
