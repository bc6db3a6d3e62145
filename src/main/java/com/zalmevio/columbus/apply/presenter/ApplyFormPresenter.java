/*
 * Drives the create/edit requisition form. init decides between a new and an edited application
 * from whether applyId is empty, and loadForm fetches the form definition. A successful answer
 * goes through showForm, which builds the ordered field list for the view. validateAndSubmit asks
 * the LegoSaveable to validate and save the fields; on success, submitForm posts them with the
 * apply type and id. Answers are matched by identity against saveRequest (the form load) and
 * submitRequest, and the presenter listens on the default EventBus from construction until
 * destroy.
 */
package com.zalmevio.columbus.apply.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.apply.model.ApplyFormModel;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.view.ApplyFormView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.event.RelatedApplyEvent;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.callback.LegoSaveable;
import com.zalmevio.columbus.lego.model.LegoCostCenterModel;
import com.zalmevio.columbus.lego.model.LegoRelationModel;
import com.zalmevio.columbus.lego.model.LegoSingleTextModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyFormPresenter extends BasePresenter<ApplyFormView> implements RequestListener {

    NetworkManager requestExecutor;
    /**
     * Must be set through setLegoManager before validateAndSubmit, which calls isValid, save and
     * getParams on it.
     */
    LegoSaveable legoManager;
    /**
     * True when init received an empty or null applyId. It decides whether apply_id is sent and
     * which view method receives the submitted item.
     */
    boolean isNewApply;
    ApplyFormModel applyForm;
    FormTypeModel formType;
    String applyId;
    /**
     * Holds the form-load request, not a save; handleError nulls it after a failure.
     */
    ApiRequest saveRequest;
    ApiRequest submitRequest;

    /**
     * Relation titles are joined with 、 and the final separator is dropped: titles A and B give
     * "A、B、" and then "A、B", and no titles give an empty title. The field is always required here.
     */
    private LegoViewModel buildRelationModel() {
        LegoRelationModel relationModel = new LegoRelationModel();
        String relationTitle = "";
        if (formType.relation != null) {
            for (FormTypeModel categoryItem : formType.relation) {
                relationTitle += (categoryItem.title + "、");
            }
        }
        if (relationTitle.length() > 0) {
            relationTitle = relationTitle.substring(0, relationTitle.length() - 1);
        }

        relationModel.key = "relation";
        relationModel.type = LegoViewType.RELATION_VIEW.typeId;
        relationModel.title = relationTitle;
        relationModel.applyType = formType.applyType;
        relationModel.value = applyForm.relation;
        relationModel.required = 1;
        return relationModel;
    }

    private LegoViewModel buildTitleModel() {
        LegoSingleTextModel singleTextModel = new LegoSingleTextModel();
        singleTextModel.key = "title";
        singleTextModel.type = LegoViewType.SINGLE_TEXT_VIEW.typeId;
        singleTextModel.title = getView().getFormId();
        singleTextModel.hint = getView().getFormType();
        singleTextModel.value = applyForm.title;
        // The title input is capped at 20 and required.
        singleTextModel.limit = 20;
        singleTextModel.required = 1;
        return singleTextModel;
    }

    private LegoViewModel buildCostCenterModel() {
        LegoCostCenterModel costCenterModel = new LegoCostCenterModel();
        costCenterModel.key = "cost_center";
        costCenterModel.type = LegoViewType.COST_CENTER_VIEW.typeId;
        costCenterModel.title = getView().getCostCenterName();
        costCenterModel.hint = getView().getRelationTitle();
        costCenterModel.value = applyForm.costCenter;
        costCenterModel.required = 1;
        return costCenterModel;
    }

    /**
     * init must have set formType, whose applyType is always sent. apply_id is added only when
     * editing.
     */
    public void loadForm() {
        getView().showLoading();

        saveRequest = new ApiRequest(ApiEndpoints.requisitionForm, "POST");
        // 申请表单参数
        HashMap<String, String> formParams = new HashMap<>();
        formParams.put("apply_type", String.valueOf(formType.applyType));

        if (!isNewApply) {
            formParams.put("apply_id", applyId);
        }
        saveRequest.setParams(formParams);
        requestExecutor.execute(saveRequest, this);
    }

    /**
     * An applyType in the response replaces the one from init. Field order is relation (only when
     * relationAble is above 0), then title, cost center and the custom fields.
     */
    public void showForm(ApplyFormModel applyForm) {
        this.applyForm = applyForm;

        if (applyForm.applyType != null) {
            formType = applyForm.applyType;
        }

        List<LegoViewModel> legoList = new ArrayList<>();

        if (formType.relationAble > 0) {
            legoList.add(buildRelationModel());
        }

        legoList.add(buildTitleModel());

        legoList.add(buildCostCenterModel());

        // 自定义字段
        if (applyForm.custom != null) {
            legoList.addAll(applyForm.custom);
        }

        getView().showFormFields(formType, legoList);
        // The cost center can be changed unless costBelongs is 2.
        getView().setCostCenterEnabled(ConfigurationManager.getInstance().getUCenterConfig().costBelongs != 2);

    }

    /**
     * Call before loadForm. For example, an applyId of "" or null makes isNewApply true, so
     * neither the load nor the submit sends apply_id.
     */
    public void init(FormTypeModel formType, String applyId) {
        this.formType = formType;
        this.applyId = applyId;
        isNewApply = TextUtils.isEmpty(applyId);
        getView().showSubmitResult(isNewApply, formType.title, formType.content);
    }

    public void setLegoManager(LegoSaveable legoManager1) {
        this.legoManager = legoManager1;
    }

    /**
     * Registration here is paired with the unregister in destroy; the subscriber method at the end
     * receives related-application events.
     */
    public ApplyFormPresenter(NetworkManager requestExecutor) {
        this.requestExecutor = requestExecutor;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStarted((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        onRequestProgress((BaseRequest) request, progress, total);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStarted(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int progress, int total) {
    }

    /**
     * Loading is hidden for both outcomes of the form load, and a failed load toasts the message
     * and shows the response's error text as title. For a submit, a non-empty message is toasted
     * whatever the status. Status 0 parses the saved item, hands it to showFormItem for a new
     * application or showFormHeader for an edit, and closes the form. Status 1223 asks the view to
     * refresh.
     */
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel resultModel = response.getResult();
        if (request == saveRequest) {
            getView().hideLoading();
            if (resultModel.status == 0) {
                applyForm = JsonHelper.fromJson(resultModel.data, ApplyFormModel.class);
                if (applyForm.applyType != null) {
                    formType = applyForm.applyType;
                }
                showForm(applyForm);
            } else {
                getView().showToast(resultModel.message);
                getView().showTitle(response.getErrorMessage());
            }
        } else if (request == submitRequest) {
            getView().dismissProgress();
            if (!TextUtils.isEmpty(resultModel.message)) {
                getView().showToast(resultModel.message);
            }
            if (resultModel.status == 0) {
                ApplyListItemModel itemModel = JsonHelper.fromJson(resultModel.data, ApplyListItemModel.class);
                if (isNewApply) {
                    getView().showFormItem(itemModel);
                } else {
                    getView().showFormHeader(itemModel);
                }

                getView().finishForm();
            } else if (resultModel.status == 1223) {
                getView().refreshForm();
            }
        }
    }

    /**
     * apply_id and apply_type go in first; putAll of the field values runs after them, so a field
     * using the same key would overwrite them.
     */
    public void submitForm() {
        HashMap<String, String> submitParams = new HashMap<>();
        submitRequest = new ApiRequest(ApiEndpoints.requisitionCreate, "POST");
        if (!isNewApply) {
            submitParams.put("apply_id", applyId);
        }
        submitParams.put("apply_type", String.valueOf(formType.applyType));
        submitParams.putAll(legoManager.getParams());
        submitRequest.setParams(submitParams);
        requestExecutor.execute(submitRequest, this);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * The two checks are separate, and each clears its request after handling, so a repeated error
     * for the same request is not handled again.
     */
    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == saveRequest) {
            getView().showLoadingStatus(response.getError());
            saveRequest = null;
        }
        if (request == submitRequest) {
            getView().dismissProgress();
            submitRequest = null;
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);

        saveRequest = null;
        submitRequest = null;
    }

    /**
     * Does nothing until a form has loaded, or when validation fails. The progress dialog opened
     * here is dismissed by onError, or after a successful save by the submit response or error.
     */
    public void validateAndSubmit() {
        if (applyForm == null) {
            return;
        }
        if (legoManager.isValid()) {
            getView().showProgress(true);
            legoManager.save(new LegoCallback<Void>() {
                @Override
                public void onError(Exception e) {
                    getView().dismissProgress();
                    getView().showToast(e.getMessage());
                }

                @Override
                public void onSuccess(Void aVoid) {
                    submitForm();
                }
            });
        }

    }

    /**
     * Reports whether a form load has succeeded; serializeForm below returns that loaded model as
     * JSON.
     */
    public boolean hasApplyForm() {
        return applyForm != null;
    }

    public String serializeForm() {
        return JsonUtils.toJson(applyForm);
    }

    /**
     * Sets the view title from the selected related item; events without an item are ignored.
     */
    @Subscribe
    public void onRelatedApplyChangeEvent(RelatedApplyEvent event) {
        if (event.item != null) {
            getView().showTitle(event.item.title);
        }
    }
}
