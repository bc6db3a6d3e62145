/*
 * Builds a budget form, editable or read-only, listing cost types grouped under subjects with a
 * running total. It reads an editable flag, earlier amounts and a request model from the intent,
 * posts that request, and on success parses the subject list, copies earlier amounts into it, and
 * inflates a header per subject, a row per cost type and a total footer. Each amount change writes
 * the cost type's price, re-sums its subject and then the total. Saving returns the subjects that
 * have entered amounts as the activity result; only the response to the stored request is acted
 * on.
 */
package com.zalmevio.columbus.lego.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.lego.model.LegoRequestModel;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 出差预算填写/查看
 */
public class LegoAddBudgetActivity extends BaseActivity implements RequestListener {

    @InjectView(R.id.budget_scroll_view)
    QCScrollView budgetScrollView;

    @InjectView(R.id.hint_txt)
    TextView hintTxt;

    @InjectView(R.id.budget_view_list_layout)
    LinearLayout listLayout;

    @InjectView(R.id.add_trip_budget_loading_view)
    LoadingView loading;

    /**
     * Footer with the total, built once in setupViews and re-added as the last child by
     * addSubjectRows after each rebuild.
     */
    View bottomView;
    TextView totalMoneyView;

    /**
     * Request in flight; callbacks carrying any other request are ignored, and it is cleared once
     * its response is handled.
     */
    ApiRequest request;
    LegoRequestModel requestModel;
    /**
     * Amounts passed in by the caller and merged into the fetched list; ensureInputList turns a
     * missing extra into an empty list.
     */
    ArrayList<CostTypeSubjectModel> inputValueList;
    CostTypeSubjectListModel subjectList;
    /**
     * Sum of the positive subject prices, recomputed by updateTotalMoney; saving is refused while
     * it is zero or less.
     */
    double totalBudget = 0.00;
    boolean editable; //是否可编辑

    /**
     * Inner class, so it reads the activity's editable flag and calls its updateSubjectPrice; the
     * flag is read once in the constructor, so it must be set before any row is built.
     */
    class CostTypeHolder {
        @InjectView(R.id.tv_budget_title)
        TextView tvBudgetTitle; //金额类型名称

        @InjectView(R.id.et_budget_money)
        EditText etBudgetMoney; //金额输入/展示框

        @InjectView(R.id.tv_hint_money)
        TextView tvHintMoney; //金额提示文字

        @InjectView(R.id.budget_cost_type_line)
        View budgetCostTypeLine; //分割线

        String lastText = ""; //上一次有效的输入金额

