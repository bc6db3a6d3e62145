/*
 * Runs the create and edit form as the view half of ApplyFormPresenter. PresenterActivity builds
 * the presenter through createPresenter, and the presenter calls back through ApplyFormView. In
 * onCreate, init makes the presenter call showSubmitResult. That call builds the title bar, the
 * layout and the lego container, which is then handed to the presenter before the form loads. The
 * form survives recreation as JSON plus the lego item states. Both the title-bar button and the
 * bottom action button call validateAndSubmit. The presenter then answers with showFormItem,
 * showFormHeader, finishForm or refreshForm.
 */
package com.zalmevio.columbus.apply.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyFormModel;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.presenter.ApplyFormPresenter;
import com.zalmevio.columbus.apply.view.ApplyFormView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.databinding.ActivityCreateApplyBinding;
import com.zalmevio.columbus.lego.LegoContainerFragment;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.callback.LegoPage;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.lego.view.LegoCostCenterView;
import com.zalmevio.columbus.lego.view.LegoSingleText;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.Presenter;

import java.util.List;

/**
 * Screen for creating an apply form, or editing one that was returned or cancelled. Started with
 * the form type in "form_type" and, when editing, the apply id in "apply_id"; an edit hands the
 * saved apply back under "apply".
 */
public class CreateApplyActivity extends PresenterActivity implements ApplyFormView, View.OnClickListener {

