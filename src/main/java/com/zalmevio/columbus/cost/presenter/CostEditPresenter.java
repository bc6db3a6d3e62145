/*
 * Drives a form that creates or edits one cost entry. It keeps the amount, cost type, date range
 * and city, and pushes every change to the CreateCostView. Four ApiRequest fields talk to the
 * server, and their responses all arrive in onRequestResult or onRequestFailed, which tell them
 * apart by object identity. Changing the type or city sends a standards request, and checkStandard
 * then compares the amount with the returned limit. Submitting runs validation and then a callback
 * chain: city photos upload, custom fields save, then saveCost posts the form. So
 * setLegoControllers must be called before submit.
 */
package com.zalmevio.columbus.cost.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.cost.model.CostDateModel;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.StandardsModel;
import com.zalmevio.columbus.cost.view.CreateCostView;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.callback.LegoPhotoUploader;
import com.zalmevio.columbus.lego.callback.LegoSaveable;
import com.zalmevio.columbus.lego.model.LegoCityValueModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.DateUtils;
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

/**
 * 新建成本修改表单
 */
public class CostEditPresenter extends BasePresenter<CreateCostView> implements RequestListener {

    NetworkManager requestQueue;
    /**
     * Responses are matched to these fields with ==, so replacing a field makes any older response
     * for it match no branch and be ignored.
     */
    ApiRequest applyRequest, standardRequest, saveRequest, deleteRequest;
    LegoPhotoUploader cityController;
    LegoSaveable customController;
    /**
     * Read only by resetForm: with 0 the chosen cost type is cleared on reset, and any other value
     * keeps it. resetDate also uses it, enabling submit only when it is 0.
     */
    int mode = 0;
    double money = 0;
    String applyType;
    CostModel cost;
    CostTypeModel costType;
    String applyId, relatedId;
    String startDate, endDate;
    CityModel city;
    StandardsModel standards;
    /**
     * Set in setApplyInfo and read later by resetDate to decide whether saving is enabled.
     */
    boolean applyIdEmpty;
    /**
     * resultMode is compared only with 0 after a successful save, and the default 4 skips that
     * branch. nextAction holds the submit action so the save response knows whether to reset the
     * form (1) or not.
     */
    int resultMode = 4, nextAction = 0;

    public CostEditPresenter(NetworkManager networkManager) {
        requestQueue = networkManager;
    }

    /**
     * 重置表单
     */
    public void resetForm() {
        // The amount goes back to 0 before anything else, so the standards check triggered later
        // never compares against the old amount.
        money = 0;
        getView().showAmount(money);
        if (mode == 0) {
            costType = null;
            getView().showCostType(costType);
        }
        // The format code 2 is passed to every DateUtils call in this class, so all stored dates
        // share one format. The end date defaults to the next day, but only for day-based types.
        startDate = DateUtils.formatNow(2);
        endDate = "";
        if (isDayBased()) {
            endDate = DateUtils.getNextDay(startDate, 2);
        }
        getView().showFieldValue(startDate, endDate, isDayBased());

        city = null;
        getView().showCity(city);

        // Whether the city field is used follows the current type's costCityEnable flag. A null
        // type counts as disabled.
        if (costType != null && costType.costCityEnable > 0) {
            getView().setLoading(true);
        } else {
            getView().setLoading(false);
        }
        getView().showContent("");
        getView().showPhotos(null);

        List<LegoViewModel> customViews = new ArrayList<LegoViewModel>();
        if (costType != null && costType.custom != null && costType.custom.size() > 0) {
            customViews.addAll(costType.custom);
        }
        getView().showLegoViews(customViews);

        // Standards are cleared before a new request so checkStandard, if it runs before the
        // reply, takes its early path instead of using a limit from an older type or city.
        standards = null;
        getView().showProgress();
        requestStandards();
        getView().hideProgress();

        getView().showAddress("1");
    }

    /**
     * 设置金额
     * @param money
     */
    public void setMoney(double money) {
        // Storing the amount re-runs the standards comparison at once. If no standards have
        // arrived yet, checkStandard returns early.
        this.money = money;
        checkStandard();
    }

