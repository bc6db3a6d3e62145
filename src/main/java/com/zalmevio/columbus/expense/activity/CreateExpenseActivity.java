/*
 * Hosts the form for creating or editing an expense. It reads the form type and expense id from
 * the launching intent, hands them to an ExpenseFormPresenter, and renders what the presenter
 * pushes back through the ExpenseDetailView callbacks. The layout, data binding and Lego field
 * container are built only in setEditable, so every callback that touches binding or legoManager
 * relies on setEditable having run first. Form state survives recreation as JSON plus Lego item
 * states, and the initial load runs only when there is no saved state. Both submit controls go
 * through the presenter's submit, and the presenter ends the screen through showStatus or
 * showExpense.
 */
package com.zalmevio.columbus.expense.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.databinding.ActivityCreateExpenseBinding;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.presenter.ExpenseFormPresenter;
import com.zalmevio.columbus.expense.view.ExpenseDetailView;
import com.zalmevio.columbus.lego.LegoContainerFragment;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.lego.view.LegoCostCenterView;
import com.zalmevio.columbus.lego.view.LegoSingleText;
import com.zalmevio.columbus.user.activity.PersonalInfoActivity;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.Presenter;

import java.util.List;

public class CreateExpenseActivity extends PresenterActivity implements ExpenseDetailView, View.OnClickListener {

    /**
     * Assigned only in setEditable and reassigned on each call; null before the first call.
     */
    ActivityCreateExpenseBinding binding;
    LegoContainerFragment legoManager;
    /**
     * Copied from setEditable's flag; picks the create or edit wording for titles, buttons and
     * analytics labels.
     */
    boolean isCreateMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, which is passed on to setup unchanged.
        FormTypeModel formTypeModel = getIntent().getParcelableExtra("form_type");
        String expenseId = getIntent().getStringExtra("expense_id");
        ((ExpenseFormPresenter) presenter).setup(formTypeModel, expenseId);

