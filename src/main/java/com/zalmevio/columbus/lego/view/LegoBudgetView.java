/*
 * Shows a budget form field: cost subjects with subtotals and a grand total, edited in a separate
 * screen and checked against the chosen cost center on the server. The constructor copies the
 * list, cost center, warning and notice from the model, then refresh recomputes totals and
 * visibility. Editor results with request code 9001 replace subjectList, refresh the view and call
 * validateBudget. A CostCenterSelectedEvent, received only while the view is attached, also
 * triggers validation. The server's reply sets or clears the warning, and saveState and
 * restoreState keep the list, cost center and warning under keys prefixed by getKey().
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.budget.activity.BudgetUsageActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.lego.event.CostCenterSelectedEvent;
import com.zalmevio.columbus.lego.activity.LegoAddBudgetActivity;
import com.zalmevio.columbus.lego.model.LegoBudgetModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LegoBudgetView extends LegoBaseView<LegoBudgetModel> implements View.OnAttachStateChangeListener,View.OnClickListener,RequestListener{


    @InjectView(R.id.budget_add_layout)
    View budgetAddLayout;
    @InjectView(R.id.budget_title)
    TextView titleView;
    @InjectView(R.id.budget_hint)
    TextView hintView;
    @InjectView(R.id.budget_money_layout)
    View budgetMoneyLayout;
    @InjectView(R.id.budget_money_title)
    TextView budgetTitleView;
    @InjectView(R.id.budget_money_list)
    ListView budgetListView;
    @InjectView(R.id.add_trip_budget_total_money)
    TextView totalMoneyView;
    @InjectView(R.id.budget_detail_button)
    TextView detailButton;
    @InjectView(R.id.budget_warning_layout)
    LinearLayout warningLayout;
    @InjectView(R.id.budget_warning)
    TextView warningView;
    @InjectView(R.id.budget_notice_layout)
    LinearLayout noticeLayout;
    @InjectView(R.id.budget_notice)
    TextView noticeView;

    /**
     * Each item holds one subject and its cost items. sumPrices writes each subject's subtotal
     * back into its price field.
     */
    ArrayList<CostTypeSubjectModel> subjectList = new ArrayList<CostTypeSubjectModel>();
    CostCenterModel costCenter;
    //预算超限提醒
    String warning;
    //预算使用情况
    String notice;
    /**
     * BudgetAdapter reads the subjectList field on every call, so replacing the list only needs a
     * notifyDataSetChanged, which sumPrices issues.
     */
    BudgetAdapter adapter = new BudgetAdapter();
    /**
     * Set only by sumPrices. isValid and getParams read it, so it is only current after a refresh.
     */
    double totalPrice;
    /**
     * The latest validation request. handleResponse compares against it to ignore replies to older
     * or abandoned requests.
     */
    ApiRequest request;

    public LegoBudgetView(Context context, LegoBudgetModel model) {
        super(context, model);
        // Needs the views already injected by createView. The adapter and list initializers run
        // after super returns, so they are ready by this line.
        budgetListView.setAdapter(adapter);
        costCenter = model.costCenter;
        warning = model.warning;
        notice = model.notice;
        // Without a saved value the list stays empty, which in editable mode shows the add layout
        // instead of the totals.
        if (model.value != null && model.value.list != null) {
            subjectList = model.value.list;
        }
        refresh();
    }

    public View createView(LegoBudgetModel model){
        // The inflated layout is injected into this object, so every @InjectView field is valid
        // only after this call.
        View view = LayoutInflater.from(context).inflate(R.layout.lego_budget_view, null);
        ButterKnife.inject(this,view);
        titleView.setText(model.title);
        hintView.setHint(model.hint);
        budgetTitleView.setText(model.title);
        // Attach and detach callbacks drive EventBus registration and the discarding of pending
        // requests.
        view.addOnAttachStateChangeListener(this);
        return view;
    }

    /**
     * Recomputes every subject's subtotal and the grand total, then updates the total text, the
     * list, the button label and which layout is visible.
     */
    private void sumPrices(){
        totalPrice = 0;
        // Example: a subject with prices "100", "abc" and null gets 100; with another subject at
        // 50, totalPrice becomes 150.
        for (CostTypeSubjectModel model:subjectList){
            double price = 0;
            if (model.list!=null) {
                for (CostTypeModel costTypeModel : model.list) {
                    try {
                        // Each unparsable or missing price adds nothing.
                        price += Double.valueOf(costTypeModel.price);
                    } catch (NumberFormatException ex) {
                        // non-numeric prices are skipped
                    } catch (NullPointerException ex) {
                        // missing prices are skipped
                    }
                }
            }
            model.price = price;
            totalPrice+=price;
        }
        totalMoneyView.setText(context.getString(R.string.lego_budget_total_money,NumberFormatUtils.formatThousands(String.valueOf(totalPrice))));
        adapter.notifyDataSetChanged();
        // The same button opens the editor in both modes; only its label says edit or detail.
        detailButton.setText(isEditable() ? context.getString(R.string.lego_budget_edit): context.getString(R.string.lego_budget_detail));
        // The add prompt appears only for an editable, empty budget. A read-only empty budget
        // still shows the money layout with a zero total.
        if(isEditable() && subjectList.size()<1) {
            budgetAddLayout.setVisibility(View.VISIBLE);
            budgetMoneyLayout.setVisibility(View.GONE);
        }else{
            budgetAddLayout.setVisibility(View.GONE);
            budgetMoneyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateWarning(){
        // An empty or null warning hides the layout.
        if (TextUtils.isEmpty(warning)) {
            warningLayout.setVisibility(View.GONE);
        } else {
            warningView.setText(warning);
            warningLayout.setVisibility(View.VISIBLE);
            // The analytics event fires each time a warning is shown, including on every refresh
            // while the warning stays set.
            AnalysisLogger.logEvent("申请流程","控件展示","申请单详情","预算超额提醒",null);
        }
    }

    private void updateNotice(){
        // The notice is only for read-only display, so editable mode always hides it.
        if (isEditable() || TextUtils.isEmpty(notice)) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeView.setText(model.notice);
            noticeLayout.setVisibility(View.VISIBLE);
            AnalysisLogger.logEvent("申请流程","控件展示","申请单详情","预算提醒",null);
        }
    }

    // Sends the budget of the cost center to the server to check for a budget warning
    public void validateBudget() {
        // Runs only with a cost center and at least one subject. The budget is sent as JSON of a
        // CostTypeSubjectListModel, the same form getParams uses.
        if(costCenter != null && subjectList.size() >= 1) {
            // Replacing the stored request means a reply to an earlier validation no longer
            // matches and is ignored.
            request = new ApiRequest(ApiEndpoints.budgetValidate,"POST");
            Map<String, String> params = new HashMap<String, String>();
            params.put("cost_center_id",String.valueOf(costCenter.costCenterId));
            CostTypeSubjectListModel subjectListModel = new CostTypeSubjectListModel();
            subjectListModel.list = subjectList;
            params.put("budget", JsonUtils.toJson(subjectListModel));
            request.setParams(params);
            ((BaseActivity)context).getApiClient().execute(request, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result handling runs only while awaitingResult is set, and the flag is cleared for any
        // request code once handled. A null data intent leaves the list unchanged.
        if(awaitingResult){
            if(9001==requestCode){
              if(data!=null){
                  // The editor sends back the list under the same extra name that onClick uses to
                  // send it.
                  subjectList = data.getParcelableArrayListExtra("input_val_list");
                  refresh();
                  // Refresh comes first so totals reflect the new list before the server check.
                  validateBudget();
              }
            }
            awaitingResult = false;
        }
    }

    // Stores the view state into the bundle
    @Override
    public void saveState(Bundle bundle) {
        // The keys are prefixed with getKey() so several budget fields can share one bundle. The
        // notice is not stored.
        super.saveState(bundle);
        bundle.putParcelableArrayList(getKey() + ".value", subjectList);
        bundle.putParcelable(getKey() + ".costcenter", costCenter);
        bundle.putString(getKey() + ".warning",warning);
    }


    @Override
    public void onRequestStart(Request request) {
        // The generic listener callbacks cast to the network library's base types and delegate to
        // the typed overloads below.
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        onRequestProgress((BaseRequest) request, bytesWritten, totalSize);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * No progress or start state is shown for validation requests.
     */
    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {

    }


    public void handleResponse(BaseRequest request, BaseResponse response) {
        final ResultModel result = response.getResult();
        // Only the reply to the current validation request counts. After detach the stored request
        // is null, so late replies are dropped.
        if (request == this.request) {
            // The warning is cleared first, so a successful reply without budget_warning, or a
            // non-zero status, hides the warning layout.
            warning = null;
            if (result.status == 0 && result.data != null && result.data.isJsonObject()) {
                JsonElement warningJson = result.data.getAsJsonObject().get("budget_warning");
                // Only a primitive value is accepted as warning text; an object or array leaves
                // the warning cleared.
                if (warningJson != null && warningJson.isJsonPrimitive()) {
                    warning = warningJson.getAsString();
                }
            }
            updateWarning();
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleFailure((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Unlike handleResponse, this does not check which request failed; any failure clears and
     * hides the warning.
     */
    public void handleFailure(BaseRequest request, BaseResponse response) {
        warning = null;
        updateWarning();
    }

    // Restores the view state from the bundle
    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Keys must match those written in saveState.
        subjectList = bundle.getParcelableArrayList(getKey() + ".value");
        costCenter = bundle.getParcelable(getKey()+".costcenter");
        warning = bundle.getString(getKey() + ".warning");
        // The restored values are redrawn without calling validateBudget, so the saved warning is
        // shown as it was stored.
        refresh();
    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        // totalPrice comes from the last sumPrices run, so a required field with all zero
        // or unparsable prices fails.
        if (isRequired() && totalPrice<=0) {
            showToast(context.getString(R.string.lego_no_input_toast, getLabel()));
            isValid = false;
        }
        return isValid;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> param = new HashMap<String, String>();
        // A budget whose total is zero or unparsable sends no entry under the key at all, rather
        // than an empty list.
        if(totalPrice>0){
            CostTypeSubjectListModel subjectListModel = new CostTypeSubjectListModel();
            subjectListModel.list = subjectList;
            param.put(getKey(), JsonUtils.toJson(subjectListModel));
        }

        return param;
    }

    @Override
    public void refresh() {
        // Totals are computed first; updateWarning and updateNotice read only the warning and
        // notice fields.
        sumPrices();
        updateWarning();
        updateNotice();
    }

    @OnClick({R.id.budget_add_layout, R.id.budget_detail_button, R.id.budget_notice_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The add prompt and the detail button both open the editor with the current list, the
            // editable flag and the model's request. The result comes back through
            // onActivityResult with code 9001.
            case R.id.budget_add_layout:
            case R.id.budget_detail_button:
                Intent intent = new Intent(context, LegoAddBudgetActivity.class);
                intent.putParcelableArrayListExtra("input_val_list", subjectList);
                intent.putExtra("editable", isEditable());
                intent.putExtra("request", model.request);
                startForResultWithDefault(intent, 9001);
                break;
            case R.id.budget_notice_layout:
                Intent budgetIntent = new Intent(context, BudgetUsageActivity.class);
                // Uses costCenter without a null check. The notice layout is only clickable when
                // it is shown in read-only mode.
                budgetIntent.putExtra("cost_center_id",String.valueOf(costCenter.costCenterId));
                budgetIntent.putExtra("cost_center_name",costCenter.title);
                startForResultWithDefault(budgetIntent, -1);
                AnalysisLogger.logEvent("申请流程", "点击事件", "申请单详情", "预算提醒", null);
                break;
        }
    }

    /**
     * Delivered only while the view is attached, because registration happens in
     * onViewAttachedToWindow.
     */
    @Subscribe
    public void onEvent(CostCenterSelectedEvent event) {
        costCenter = event.costCenter;
        // A new cost center re-checks the existing budget against it; with an empty list nothing
        // is sent.
        validateBudget();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

        // Unregistering here balances the register in onViewAttachedToWindow, so a repeated attach
        // does not register the view twice.
        EventBus.getDefault().unregister(this);
        // Clearing the request makes any reply that arrives after detach fail the identity check
        // in handleResponse.
        request = null;
    }

    class BudgetAdapter extends BaseListAdapter{


        @Override
        public int getCount() {
            return subjectList.size();
        }

        @Override
        public Object getItem(int position) {
            return subjectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow list order rather than identifying
            // subjects.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CostTypeHolder costTypeHolder;
            // Recycled rows keep their holder in the view tag, so inflation and injection happen
            // only for new rows.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_budget_cost_type,parent,false);
                costTypeHolder = new CostTypeHolder(convertView);
                convertView.setTag(costTypeHolder);
            }else{
                costTypeHolder = (CostTypeHolder) convertView.getTag();
            }
            costTypeHolder.bind(subjectList.get(position));
            return convertView;
        }

        class CostTypeHolder {
            @InjectView(R.id.tv_budget_title)
            TextView textBudgetTitle;
            @InjectView(R.id.et_budget_money)
            EditText textBudgetMoney;
            @InjectView(R.id.tv_hint_money)
            TextView textHintMoney;


            /**
             * The amount field is disabled because amounts are edited only in the separate editor
             * screen.
             */
            public CostTypeHolder(View view) {
                ButterKnife.inject(this, view);
                textBudgetMoney.setEnabled(false);
                textHintMoney.setTextColor(context.getResources().getColor(R.color.black_1));
            }

            public void bind(CostTypeSubjectModel model) {
                textBudgetTitle.setText(model.subject);
                // Shows the subtotal computed in sumPrices, not the raw item prices.
                textBudgetMoney.setText(NumberFormatUtils.formatThousands(String.valueOf(model.price)));
                textBudgetMoney.setHint("");
            }
        }
    }
}
