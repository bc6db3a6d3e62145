/*
 * Builds and submits an expense form. setup records the form type and apply id, loadData fetches
 * the form, and showExpense turns the reply into a field list for the view. On submit, the
 * LegoSaveable given through setLegoManager validates and saves its fields first. Only when that
 * succeeds is the create request sent, carrying the apply type, the apply id for existing forms,
 * and the manager's params. setup must run before loadData and submit, because both depend on
 * formType and isNew, and setLegoManager must run before submit.
 */
package com.zalmevio.columbus.expense.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.view.ExpenseDetailView;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.callback.LegoSaveable;
import com.zalmevio.columbus.lego.event.RelatedApplyEvent;
import com.zalmevio.columbus.lego.model.LegoCostCenterModel;
import com.zalmevio.columbus.lego.model.LegoRelationModel;
import com.zalmevio.columbus.lego.model.LegoSingleTextModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for creating or editing an expense form; registers on the default EventBus in the
 * constructor and must reach destroy to unregister.
 */
public class ExpenseFormPresenter extends BasePresenter<ExpenseDetailView> implements RequestListener<BaseRequest, BaseResponse> {

    FormTypeModel formType;
    ExpenseModel expense;
    String applyId;
    /**
     * True when setup got a null or empty apply id; load and save requests then leave out
     * apply_id.
     */
    boolean isNew;

    LegoSaveable legoManager;

    ApiRequest loadRequest;
    ApiRequest saveRequest;

    NetworkManager requestManager;