        ((ExpenseFormPresenter) presenter).setLegoManager(legoManager);
        // legoManager, handed over just above, is whatever setEditable has assigned by this point.
        // On recreation the analytics event and the fresh load are skipped, because
        // onRestoreInstanceState refills the form from the saved state instead.
        if (savedInstanceState == null) {
            AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b", "\u9875\u9762\u5c55\u793a", "\u521b\u5efa\u62a5\u9500\u5355", "", null);
            ((ExpenseFormPresenter) presenter).loadData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while the presenter has no expense. Otherwise the expense goes in as
        // JSON under "form", next to the Lego items' own states, and onRestoreInstanceState reads
        // both back.
        ExpenseModel expenseModel = ((ExpenseFormPresenter) presenter).getExpense();
        if (expenseModel != null) {
            outState.putString("form",JsonUtils.toJson(expenseModel));
            legoManager.saveItemStates(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Mirrors the save: the presenter shows the restored expense first, then the Lego items
        // get their saved states back.
        ExpenseModel expenseModel = JsonHelper.fromJson(savedInstanceState.getString("form"), ExpenseModel.class);
        if(expenseModel != null) {
            ((ExpenseFormPresenter) presenter).showExpense(expenseModel);
            legoManager.restoreItemStates(savedInstanceState);
        }
    }

    /**
     * Every presenter call in this class casts presenter to ExpenseFormPresenter, so this factory
     * must keep returning that type or those casts fail.
     */
    public ExpenseFormPresenter createPresenter() {
        return new ExpenseFormPresenter(getApiClient());
    }
    public Presenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Builds the whole screen: the title bar, the content layout and binding, the bottom button
     * text and the Lego container. Each call sets the content view again and takes a new
     * legoManager from replaceFragment.
     */
    @Override
    public void setEditable(boolean editable) {
        this.isCreateMode = editable;
        setupTitleBar();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_expense);
        binding.setClickHandler(this);
        binding.button.setText(editable? getString(R.string.expense_create_expense): getString(R.string.expense_save_expense));

        legoManager = replaceFragment(R.id.lego_container);
        // Tapping the failed-load state reruns the presenter's load; tapping the empty state does
        // nothing.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View view) {
                ((ExpenseFormPresenter) presenter).loadData();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code used when the supervisor entry opens PersonalInfoActivity.
        // The profile is shown again for any result code, including a cancel.
        if (requestCode == 1) {
            ((ExpenseFormPresenter) presenter).showUserProfile();
        }
    }

    /**
     * Reads isCreateMode, so setEditable sets the flag before calling this.
     */
    public void setupTitleBar() {
        getTitleBar().setTitle(isCreateMode? getString(R.string.expense_create_expense) : getString(R.string.expense_edit_expense));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing, so it does not stay up over the next
                // screen.
                hideKeyboard(v);
                CreateExpenseActivity.this.finishWithTransition(4);
            }
        });

        // Same path as the bottom button: the right-hand item logs the click with a create or save
        // label, hides the keyboard and calls submit.
        getTitleBar().addRightViewItem("create_expense_form", createTextSubmitView(isCreateMode ? getString(R.string.expense_create) : getString(R.string.save)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b", "\u70b9\u51fb\u4e8b\u4ef6", "\u521b\u5efa\u62a5\u9500\u5355", isCreateMode? "\u521b\u5efa": "\u4fdd\u5b58", null);
                hideKeyboard(v);
                ((ExpenseFormPresenter) presenter).submit();
            }
        });
    }

    /**
     * An expense is returned to the caller as the "expense" extra with RESULT_OK only when it is
     * non-null. With null the activity still finishes, without setting a result.
     */
    @Override
    public void showStatus(ExpenseModel expense) {
        if (expense != null) {
            Intent intent = new Intent();
            intent.putExtra("expense", expense);
            setResult(RESULT_OK, intent);
        }
        finishWithTransition(4);
    }

    @Override
    public void showExpense(ExpenseModel expense) {
        Intent intent=new Intent(this, ExpenseDetailActivity.class);
        intent.putExtra("expense", expense);
        startActivity(intent);
        finishWithTransition(2);
    }

    @Override
    public void showUserPermission(boolean createMode, UserProfileModel superProfile) {
        if (createMode) {
            binding.tvExpenseAction.setVisibility(View.GONE);
        } else if (superProfile != null){
            if ("-1".equals(superProfile.userId)) {
                binding.tvExpenseAction.setVisibility(View.GONE);
            } else {
                binding.tvExpenseAction.setVisibility(View.VISIBLE);
                if ("0".equals(superProfile.userId) || TextUtils.isEmpty(superProfile.userId)) {
                    binding.tvExpenseAction.setText(getString(R.string.no_superior));
                } else {
                    binding.tvExpenseAction.setText(this.getString(R.string.update_superior, superProfile.fullName));
                }
            }
        }
    }


    @Override
    public void showCustomFields(FormTypeModel formTypeModel, List<LegoViewModel> formModels) {
        binding.tvExpenseTitle.setText(formTypeModel.title);
        binding.tvExpenseDesc.setText(formTypeModel.content);
        legoManager.clearItems();
        legoManager.addModels(formModels, true);
        legoManager.rebuildViews();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (legoManager.hasItemOfType(LegoViewType.COST_CENTER_VIEW)) {
            List<?> itemList = legoManager.getItemsOfType(LegoViewType.COST_CENTER_VIEW);
            LegoCostCenterView costCenterView = (LegoCostCenterView) itemList.get(0);
            costCenterView.setDisplayEnabled(refreshing);
        }
    }

    @Override
    public void showMessage(String message) {
        LegoSingleText textItem = ((LegoSingleText) legoManager.findItemByName(
                "title"));
        if (textItem != null) {
            textItem.setText(message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Requires binding, since the keyboard is hidden through tvExpenseTitle.
        hideKeyboard(binding.tvExpenseTitle);
        finishWithTransition(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_supervisor:
                // Request code 1 is matched in onActivityResult, which reloads the profile after
                // the user returns.
                startActivityForResult(new Intent(this, PersonalInfoActivity.class), 1);
                break;
            case R.id.btn_create_expense:
                // The analytics label differs between create and edit mode. The submit itself is
                // the same call the title-bar item makes.
                AnalysisLogger.logEvent("\u62a5\u9500\u6d41\u7a0b", "\u70b9\u51fb\u4e8b\u4ef6", "\u521b\u5efa\u62a5\u9500\u5355", isCreateMode ? "\u521b\u5efa\u62a5\u9500\u5355" : "\u7f16\u8f91\u62a5\u9500\u5355", null);
                hideKeyboard(v);
                ((ExpenseFormPresenter) presenter).submit();
                break;
            default:
                break;
        }
    }

    @Override
    public String[] getOptionTitles() {
        return new String[]{getString(R.string.expense_name), getString(R.string.expense_sketch_desc_hint)};
    }

    @Override
    public String[] getOptionValues() {
        return new String[]{getString(R.string.cost_center), getString(R.string.select_cost_center_hint)};
    }

    @Override
    public void onRefresh() {
        sendBroadcast(new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE"));
    }

    @Override
    public void onLoadMore() {
        sendBroadcast(new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE"));
    }

}
