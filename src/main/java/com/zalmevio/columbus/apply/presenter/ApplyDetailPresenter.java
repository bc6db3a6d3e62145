/*
 * Drives the requisition detail screen: it fetches one application by id, turns the returned
 * ApplyListItemModel into view calls, and can send a delete request for it. setupApply is the
 * entry point. When it already has an item, it binds that item at once with approvalMode false.
 * loadApplyDetail then refetches, and handleResponse binds the fresh item again with approvalMode
 * true. Answers are routed by comparing the request object with the detailRequest and
 * cancelRequest fields, so each field must keep the request it started until that request's answer
 * arrives.
 */
package com.zalmevio.columbus.apply.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.view.ApplyListView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.model.LegoCostCenterModel;
import com.zalmevio.columbus.lego.model.LegoRelationModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.UserSession;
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

public class ApplyDetailPresenter extends BasePresenter<ApplyListView> implements RequestListener {

    /**
     * Runs every request with this presenter as listener, so all answers come back through
     * handleResponse or handleError.
     */
    NetworkManager requestExecutor;
    /**
     * Reference to the pending detail fetch. It is cleared after a successful load, which is what
     * showCancel checks, and by destroy.
     */
    private ApiRequest detailRequest;
    private ApiRequest cancelRequest;
    /**
     * Item currently on screen; null until setupApply receives one or the first detail load
     * succeeds.
     */
    ApplyListItemModel applyItem;
    String applyId;
    /**
     * Set by bindApply: false for an item passed into setupApply, true once the item comes from
     * the server.
     */
    boolean approvalMode = false;
    /**
     * Only read by updateEditButton, which compares it with 1.
     */
    int mode;
    /**
     * Either 1 or 2, written by resolveRole and read by the notice, approve, booking and status
     * steps.
     */
    int role;

    public ApplyDetailPresenter(NetworkManager requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    /**
     * Returns null when the item has no relation, so showApplyItem skips the field. The title
     * lists the form type's relation titles with each one followed by 、, so titles A and B give
     * "A、B、". A missing formTypeModel leaves the title empty and applyType unset.
     */
    private LegoViewModel buildRelationModel() {
        LegoRelationModel relationModel = null;
        if (applyItem.relation != null) {
            relationModel = new LegoRelationModel();
            String relationTitle = "";
            if (applyItem.formTypeModel != null && applyItem.formTypeModel.relation != null) {
                for (FormTypeModel categoryItem : applyItem.formTypeModel.relation) {
                    relationTitle += (categoryItem.title + "、");
                }
            }
            relationModel.key = "relation";
            relationModel.type = LegoViewType.RELATION_VIEW.typeId;
            relationModel.title = relationTitle;
            if (applyItem.formTypeModel != null) {
                relationModel.applyType = applyItem.formTypeModel.applyType;
            }
            relationModel.value = applyItem.relation;
        }
        return relationModel;
    }

    /**
     * Always built. It uses required 0, and its title comes from the view rather than from the
     * item.
     */
    private LegoViewModel buildCostCenterModel() {
        LegoCostCenterModel costCenterModel = new LegoCostCenterModel();
        costCenterModel.key = "cost_center";
        costCenterModel.type = LegoViewType.COST_CENTER_VIEW.typeId;
        costCenterModel.title = getView().getApplyType();
        costCenterModel.required = 0;
        costCenterModel.value = applyItem.costCenter;
        return costCenterModel;
    }

    public void loadApplyDetail() {
        // The spinner appears only when nothing is bound yet; with an item already shown, the
        // refetch runs behind the displayed data.
        if (applyItem == null) {
            getView().showLoading();
        }

        HashMap<String, String> applyParams = new HashMap<>();
        applyParams.put("apply_id", String.valueOf(applyId));

        // A new request object replaces the field, so handleResponse recognises only the most
        // recent fetch.
        detailRequest = new ApiRequest(ApiEndpoints.requisitionDetail, "POST");
        detailRequest.setParams(applyParams);
        requestExecutor.execute(detailRequest, this);
    }

    /**
     * Field order is fixed: relation (when present), then cost center, then the server's custom
     * fields.
     */
    public void showApplyItem(ApplyListItemModel applyItem) {
        this.applyItem = applyItem;
        List<LegoViewModel> legoList = new ArrayList<>();

        if (buildRelationModel() != null) {
            legoList.add(buildRelationModel());
        }
        legoList.add(buildCostCenterModel());

        // 自定义字段
        if (applyItem.custom != null) {
            legoList.addAll(applyItem.custom);
        }
        getView().showCustomFields(legoList);
    }

    public void bindApply(ApplyListItemModel applyItem, boolean approvalMode) {
        this.applyItem = applyItem;
        this.applyId = String.valueOf(applyItem.applyId);
        this.approvalMode = approvalMode;
        // Guarantees that the view and the later steps get a non-null formTypeModel on the item.
        if (applyItem.formTypeModel == null) {
            applyItem.formTypeModel = new FormTypeModel();
        }

        getView().showDetail(applyItem);
        // Must run before the notice, approve, booking and status calls, which all branch on role.
        resolveRole();
        getView().showNotice(role == 2 ? "主态" : "客态");
        updateApproveButtons();
        updateEditButton();
        showApplyItem(applyItem);
        updateBookingButtons();
        getView().showStatus(applyItem, approvalMode, role);
    }

    /**
     * Each listener callback casts to the BaseRequest/BaseResponse overload of the same name; a
     * request or response of another type would throw ClassCastException.
     */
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

    /**
     * Start and progress events are accepted and ignored.
     */
    public void onRequestStarted(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int progress, int total) {
    }

    /**
     * On the detail request, status 0 rebinds the whole page from the returned JSON and then shows
     * approval nodes and logs. Status 3205 goes to showError, and any other code goes to a toast.
     * For the cancel request, the progress dialog is always dismissed and the message is shown,
     * through showError when status is 0.
     */
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel resultModel = response.getResult();
        if (request == detailRequest) {
            if (resultModel.status == 0) {
                getView().hideLoading();
                applyItem = JsonHelper.fromJson(resultModel.data, ApplyListItemModel.class);
                applyId = String.valueOf(applyItem.applyId);

                bindApply(applyItem, true);

                getView().showApprovalNodes(applyItem.approveNode);
                getView().showApprovalLogs(applyItem.approvalLogModel);

                // Clearing the field marks the load as done, which lets showCancel act.
                detailRequest = null;

                getView().logPageShown();
            } else if (resultModel.status == 3205) {
                getView().showError(resultModel.message);
            } else {
                getView().showToast(resultModel.message);
            }
        } else if (request == cancelRequest) {
            getView().dismissProgress();

            if (resultModel.status == 0) {
                getView().showError(resultModel.message);
            } else {
                getView().showToast(resultModel.message);
            }
        }
    }