        public CostTypeHolder(View view, final CostTypeSubjectModel subjectModel, final CostTypeModel costTypeModel) {
            ButterKnife.inject(this, view);

            etBudgetMoney.setEnabled(editable); //编辑状态Money输入框才可以编辑
            //添加文字改变的监听器
            etBudgetMoney.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Runs on every change, including the setText calls below and in addCostTypeRow,
                // so prefilling a row also updates its subject sum and the total.
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if (!TextUtils.isEmpty(text)) {
                        //有输入时校验金额并写入费用类型
                        etBudgetMoney.setHint("");
                        if (editable) {
                            // An invalid edit puts back the last accepted text; that setText
                            // re-enters this watcher with the restored text, and then this call
                            // carries on and stores the restored value as the price.
                            if (!NumberFormatUtils.isValidAmount(text)) {
                                etBudgetMoney.setText(lastText);
                                // Moves the cursor to the end of the restored text.
                                etBudgetMoney.setSelection(lastText.length());
                            }
                            lastText = etBudgetMoney.getText().toString();
                            costTypeModel.price = lastText;
                        }
                        // A lone decimal point keeps the hint label muted, the same as an empty
                        // field.
                        if (!s.toString().equals(".")) {
                            tvHintMoney.setTextColor(getResources().getColor(R.color.black_1));
                        } else {
                            tvHintMoney.setTextColor(getResources().getColor(R.color.black_2));
                        }
                    } else {
                        tvHintMoney.setTextColor(getResources().getColor(R.color.black_2));
                        //当输入框没有金额时把金额刷新成0.00
                        etBudgetMoney.setHint("0.00");
                        // An emptied field clears the model price, and updateSubjectPrice then
                        // skips that cost type.
                        costTypeModel.price = "";
                    }
                    //金额输入改变后刷新每种费用类型的总金额
                    updateSubjectPrice(subjectModel);
                }
            });
        }
    }

    /**
     * Holds the name label of one subject header row.
     */
    class SubjectHolder {
        @InjectView(R.id.subject_name)
        TextView subjectName;

        public SubjectHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Shows the loading state, shows the hint only when editing, builds the footer with a zero
     * total and starts the fetch; rows are added later, when the response arrives.
     */
    private void setupViews() {
        loading.showLoading();
        if (editable) {
            hintTxt.setVisibility(View.VISIBLE);
        } else {
            hintTxt.setVisibility(View.GONE);
        }
        budgetScrollView.setOnQCScrollViewListener(new QCScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(QCScrollView v, int l, int t, int oldl, int oldt) {
                //滑动时自动关闭键盘
                hideKeyboard(hintTxt);
            }
        });
        // Inflated without a parent; it is attached only after the rows, in addSubjectRows.
        bottomView = LayoutInflater.from(this).inflate(R.layout.add_trip_budget_list_bottom, null);
        totalMoneyView = (TextView) bottomView.findViewById(R.id.add_trip_budget_total_money);
        totalMoneyView.setText(getString(R.string.biztrip_budget_total) + "0");
        //请求列表
        requestBudgetList();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing flag means editable; requestModel has to be present because requestBudgetList
        // reads it without a null check.
        editable = intent.getBooleanExtra("editable", true);
        inputValueList = intent.getParcelableArrayListExtra("input_val_list");
        requestModel = getIntent().getParcelableExtra("request");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_budget);
        ButterKnife.inject(this);
        // Extras are read before the title bar and views are set up, since both branch on
        // editable.
        readIntentExtras();
        ensureInputList();
        setupTitleBar();
        setupLoadingView();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard(hintTxt);
        this.finish();
    }

    public void ensureInputList(){
        if (inputValueList == null){
            inputValueList = new ArrayList<>();
        }
    }

    private void setupTitleBar() {
        if (editable) {
            getTitleBar().setTitle(getString(R.string.biztrip_write_budget));
            getTitleBar().addRightViewItem("add_trip_budget", createTextSubmitView(getString(R.string.save)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存
                    submitBudget();
                }
            });
        } else {
            getTitleBar().setTitle(getString(R.string.biztrip_budget_detail));
            // Read-only mode still adds the right-hand item, with empty text and no click handler.
            getTitleBar().addRightViewItem("add_trip_budget", createTextSubmitView(""), null);
        }
    }

    /***
     * 加载失败LoadingView监听
     */
    private void setupLoadingView() {
        loading.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {
            }

            @Override
            public void OnLoadingFailedClick(View v) {
                // Retry shows loading again and re-sends, which replaces the stored request.
                loading.showLoading();
                requestBudgetList();
            }
        });
    }

    public void requestBudgetList() {
        HashMap<String, String> params = new HashMap<>();
        // Copies the model's params into a new map; null params send an empty map.
        if (requestModel.params != null) {
            params.putAll(requestModel.params);
        }
        // Example: a url of budget/list becomes the path /budget/list.
        request = new ApiRequest("/" + requestModel.url, "POST");
        request.setParams(params);
        getApiClient().execute(request, this);
    }

    /**
     * Rebuilds from scratch: earlier amounts are merged only when there are any, then subject
     * rows, cost-type rows and the footer are added.
     */
    public void refreshList() {
        listLayout.removeAllViews();
        if (inputValueList.size() > 0)
            applyInputValues();
        addSubjectRows();
    }

    /***
     * 单个费用科目Item数据填入
     *
     * @param subject
     * @param i
     */
    public void addSubjectRow(CostTypeSubjectModel subject, int i) {
        //初始化科目分类的Item
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is added before its cost-type rows, so the layout reads subject by subject.
        View budgetSubjectItemView = inflater.inflate(R.layout.budget_subject_item, null);
        SubjectHolder subjectHolder = new SubjectHolder(budgetSubjectItemView);
        subjectHolder.subjectName.setText(subject.subject);
        listLayout.addView(budgetSubjectItemView);

        if (subject.list != null) {
            for (int j = 0; j < subject.list.size(); j++) {
                // isLast is true only for rows of the final subject; e.g. with three subjects, i =
                // 2 gives 2 + 1 == 3.
                addCostTypeRow(subject.list.get(j), subject, j, i + 1 == subjectList.list.size());
            }
        }
    }

    public void addCostTypeRow(final CostTypeModel costTypeModel, final CostTypeSubjectModel subject, int j, boolean isLast) {
        LayoutInflater costTypeInflater = LayoutInflater.from(this);
        View budgetPriceItemView = costTypeInflater.inflate(R.layout.item_budget_cost_type, null);
        CostTypeHolder costTypeHolder = new CostTypeHolder(budgetPriceItemView, subject, costTypeModel);

        costTypeHolder.tvBudgetTitle.setText(costTypeModel.title);
        // Setting the text fires the holder's watcher: in edit mode it re-validates and re-sums;
        // in read-only mode the formatted text is shown, the model price stays unchanged, and the
        // sums are still recomputed from it.
        if (!TextUtils.isEmpty(costTypeModel.price)) {
            //当费用类型下的价格不为空时，同步到输入框
            if (editable)
                costTypeHolder.etBudgetMoney.setText(costTypeModel.price);
            else
                costTypeHolder.etBudgetMoney.setText(NumberFormatUtils.formatThousands(costTypeModel.price));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams costTypeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Three cases: the last row of a subject hides its divider; the last row of the last
        // subject also gets a 5dp bottom margin; any other row keeps a divider indented 15dp.
        // Example: a subject with three types shows indented dividers under its first two rows
        // only.
        if (j + 1 == subject.list.size() && !isLast) {
            //当到达每个科目的分界线后隐藏分隔线
            costTypeHolder.budgetCostTypeLine.setVisibility(View.GONE);
        } else if (j + 1 == subject.list.size() && isLast) {
            //到达最后一项科目，Item后面留白
            costTypeHolder.budgetCostTypeLine.setVisibility(View.GONE);
            costTypeParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(this, 5.0f));
        } else {
            layoutParams.setMargins(ScreenUtils.dpToPx(this, 15.0f), 0, 0, 0);
        }
        // The divider is 1 pixel tall in every case, including when it is hidden.
        costTypeHolder.budgetCostTypeLine.setLayoutParams(layoutParams);
        budgetPriceItemView.setLayoutParams(costTypeParams);
        listLayout.addView(budgetPriceItemView);
    }

    /**
     * Expects subjectList.list to be non-null; the response handler checks this before calling
     * refreshList.
     */
    public void addSubjectRows() {
        for (int i = 0; i < subjectList.list.size(); i++) {
            addSubjectRow(subjectList.list.get(i), i);
        }
        listLayout.addView(bottomView);
    }

    /**
     * 把传入的已填费用填入列表数据
     */
    public void applyInputValues() {
        // Matches subjects by id and then cost types by typeId, copying prices across; earlier
        // entries with no matching subject or type have no effect. Example: an entry for subject 7
        // holding type A at "120" sets that row's price to "120".
        for (CostTypeSubjectModel subjectModel : subjectList.list) {
            for (CostTypeSubjectModel subjectModelTemp : inputValueList) {
                if (subjectModel.subjectId == (subjectModelTemp.subjectId)) {
                    subjectModel.price = subjectModelTemp.price;

                    for (CostTypeModel costTypeModel : subjectModel.list) {
                        for (CostTypeModel costTypeModelTemp : subjectModelTemp.list) {
                            if (costTypeModel.typeId.equals(costTypeModelTemp.typeId)) {
                                costTypeModel.price = costTypeModelTemp.price;
                            }
                        }
                    }
                }
            }
        }
    }

    public void updateTotalMoney() {
        // Resets before summing so repeated calls don't build up; subjects whose sum is zero or
        // less are skipped. Example: subject sums of 100 and 50.5 give 150.5.
        totalBudget = 0.00;
        for (CostTypeSubjectModel subjectModel : subjectList.list) {
            if (subjectModel.price > 0) {
                totalBudget = totalBudget + subjectModel.price;
            }
        }
        totalMoneyView.setText(getString(R.string.biztrip_budget_total)
                + NumberFormatUtils.formatThousands(String.valueOf(totalBudget)));
    }

    /**
     * Re-sums the subject from its cost-type price strings instead of adjusting by the change, so
     * an edit or a clear leaves an exact sum, then refreshes the total.
     */
    public void updateSubjectPrice(CostTypeSubjectModel subjectModel) {
        double subjectPrice = 0.00;
        for (CostTypeModel costTypeModel : subjectModel.list) {
            if (!TextUtils.isEmpty(costTypeModel.price)) {
                subjectPrice = subjectPrice + Double.parseDouble(costTypeModel.price);
            }
        }
        subjectModel.price = subjectPrice;
        updateTotalMoney();
    }

    public void submitBudget() {
        hideKeyboard(hintTxt);
        // Uses the last computed total, so at least one positive amount must have been entered.
        if (totalBudget <= 0) {
            showToast(getString(R.string.biztrip_write_budget_toast));
        } else {
            ArrayList<CostTypeSubjectModel> outputValueList = new ArrayList<>();
            for (CostTypeSubjectModel subjectModel : subjectList.list) {
                // Builds new subject objects holding only the id, the name and the cost types with
                // a non-empty price; subjects with no such type are left out.
                if (subjectModel.list != null)
                {
                    List<CostTypeModel> costTypeModels = new ArrayList<>();
                    for (CostTypeModel costTypeModel : subjectModel.list) {
                        if (!TextUtils.isEmpty(costTypeModel.price)) {
                            costTypeModels.add(costTypeModel);
                        }
                    }
                    if (costTypeModels.size() > 0) {
                        CostTypeSubjectModel outSubject = new CostTypeSubjectModel();
                        outSubject.subjectId = subjectModel.subjectId;
                        outSubject.subject = subjectModel.subject;
                        outSubject.list = costTypeModels;
                        outputValueList.add(outSubject);
                    }
                }
            }

            Intent i = new Intent();
            // Same key that readIntentExtras reads the earlier amounts from.
            i.putParcelableArrayListExtra("input_val_list", outputValueList);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {

    }

    public void onRequestSuccess(BaseRequest request, BaseResponse response) {

        // Acts only on the request most recently sent.
        if (request == this.request){
            ResultModel result = response.getResult();
            loading.dismiss();
            if (result.status == 0) {
                subjectList = JsonHelper.fromJson(result.data, CostTypeSubjectListModel.class);
                // A missing or empty list shows the empty state; a non-null empty list still goes
                // through refreshList, which then adds only the footer.
                if (subjectList == null || subjectList.list == null || subjectList.list.size() == 0){
                    loading.showEmpty(R.drawable.all_list_empty,"","");
                }
                if (subjectList != null && subjectList.list != null) {
                    refreshList();
                }

            } else {
                loading.showFailed(response.getError(), null);
            }
            // Clearing the stored request makes any later callback for it do nothing.
            this.request = null;
        }
    }

    public void onRequestFailure(BaseRequest request, BaseResponse response) {
        if (request == this.request){
            this.request = null;
            loading.showFailed(response.getError(),null);
        }
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        onRequestProgress((BaseRequest) request, bytesWritten, totalSize);
    }

    /**
     * The generic listener callbacks are cast to the base request and response types that the
     * handlers above take.
     */
    @Override
    public void handleResponse(Request request, Response response) {
        onRequestSuccess((BaseRequest)request, (BaseResponse)response);
    }

    @Override
    public void handleError(Request request, Response response) {
        onRequestFailure((BaseRequest)request, (BaseResponse)response);
    }
}