    /**
     * 设置结果模式
     * @param mode
     */
    public void setResultMode(int mode) {
        this.resultMode = mode;
    }

    /**
     * 设置申请信息
     * @param mode
     * @param applyType
     * @param applyId
     */
    public void setApplyInfo(int mode, String applyType, String applyId) {
        this.mode = mode;
        this.applyType = applyType;
        this.applyId = applyId;
        // Computed once here. A null or empty applyId gives true.
        applyIdEmpty = TextUtils.isEmpty(applyId);
    }

    /**
     * 设置城市
     * @param city
     */
    public void setCity(CityModel city) {
        this.city = city;
        getView().showCity(city);
        // The city is part of the standards request, so changing it drops the cached limit and
        // asks again with the new city_id.
        standards = null;
        getView().showProgress();
        requestStandards();
    }

    /**
     * 设置成本信息
     * @param cost
     */
    public void setCost(CostModel cost) {
        this.cost = cost;

        // An empty amount string is read as 0. Any other text must parse as a double, or
        // Double.parseDouble throws NumberFormatException.
        money = Double.parseDouble(TextUtils.isEmpty(this.cost.money) ? "0" : this.cost.money);
        getView().showAmount(money);

        getView().showAddress(this.cost.invoiceCount);

        costType = this.cost.costType;
        getView().showCostType(costType);
        // A stored date range is reused, with the end date kept only for day-based types. Without
        // one, the range starts today and, for day-based types, ends tomorrow.
        if (this.cost.date != null) {
            startDate = this.cost.date.startDate;
            endDate = isDayBased() ? this.cost.date.endDate : "";
        } else {
            startDate = DateUtils.formatNow(2);
            endDate = isDayBased() ? DateUtils.getNextDay(startDate, 2) : "";
        }
        getView().showFieldValue(startDate, endDate, isDayBased());

        // A stored start city is restored only when the cost's type uses cities. The loading flag
        // follows the same costCityEnable check as in resetForm.
        if (costType != null && costType.costCityEnable > 0) {
            if (this.cost.costCity != null && this.cost.costCity.startCity != null) {
                city = this.cost.costCity.startCity;
                getView().showCity(city);
            }
            getView().setLoading(true);
        } else {
            getView().setLoading(false);
        }

        getView().showContent(this.cost.content);

        if (this.cost.photos != null && this.cost.photos.size() > 0) {
            getView().showPhotos(this.cost.photos);
        }

        // When the type carries no custom fields, it borrows the cost's own list, so buildCost
        // later copies these same fields back into the cost.
        if (costType != null && costType.custom == null) {
            costType.custom = this.cost.custom;
        }

        getView().showLegoViews(this.cost.custom);

        // Only entries whose source is "credit_card" and whose integrity is 1 reach
        // setEditable(true).
        if (this.cost.source != null && this.cost.source.equals("credit_card")) {
            if(this.cost.integrity == 1){
                getView().setEditable(true);
            }
        }


        requestStandards();
    }

    /**
     * 设置成本类型
     * @param costType
     */
    public void setCostType(CostTypeModel costType) {
        this.costType = costType;
        getView().showCostType(costType);

        startDate = DateUtils.formatNow(2);
        endDate = "";
        if (isDayBased()) {
            endDate = DateUtils.getNextDay(startDate, 2);
        }
        getView().showFieldValue(startDate, endDate, isDayBased());

        city = null;
        getView().showCity(null);
        // Unlike resetForm, this reads costType.costCityEnable with no null check, so the type
        // passed in must not be null.
        getView().setLoading(costType.costCityEnable > 0);

        getView().showLegoViews(costType.custom);

        standards = null;
        getView().showProgress();
        requestStandards();
    }

    /**
     * 设置自定义控制
     * @param cityController
     * @param customController
     */
    public void setLegoControllers(LegoPhotoUploader cityController, LegoSaveable customController) {
        this.cityController = cityController;
        this.customController = customController;
    }