    public ExpenseFormPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
        EventBus.getDefault().register(this);
    }

    private void save() {
        HashMap<String, String> params = new HashMap<>();
        saveRequest = new ApiRequest(ApiEndpoints.expenseCreate, "POST");
        // New and existing forms post to the same create endpoint; only existing forms add
        // apply_id.
        if (!isNew) {
            params.put("apply_id", String.valueOf(applyId));
        }
        params.put("apply_type", String.valueOf(formType.applyType));
        // Manager params go in last, so any apply_id or apply_type key among them overwrites the
        // values set above.
        params.putAll(legoManager.getParams());
        saveRequest.setParams(params);
        requestManager.execute(saveRequest, this);
    }


    private LegoViewModel buildRelationItem() {

        // Joins related form titles with "、" and cuts the trailing separator. Titles A and B give
        // "A、B", and an absent or empty relation list leaves the title empty.
        String relationTitle = "";
        if (formType.relation != null) {
            for (FormTypeModel type : formType.relation) {
                relationTitle += type.title + "、";
            }
        }
        if (relationTitle.length() > 0) {
            relationTitle = relationTitle.substring(0, relationTitle.length() - 1);
        }

        LegoRelationModel relationItem = new LegoRelationModel();
        relationItem.key = "relation";
        relationItem.type = LegoViewType.RELATION_VIEW.typeId;
        relationItem.title = relationTitle;
        relationItem.applyType = formType.applyType;
        relationItem.value = expense.relation;
        relationItem.required = 1;

        return relationItem;
    }


    private LegoViewModel buildTitleItem() {

        // Expects at least two entries from the view: the label at index 0 and the hint at index
        // 1.
        String[] optionTitles = getView().getOptionTitles();
        LegoSingleTextModel titleItem = new LegoSingleTextModel();
        titleItem.key = "title";
        titleItem.type = LegoViewType.SINGLE_TEXT_VIEW.typeId;
        titleItem.title = optionTitles[0];
        titleItem.hint = optionTitles[1];
        titleItem.value = expense.title;
        titleItem.limit = 20;
        titleItem.required = 1;
        return titleItem;
    }

    private LegoViewModel buildCostCenterItem() {

        // Follows the same two-entry convention as the title item, but reads from getOptionValues.
        String[] optionTitles = getView().getOptionValues();
        LegoCostCenterModel costCenterItem = new LegoCostCenterModel();
        costCenterItem.key = "cost_center";
        costCenterItem.type = LegoViewType.COST_CENTER_VIEW.typeId;
        costCenterItem.title = optionTitles[0];
        costCenterItem.hint = optionTitles[1];
        costCenterItem.value = expense.costCenter;
        costCenterItem.required = 1;
        return costCenterItem;
    }


    public void loadData() {
        getView().showLoading();
        loadRequest = new ApiRequest(ApiEndpoints.expenseForm, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_type", String.valueOf(formType.applyType));
        if (!isNew) {
            params.put("apply_id", String.valueOf(applyId));
        }
        loadRequest.setParams(params);
        requestManager.execute(loadRequest, this);
    }


    public void setup(FormTypeModel formType, String applyId) {
        this.formType = formType;
        this.applyId = applyId;
        // A null or empty apply id marks a new form, and only a new form makes the view editable.
        isNew = TextUtils.isEmpty(applyId);
        getView().setEditable(isNew);
        showUserProfile();
    }

    public void showExpense(ExpenseModel expense) {
        this.expense = expense;
        // A form type from the server replaces the one from setup, so later saves send its
        // applyType.
        if (expense.formTypeModel != null) {
            formType = expense.formTypeModel;
        }
        List<LegoViewModel> fields = new ArrayList<>();
        // A relationAble of 0 or below leaves the relation field out; title and cost center are
        // always added.
        if (formType.relationAble > 0) {
            fields.add(buildRelationItem());
        }
        fields.add(buildTitleItem());
        fields.add(buildCostCenterItem());
        if (expense.custom != null) {
            fields.addAll(expense.custom);
        }
        getView().showCustomFields(formType, fields);
        getView().setRefreshing(ConfigurationManager.getInstance().getUCenterConfig().costBelongs != 2);
    }

    public void setLegoManager(LegoSaveable legoManager) {
        this.legoManager = legoManager;
    }

    @Override
    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(BaseRequest request, int current, int byteCount) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        // Responses are matched by reference to the stored requests; after destroy both are
        // null, so late responses are ignored.
        if (request == loadRequest) {
            getView().hideLoading();
            // Status 0 builds the fields; any other status shows the message and the failed state
            // together.
            if (result.status == 0) {
                showExpense(JsonHelper.fromJson(result.data, ExpenseModel.class));
            } else {
                getView().showToast(result.message);
                getView().showLoadingStatus(response.getError());
            }
        } else if (request == saveRequest) {
            getView().dismissProgress();
            // Any non-empty server message is toasted before the status is checked.
            if (!TextUtils.isEmpty(result.message)) {
                getView().showToast(result.message);
            }
            if (result.status == 0) {
                ExpenseModel expenseModel = JsonHelper.fromJson(result.data, ExpenseModel.class);
                // A new form passes the saved expense to the view's showExpense and an existing
                // form passes it to showStatus; both then refresh.
                if (isNew) {
                    getView().showExpense(expenseModel);
                } else {
                    getView().showStatus(expenseModel);
                }
                getView().onRefresh();
            } else if (result.status == 1223) {
                getView().onRefresh();
                getView().onLoadMore();
                getView().showStatus(null);
            }
        }
    }

    public void submit() {
        // Submit is ignored until a load has produced an expense, and also when the manager
        // reports invalid fields.
        if (expense == null)
            return;

        if (!legoManager.isValid())
            return;

        getView().showProgress(true);
        // On error the progress ends and the exception message is toasted. Only success calls
        // save, which sends the create request.
        legoManager.save(new LegoCallback<Void>() {
            @Override
            public void onError(Exception exception) {
                getView().dismissProgress();
                getView().showToast(exception.getMessage());
            }

            @Override
            public void onSuccess(Void result) {
                save();
            }
        });

    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // A failed load shows the failed state, from which a tap loads again.
        if (request == loadRequest) {
            getView().showLoadingStatus(response.getError());
        } else if (request == saveRequest) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        loadRequest = null;
        saveRequest = null;
    }

    public ExpenseModel getExpense() {
        return expense;
    }

    @Subscribe
    public void onRelatedApplyChangeEvent(RelatedApplyEvent event) {

        // Events without an item are ignored.
        if (event.item != null) {
            getView().showMessage(event.item.title);
        }
    }

    public void showUserProfile() {
        // needSuperior is true only when the superior setting equals 2. It goes to the view
        // together with the session's upper profile.
        boolean needSuperior = ConfigurationManager.getInstance().getUCenterConfig().superior == 2;
        UserProfileModel userProfile = UserSession.getInstance().getUpperProfile();
        getView().showUserPermission(needSuperior, userProfile);
    }

}