    /**
     * Null until showSubmitResult runs; getLoadingView returns null before that.
     */
    ActivityCreateApplyBinding binding;
    /**
     * Assigned in showSubmitResult, so it exists only after the presenter's init has called back.
     */
    LegoContainerFragment legoManager;
    /**
     * Set in showSubmitResult before setupTitleBar reads it; it picks the titles, button texts and
     * analytics labels.
     */
    boolean isCreateMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormTypeModel formType = getIntent().getParcelableExtra("form_type");
        String applyId = getIntent().getStringExtra("apply_id");
        // init builds the layout and the lego container through showSubmitResult.
        ((ApplyFormPresenter) presenter).init(formType, applyId);
        ((ApplyFormPresenter) presenter).setLegoManager(legoManager);
        // After recreation the form comes back from onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            // The page-view event is logged only on a fresh start, with labels that differ between
            // create and edit.
            AnalysisLogger.logEvent("申请流程", "页面展示", isCreateMode ? "创建申请单" : "编辑申请单", "", null);
            ((ApplyFormPresenter) presenter).loadForm();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the presenter holds no form yet, so the empty check in
        // onRestoreInstanceState skips restoring.
        if (((ApplyFormPresenter) presenter).hasApplyForm()) {
            outState.putString("form", ((ApplyFormPresenter) presenter).serializeForm());
            // The lego field states go into the same bundle, so entered values come back with the
            // form.
            legoManager.saveItemStates(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the presenter and legoManager already exist; the form is
        // shown again before the item states are put back.
        super.onRestoreInstanceState(savedInstanceState);
        String form = savedInstanceState.getString("form");
        if (!TextUtils.isEmpty(form)) {
            ((ApplyFormPresenter) presenter).showForm(JsonHelper.fromJson(form, ApplyFormModel.class));
            legoManager.restoreItemStates(savedInstanceState);
        }
    }

    @Override
    public Presenter createPresenter() {
        // The presenter gets the activity's API client for its requests.
        return new ApplyFormPresenter(getApiClient());
    }

    @Override
    public LoadingView getLoadingView() {
        return binding == null ? null : binding.globalLoadingView;
    }

    @Override
    public void showSubmitResult(boolean isNew, String title, String content) {
        this.isCreateMode = isNew;
        // Called after isCreateMode is assigned, because the title bar texts depend on it.
        setupTitleBar();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_apply);
        binding.setClickHandler(this);
        // The bottom button reads submit for a new apply and save for an edit.
        binding.actionText.setText(isNew ? getString(R.string.apply_submit) : getString(R.string.save));
        binding.createApplyTitleNameText.setText(title);
        binding.createApplyDescribeText.setText(content);
        showSupervisor();

        // The container fragment is replaced every time this runs, so earlier items do not carry
        // over.
        legoManager = replaceFragment(R.id.create_apply_container);
        // A tap on a failed load retries loadForm; a tap on the empty state does nothing.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View view) {
                ((ApplyFormPresenter) presenter).loadForm();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {

            }
        });
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(isCreateMode ? getString(R.string.apply_create_title) : getString(R.string.apply_edit_title));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Cancel closes without setting a result.
                finishWithTransition(4);
            }
        });
        // The title-bar item is keyed "create_apply_form" and shows submit or save, as the bottom
        // button does.
        getTitleBar().addRightViewItem("create_apply_form", createTextSubmitView(isCreateMode ? getString(R.string.submit) : getString(R.string.save)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("申请流程", "点击事件", isCreateMode ? "创建申请单" : "编辑申请单", isCreateMode ? "提交" : "保存", null);
                hideKeyboard(v);
                ((ApplyFormPresenter) presenter).validateAndSubmit();
            }
        });
    }

    /**
     * The superior who approves first; hidden when the company does not route through superiors
     * (superior 2) or the user has none on record ("-1").
     */
    private void showSupervisor() {
        UserProfileModel upper = UserSession.getInstance().getUpperProfile();
        // For example, superior setting 2 hides the line whoever the superior is, and a userId of
        // "-1" hides it too.
        if (ConfigurationManager.getInstance().getUCenterConfig().superior == 2 || upper == null
                || "-1".equals(upper.userId)) {
            binding.createApplySupervisorText.setVisibility(View.GONE);
        } else {
            binding.createApplySupervisorText.setVisibility(View.VISIBLE);
            // A userId of "0" or an empty one shows the no-superior text; any other shows the
            // superior's full name.
            if ("0".equals(upper.userId) || TextUtils.isEmpty(upper.userId)) {
                binding.createApplySupervisorText.setText(getString(R.string.no_superior));
            } else {
                binding.createApplySupervisorText.setText(getString(R.string.update_superior, upper.fullName));
            }
        }
    }

    @Override
    public void showFormFields(FormTypeModel formTypeModel, List<LegoViewModel> custom) {
        binding.createApplyTitleNameText.setText(formTypeModel.title);
        binding.createApplyDescribeText.setText(formTypeModel.content);
        // The items are cleared, added and rebuilt in that order, so the fields are replaced
        // rather than appended.
        legoManager.clearItems();
        legoManager.addModels(custom, true);
        legoManager.rebuildViews();
    }

    @Override
    public void setCostCenterEnabled(boolean enabled) {
        // Only the first cost center item is switched; the guard keeps get(0) off an empty list.
        if (legoManager.hasItemOfType(LegoViewType.COST_CENTER_VIEW)) {
            List<LegoCostCenterView> items = legoManager.getItemsOfType(LegoViewType.COST_CENTER_VIEW);
            items.get(0).setDisplayEnabled(enabled);
        }
    }

    /**
     * Puts the text into the form's title field, e.g. the title of the related apply just chosen.
     */
    @Override
    public void showTitle(String title) {
        // Any other kind of item found under "title", or none, leaves the form unchanged.
        LegoPage item = legoManager.findItemByName("title");
        if (item instanceof LegoSingleText) {
            ((LegoSingleText) item).setText(title);
        }
    }

    /**
     * A new apply has been submitted: its detail page replaces this screen.
     */
    @Override
    public void showFormItem(ApplyListItemModel applyModel) {
        Intent intent = new Intent(this, ApplyDetailActivity.class);
        intent.putExtra("apply", applyModel);
        startActivity(intent);
        // The detail page is started before this screen finishes.
        finishWithTransition(2);
    }

    /**
     * An edited apply has been saved: it goes back to the detail page that opened this screen.
     */
    @Override
    public void showFormHeader(ApplyListItemModel applyModel) {
        Intent intent = new Intent();
        intent.putExtra("apply", applyModel);
        // The caller's onActivityResult gets RESULT_OK and the saved apply under "apply".
        setResult(RESULT_OK, intent);
        finishWithTransition(4);
    }

    /**
     * Lists and detail pages reload after a submit.
     */
    @Override
    public void finishForm() {
        // ApplyListActivity reloads on this action; this screen itself stays open.
        sendBroadcast(new Intent("com.zalmevio.columbus.action.APPLY_CHANGE"));
    }

    /**
     * The apply changed on the server meanwhile (status 1223): the others reload and this screen
     * closes without a result.
     */
    @Override
    public void refreshForm() {
        sendBroadcast(new Intent("com.zalmevio.columbus.action.APPLY_CHANGE"));
        finishWithTransition(4);
    }

    /** Label of the title field. */
    @Override
    public String getFormId() {
        return getString(R.string.apply_name);
    }

    /** Hint of the title field. */
    @Override
    public String getFormType() {
        return getString(R.string.apply_name_hint);
    }

    /** Label of the cost center field. */
    @Override
    public String getCostCenterName() {
        return getString(R.string.cost_center);
    }

    /** Hint of the cost center field. */
    @Override
    public String getRelationTitle() {
        return getString(R.string.select_cost_center_hint);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button: the keyboard is hidden and no result is set.
        hideKeyboard(binding.actionText);
        finishWithTransition(4);
    }

    @Override
    public void onClick(View v) {
        // The event labels differ from the title-bar ones, so analytics can tell the two submit
        // buttons apart.
        AnalysisLogger.logEvent("申请流程", "点击事件", isCreateMode ? "创建申请单" : "编辑申请单", isCreateMode ? "提交申请单" : "保存申请单", null);
        hideKeyboard(v);
        ((ApplyFormPresenter) presenter).validateAndSubmit();
    }
}