    /**
     * With neither an id nor an item, the page closes. Otherwise a passed item is shown
     * immediately and its applyId replaces the given one. The detail is fetched in both cases.
     */
    public void setupApply(String applyId, int mode, ApplyListItemModel applyItem) {
        if (TextUtils.isEmpty(applyId) && applyItem == null) {
            getView().finishPage();
        } else {
            this.applyId = applyId;
            this.applyItem = applyItem;
            this.mode = mode;

            getView().finishJob();
            if (applyItem != null) {
                this.applyId = applyItem.applyId;
                bindApply(applyItem, false);
            }
            loadApplyDetail();
        }


    }

    /**
     * Compares the item's user with the session user; an item without a user counts as role 1.
     */
    public void resolveRole() {
        // 当前用户为申请人时为 2，否则为 1
        if (applyItem.user != null) {
            if (applyItem.user.userId.equals(UserSession.getInstance().getUserId())) {
                role = 2;
            } else {
                role = 1;
            }
        } else {
            role = 1;
        }

    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void handleError(BaseRequest request, BaseResponse response) {
        // A failed detail load shows the failed state, which a tap retries. Any other failed
        // request, such as cancel, closes the progress dialog opened by cancelApply.
        if (request == detailRequest) {
            getView().showLoadingStatus(response.getError());
        } else {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    /**
     * With both requests nulled, handleResponse ignores answers that arrive after destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        detailRequest = null;
        cancelRequest = null;
    }

    /**
     * Acts only for the applicant in approval mode. The first flag is false only for bookStatus 3,
     * and the second is true for 1 or 2. So bookStatus 1 gives (true, true), 0 gives (true, false)
     * and 3 gives (false, false).
     */
    public void updateBookingButtons() {
        if (role == 2 && approvalMode) {
            getView().setButtonsVisible(applyItem.bookStatus != 3,
                    applyItem.bookStatus == 1 || applyItem.bookStatus == 2);
        }
    }

    /**
     * When the session user is the item's approver, showFallbackHint gets true for status 3 or 4
     * and false otherwise. The applicant additionally gets showRelation. Nothing happens outside
     * approval mode.
     */
    public void updateApproveButtons() {
        if (approvalMode) {
            // 是否有审批权限
            String userId = UserSession.getInstance().getUserId();
            if (userId.equals(applyItem.approveUserId)) {
                if (applyItem.status == 3 || applyItem.status == 4) {
                    getView().showFallbackHint(applyItem.applyId, true);
                } else {
                    getView().showFallbackHint(applyItem.applyId, false);
                }
            }
            if (role == 2) {
                getView().showRelation(applyItem);
            }
        }
    }

    public void updateEditButton() {
        // Mode 1 (opened from another page) hides the approval controls; otherwise the delete/edit
        // menu is cleared before showStatus adds it again.
        getView().setLoading(mode != 1);
    }

    /**
     * Uses the same approver-and-status-3-or-4 test as updateApproveButtons, folded into one flag
     * and without the approvalMode check.
     */
    public void updateApproveState() {
        String userId = UserSession.getInstance().getUserId();

        boolean show = userId.equals(applyItem.approveUserId) && (applyItem.status == 3 || applyItem.status == 4);
        getView().showApproveUser(applyItem.applyId, show);

    }

    /**
     * Forwards the bound item to a view action; showRecall and showEdit below do the same with
     * other actions.
     */
    public void showApproval() {
        getView().showBookingOptions(applyItem);
    }

    public void showRecall() {
        getView().showEditAction(applyItem);
    }

    public void showEdit() {
        getView().showDeleteAction(applyItem);
    }

    /**
     * Forwards the item only once no detail fetch is pending, that is, after the load has
     * succeeded or before any load began.
     */
    public void showCancel() {
        if (detailRequest == null) {
            getView().showCopyAction(applyItem);
        }
    }

    /**
     * Opens a progress dialog that the cancel branch of handleResponse, or handleError, dismisses.
     * The id is sent in its string form.
     */
    public void cancelApply() {
        getView().showProgress(true);
        cancelRequest = new ApiRequest(ApiEndpoints.requisitionDelete, "POST");
        HashMap<String, String> cancelParams = new HashMap<>();
        cancelParams.put("apply_id", "" + applyId);
        cancelRequest.setParams(cancelParams);

        requestExecutor.execute(cancelRequest, this);
    }
}
