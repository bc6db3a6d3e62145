/*
 * Shows the user's expenses in a refreshable list, filtered by the integer "filter" intent extra,
 * and offers a title-bar entry for creating a new expense. A ListPresenter drives loading, with an
 * ExpenseFilterListLoader as its callback and an ExpenseAdapter as its data source. A receiver for
 * the expense-change action clears the adapter and reloads, so changes broadcast elsewhere reach
 * this list. Creating starts with a form-type choice in a popup dialog, which opens
 * CreateExpenseActivity. Tapping a row opens ExpenseDetailActivity.
 */
package com.zalmevio.columbus.expense.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.databinding.ListviewActivityBinding;
import com.zalmevio.columbus.expense.adapter.ExpenseAdapter;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.list.ExpenseFilterListLoader;
import com.zalmevio.columbus.main.adapter.FormTypeAdapter;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpenseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListviewActivityBinding binding;
    ExpenseAdapter expenseAdapter;
    FormTypeAdapter formTypeAdapter;
    ExpenseFilterListLoader filterLoader;
    ListPresenter listManager;
    /**
     * Filter code from the intent, 0 when the extra is absent. It is given to the loader in
     * initViews.
     */
    private int filter;
    /**
     * Built anew on each showFormTypeDialog call. Its own listeners read this field when clicked,
     * by which time it has been assigned.
     */
    PopupDialog formTypeDialog;

    /**
     * onReceive uses expenseAdapter and listManager, which is why registration happens after
     * initViews. Old rows are cleared before loadData so the reload does not append to them.
     */
    protected BroadcastReceiver expenseChangeReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zalmevio.columbus.action.EXPENSE_CHANGE".equals(action)) {
                expenseAdapter.clearExpenses();
                listManager.loadData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readFilter must come before initViews, which hands filter to the loader. The receiver is
        // registered last, once the adapter and list presenter it uses exist.
        readFilter();
        setupTitleBar();
        initViews();
        registerExpenseReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending list requests are cancelled first, then the receiver is unregistered so no
        // broadcast can start a load after destroy.
        listManager.cancelRequests();
        if (expenseChangeReceiver != null) {
            unregisterReceiver(expenseChangeReceiver);
        }
    }


    public void initViews() {
        AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b", "\u9875\u9762\u5c55\u793a", "\u6211\u7684\u62a5\u9500\u5355", "", null);
        // The binding is created here, and getLoadingView reads it, so ListPresenter gets a valid
        // loading view only because this line runs first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_listview);
        formTypeAdapter = new FormTypeAdapter(this);
        expenseAdapter = new ExpenseAdapter(this);
        binding.listView.setOnItemClickListener(this);
        filterLoader = new ExpenseFilterListLoader();
        filterLoader.setFilter(filter);
        // The loader is bound as callback and the adapter set as data source before the first
        // loadData, which starts fetching right away.
        listManager = new ListPresenter(this, getLoadingView(), binding.listView);
        listManager.bindCallback(filterLoader);
        listManager.setDataSource(expenseAdapter);
        listManager.loadData();
    }

    @Override
    public LoadingView getLoadingView() {
        // Valid only after initViews has set the content view.
        return binding.loadingView;
    }

    public void readFilter() {
        Intent intent = getIntent();
        // An absent extra gives 0.
        filter = intent.getIntExtra("filter", 0);
    }

    public void registerExpenseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        registerReceiver(expenseChangeReceiver, filter);
    }

    public void setupTitleBar() {
        getTitleBar().setTitle(getString(R.string.my_expense_title));
        // The form-type picker opens only when expenses are enabled in the configuration and at
        // least one expense type exists. Otherwise a toast names whichever check failed.
        getTitleBar().addRightViewItem("expense_list", createSubmitTitleView(true, getString(R.string.expense_expense)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b", "\u70b9\u51fb\u4e8b\u4ef6", "\u6211\u7684\u62a5\u9500\u5355", "\u521b\u5efa\u62a5\u9500\u5355", null);
                if (ConfigurationManager.getInstance().isExpenseEnabled()) {
                    if (ConfigurationManager.getInstance().getExpenseTypes().size() > 0) {
                        showFormTypeDialog(ConfigurationManager.getInstance().getExpenseTypes());
                    } else {
                        showToast(getString(R.string.expense_not_apply_toast));
                    }
                } else {
                    showToast(ExpenseListActivity.this.getString(R.string.not_open_toast));
                }
            }
        });
    }

    /**
     * A new view and a new PopupDialog are built on each call, while the shared formTypeAdapter
     * just gets the new items. The close button and a row tap both dismiss the dialog through the
     * field set at the end of this method.
     */
    public void showFormTypeDialog(ArrayList<FormTypeModel> formTypes) {
        View formTypeDialogView = LayoutInflater.from(this).inflate(R.layout.form_type_dialog, null);
        ((TextView) formTypeDialogView.findViewById(R.id.dialog_title)).setText(getString(R.string.select_expense_type));
        formTypeDialogView.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formTypeDialog.dismiss();
            }
        });
        ListView formTypeListView = (ListView) formTypeDialogView.findViewById(R.id.form_type_listview);
        formTypeAdapter.setItems(formTypes);
        formTypeListView.setAdapter(formTypeAdapter);
        formTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpenseListActivity.this, CreateExpenseActivity.class);
                // The chosen FormTypeModel travels as "form_type", the extra CreateExpenseActivity
                // reads in onCreate.
                intent.putExtra("form_type", (FormTypeModel) parent.getAdapter().getItem(position));
                startActivityWithTransition(intent, 1);
                formTypeDialog.dismiss();
            }
        });
        // The width is the screen width minus 30 dp. For example, if dpToPx(30) gives 90 on a 1080
        // px screen, the dialog is 990 px wide, and its height wraps the content.
        formTypeDialog = new PopupDialog(this, formTypeDialogView
                , ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        formTypeDialog.setFocusable(true);
        formTypeDialog.setGravity(Gravity.CENTER);
        formTypeDialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // header和footer点击没有跳转
        if (!(parent.getAdapter().getItem(position) instanceof ExpenseModel)) {
            return;
        }
        HashMap<String, String> eventValue = new HashMap<String, String>();
        // Reported as a 1-based row among the data rows. With one header view, a tap at adapter
        // position 1 logs "1".
        eventValue.put("position", String.valueOf(position + 1 - binding.listView.getRefreshableView().getHeaderViewsCount()));
        AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b", "\u70b9\u51fb\u4e8b\u4ef6", "\u6211\u7684\u62a5\u9500\u5355", "\u62a5\u9500\u5355\u5217\u8868", eventValue);

        // Safe to cast only because of the instanceof check above. The whole model is passed to
        // the detail screen as "expense".
        ExpenseModel expense = (ExpenseModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, ExpenseDetailActivity.class);
        intent.putExtra("expense", expense);
        startActivity(intent);
    }


}