    /**
     * 设置关联Id
     * @param relatedId
     */
    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    /**
     * 设置日期范围
     * @param startDate
     * @param endDate
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        // The end date is stored only for day-based types. checkStandard then recomputes with the
        // new range.
        if (isDayBased()) {
            this.endDate = endDate;
        }
        getView().showFieldValue(startDate, endDate, isDayBased());
        checkStandard();
    }

    /**
     * 重置日期
     * @param justDate
     */
    public void resetDate(boolean justDate) {
        // Saving is enabled only when no apply id was given, and submitting only when mode is 0.
        // With justDate false, the apply info is also requested again.
        getView().setSaveEnabled(applyIdEmpty);
        startDate = DateUtils.formatNow(2);
        endDate = "";
        getView().showFieldValue(startDate, endDate, isDayBased());
        if (mode == 0) {
            getView().setSubmitEnabled(true);
        }
        else {
            getView().setSubmitEnabled(false);
        }
        if (!justDate) {
            requestApplyInfo();
        }
    }

    /**
     * 提交操作
     * @param action 操作类型，0：保存，1：保存并创建下一笔
     */
    public void submit(int action) {
        // When an apply type is set, submit waits until setCost has supplied a cost, so a press
        // before the apply info arrives does nothing.
        if (!TextUtils.isEmpty(applyType) && cost == null) return;

        this.nextAction = action;

        // The returned array holds the validation messages, indexed 0 to 5. Each index below is
        // tied to one failed check.
        String[] messages = getView().getPhotoPaths();
        // Checks run in this order, and only the first failure is shown. The order is: amount not
        // positive, no type, both dates empty, view id equal to "0", city required but missing,
        // then an empty remark.
        if (money <= 0) {
            getView().showToast(messages[0]);
        }
        else if (costType == null) {
            getView().showToast(messages[1]);
        }
        else if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            getView().showToast(messages[2]);
        }
        else if (getView().getCostTypeId().equals("0")) {
            getView().showToast(messages[5]);
        }
        else if (costType.costCityEnable > 0 && city == null) {
            getView().showToast(messages[3]);
        }
        else {
            String content = getView().getRemark();
            if (content == null || content.trim().length() <= 0) {
                getView().showToast(messages[4]);
            }
            else if (cityController.isValid() && customController.isValid()) {
                getView().setSubmitting(true);
                checkCityReady();
            }
        }
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int i, int i2) {
        onRequestProgress((BaseRequest) request, i, i2);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        onRequestResult((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int i, int i2) {

    }

    public void onRequestResult(BaseRequest request, BaseResponse response) {
        if (request == applyRequest) {
            ResultModel result = response.getResult();
            // Status 0 fills the form through setCost, but only when the parsed cost has a type.
            // Status 3207 shows the server message and disables fields. Any other status shows the
            // response error.
            if (result.status == 0) {
                getView().hideLoading();
                CostModel tmpCost = JsonHelper.fromJson(result.data, CostModel.class);
                if (tmpCost.costType != null) {
                    setCost(tmpCost);
                }
            }
            else if (result.status == 3207) {
                if (!TextUtils.isEmpty(result.message)) {
                    getView().showToast(result.message);
                }
                getView().showDateRange(null, null);
                getView().setFieldEnabled(null, false);
            }
            else {
                getView().showLoadingStatus(response.getError());
            }
            // Clearing the field means a repeated or late delivery of this request no longer
            // matches any branch.
            applyRequest = null;
        }
        else if (request == standardRequest) {
            ResultModel result = response.getResult();
            if (result.status == 0) {
                // When the limit arrives, the comparison re-runs at once against the current
                // amount and dates.
                standards = JsonHelper.fromJson(result.data, StandardsModel.class);
                checkStandard();
            }
            else if (!TextUtils.isEmpty(result.message)) {
                getView().showToast(result.message);
            }
            standardRequest = null;
        }
        else if (request == saveRequest) {
            // The submit loading state is hidden before the status is checked, so it ends on both
            // success and failure.
            getView().hideSubmitLoading();
            ResultModel result = response.getResult();
            if (result.status == 0) {
                CostModel costModel = JsonHelper.fromJson(result.data, CostModel.class);
                getView().showDateRange(null, null);
                getView().finishView();
                // After a successful save the change broadcasts go out either way. With nextAction 1
                // the form is reset for another entry; otherwise the screen closes.
                if (nextAction == 1) {
                    getView().showToast(getView().getCityName());
                    resetForm();
                }
                else {
                    if(!TextUtils.isEmpty(result.message)){
                        getView().showToast(result.message);
                    }
                    if(resultMode == 0){
                        getView().showRemark(costModel.costId);
                    }
                    getView().setFieldEnabled(null, true);
                }
            }
            else if (!TextUtils.isEmpty(result.message)) {
                getView().showToast(result.message);
            }
        }
        else if (request == deleteRequest) {
            getView().hideSubmitLoading();
            ResultModel result = response.getResult();
            if (!TextUtils.isEmpty(result.message)) {
                getView().showToast(result.message);
            }
            // Status 0 is required before the view is told about the deletion. It passes
            // "delete_cost" and the id of the current cost.
            if (result.status == 0) {
                getView().showDateRange("delete_cost", cost.costId);
                getView().setFieldEnabled("DELETE",true);
            }
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        onRequestFailed((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        // The standards request has no failure branch, so a failed standards call changes nothing
        // on screen. Save and delete failures show the view's fail message.
        if (request == applyRequest) {
            getView().showLoadingStatus(response.getError());
            applyRequest = null;
        }
        else if (request == saveRequest) {
            getView().hideSubmitLoading();
            getView().showToast(getView().getFailMessage());
        }
        else if (request == deleteRequest) {
            getView().hideSubmitLoading();
            getView().showToast(getView().getFailMessage());
        }
    }

    /**
     * 是否为天数
     * @return boolean
     */
    protected boolean isDayBased() {
        // A cost is day-based only when a type is set and its isDays equals 1.
        return costType != null ? costType.isDays == 1 : false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pending apply and standards requests are cancelled in the queue. Save and delete
        // requests are only unlinked, so their responses match no branch.
        if (applyRequest != null) {
            requestQueue.cancel(applyRequest, this, false);
            applyRequest = null;
        }
        if (standardRequest != null) {
            requestQueue.cancel(standardRequest, this, false);
            standardRequest = null;
        }
        saveRequest = null;
        deleteRequest = null;
    }

    /**
     * 判断是否超出标准
     */
    public void checkStandard() {
        // With no limit, or a negative limit, the over-standard state is not evaluated and the
        // view's showProgress is called instead.
        if (standards == null || standards.costStandard < 0) {
            getView().showProgress();
            return;
        }
        // Non-day types count as one day, so every formula below reduces to the bare limit or
        // zero.
        long days = 1;
        if (isDayBased()) {
            days = DateUtils.daysBetween(startDate, endDate, 2);
        }
        double standard = 0;
        // For a limit of 200 and a daysBetween result of 3: formula 1 gives 600, formula 2 gives
        // 400, and any other value gives 200. With formula 1 and an amount of 700, showStandards
        // receives the excess 100.
        switch (standards.formula) {
            case 1: // * 天
                standard = days*standards.costStandard;
                break;
            case 2: // * (天-1)
                standard = (days-1)*standards.costStandard;
                break;
            default: //* 1
                standard = standards.costStandard;
                break;
        }
        if (money > standard) {
            getView().showStandards(standards, money-standard);
        }
        else {
            getView().showProgress();
        }
    }

    /**
     * 请求申请单信息
     */
    public void requestApplyInfo() {
        // Nothing is requested without an apply type. apply_id is sent only when one is set.
        if (!TextUtils.isEmpty(applyType)) {
            getView().showLoading();
            applyRequest = new ApiRequest(ApiEndpoints.costForm, "POST");
            HashMap<String, String> params = new HashMap<>();
            params.put("apply_type", applyType);
            if (!TextUtils.isEmpty(applyId)) {
                params.put("apply_id", applyId);
            }
            applyRequest.setParams(params);
            requestQueue.execute(applyRequest, this);
        }
    }

    /**
     * 请求成本报销标准
     */
    public void requestStandards() {
        // Nothing is sent until a type is chosen. city_id is added only after a city is picked.
        if (costType != null) {
            standardRequest = new ApiRequest(ApiEndpoints.budgetStandardsCost, "POST");
            HashMap<String, String> params = new HashMap<>();
            params.put("cost_type_id", costType.typeId);
            if (city != null) {
                params.put("city_id", String.valueOf(city.cityId));
            }
            standardRequest.setParams(params);
            requestQueue.execute(standardRequest, this);
        }
    }

    /**
     * 保存
     */
    public void saveCost() {
        HashMap<String, String> params = new HashMap<>();
        // An existing cost sends its costId as apply_id, so the same create endpoint serves both
        // new and edited entries.
        if(cost != null && !TextUtils.isEmpty(cost.costId)){
            params.put("apply_id",cost.costId);
        }
        if (!TextUtils.isEmpty(relatedId)) {
            params.put("related_id", relatedId);
        }

        params.put("apply_type", String.valueOf(costType.typeId));
        // The amount is sent as its Java string form; for example, 12.5 is sent as "12.5".
        params.put("money", String.valueOf(money));

        // The city is serialized as JSON only for types that use cities.
        if (costType.costCityEnable > 0) {
            LegoCityValueModel cityValueModel = new LegoCityValueModel();
            cityValueModel.startCity = city;
            String json = new Gson().toJson(cityValueModel);
            params.put("city", json);
        }

        CostDateModel date = new CostDateModel();
        date.startDate = startDate;
        date.endDate = "";
        // The date is sent as JSON, and its end date stays "" unless the type is day-based.
        if (isDayBased()) {
            date.endDate = endDate;
        }
        String json = new Gson().toJson(date);
        params.put("date", json);

        params.put("content", getView().getRemark());
        // invoice_count is read from the same view value that submit rejects when it equals "0".
        params.put("invoice_count", getView().getCostTypeId());

        // Controller parameters are merged last, so any key they share with the fields above
        // replaces those values.
        params.putAll(cityController.getParams());
        params.putAll(customController.getParams());
        saveRequest = new ApiRequest(ApiEndpoints.costCreate, "POST");
        saveRequest.setParams(params);
        requestQueue.execute(saveRequest, this);
    }

    /**
     * 删除
     */
    public void deleteCost() {
        getView().setSubmitting(true);
        HashMap<String, String> params = new HashMap<>();
        // Requires a loaded cost, since its costId is read without a null check.
        params.put("apply_id", cost.costId);
        deleteRequest = new ApiRequest(ApiEndpoints.costDelete, "POST");
        deleteRequest.setParams(params);
        requestQueue.execute(deleteRequest, this);
    }

    /**
     * 检查并上传城市照片
     */
    public void checkCityReady() {
        // Step one of the save chain. Only a successful photo upload moves on to checkCustomReady.
        // An error ends submitting and shows the exception message.
        cityController.uploadPhotos(new LegoCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                checkCustomReady();
            }
            @Override
            public void onError(Exception e) {
                getView().hideSubmitLoading();
                getView().showToast(e.getMessage());
            }
        });
    }

    /**
     * 保存自定义数据
     */
    public void checkCustomReady() {
        // Step two. A successful custom save triggers saveCost. An error is reported the same way
        // as an upload failure.
        customController.save(new LegoCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                saveCost();
            }
            @Override
            public void onError(Exception e) {
                getView().hideSubmitLoading();
                getView().showToast(e.getMessage());
            }
        });
    }

    /**
     * 构建成本对象
     * @return
     */
    public CostModel buildCost() {
        // The existing cost object is updated in place when present. Otherwise a new one is
        // created and kept in the cost field.
        if (cost == null) {
            cost = new CostModel();
        }
        cost.money = String.valueOf(money);
        cost.costType = costType;
        if (cost.date == null) {
            cost.date = new CostDateModel();
        }
        cost.date.startDate = startDate;
        // Unlike saveCost, the end date is copied as stored, whether or not the type is day-based.
        cost.date.endDate = endDate;
        LegoCityValueModel costCity = new LegoCityValueModel();
        costCity.startCity = city;
        cost.costCity = costCity;
        cost.content = getView().getRemark();

        if(costType != null){
            cost.custom = costType.custom;
        }
        return  cost;
    }

}
