/*
 * Shows one train order. The order number comes from the launching intent and is posted to the
 * detail endpoint, and the parsed ResponseOrderModel fills the header text views and passenger
 * list. The order id is then posted to a second endpoint to find a linked application. Both
 * requests report to this same listener, and the result and error handlers tell them apart by
 * comparing the incoming request object with the stored orderDetailRequest and relationRequest
 * fields. The relation request is sent only after a successful detail response with at least one
 * ticket, so the relation panel can appear only when the order itself is displayed.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.train.adapter.PersonDetailInfoAdapter;
import com.zalmevio.columbus.train.model.ResponseOrderModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for the two injected click targets and as the RequestListener for
 * both of its requests.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, RequestListener {
    @InjectView(R.id.list_view)
    ListView listView;

    @InjectView(R.id.order_id_text)
    TextView orderIdText;

    @InjectView(R.id.start_train_date_txt)
    TextView startTrainDateTxt;

    @InjectView(R.id.from_station_txt)
    TextView fromStationTxt;

    @InjectView(R.id.to_station_txt)
    TextView toStationTxt;

    @InjectView(R.id.loading_view_cost)
    LoadingView loadingView;

    @InjectView(R.id.from_station_date)
    TextView fromStationDate;

    @InjectView(R.id.to_station_date)
    TextView toStationDate;

    @InjectView(R.id.train_code_txt)
    TextView trainCodeTxt;

    @InjectView(R.id.ll_relation)
    View relationLayout;

    @InjectView(R.id.relation_title_txt)
    TextView relationTitleTxt;

    @InjectView(R.id.relation_content_txt)
    TextView relationContentTxt;

    /**
     * Holds the order number from the "orderNo" intent extra, kept so that a retry from the failed
     * state resends the same request.
     */
    private String orderNo;

    /**
     * These are the latest request objects, and responses are matched to them by reference. When a
     * field is reassigned, as a retry does, a reply to the earlier object matches neither branch
     * and is ignored.
     */
    private JsonRequest orderDetailRequest;
    private JsonRequest relationRequest;
    private PersonDetailInfoAdapter adapter;
    /**
     * Set from the relation response; onClick checks it for null before opening the application
     * detail.
     */
    private ApplyListItemModel applyItem;
    private ResponseOrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        // Injection must follow setContentView so the ids exist; every later step uses the
        // injected fields.
        ButterKnife.inject(this);

        initTitleBar();
        initListView();
        // initListView runs first so the adapter and the retry listener exist before the first
        // request is sent, because its result handler uses both.
        loadOrderFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once these are nulled, a response still arriving afterwards equals neither field, and
        // both handlers ignore it.
        orderDetailRequest = null;
        relationRequest = null;
    }

    /**
     * 网络请求订单
     */
    private void loadOrderDetail(String orderNo) {
        // The result handler later replaces this loading state with the content, the empty state
        // or the failed state.
        loadingView.showLoading();

        // Each call creates a new request object, which replaces the one the handlers compare
        // against.
        orderDetailRequest = new JsonRequest(ApiEndpoints.trainQueryDetail, "POST");

        Map<String, Object> map = new HashMap<String, Object>();
        // The order number is sent under the key "id".
        map.put("id", orderNo);
        orderDetailRequest.setParams(map);
        getApiClient().execute(orderDetailRequest, this);
    }

    private void initListView() {
        listView.setFocusable(false);
        // The adapter starts empty; passengers are set only in showOrderInfo.
        adapter = new PersonDetailInfoAdapter(this, 1);
        listView.setAdapter(adapter);
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View view) {

            }

            @Override
            public void OnLoadingFailedClick(View view) {
                // Retry reuses the orderNo stored by loadOrderFromIntent; the empty-state click
                // does nothing.
                loadOrderDetail(orderNo);
            }
        });
    }

    private void initTitleBar() {
        getTitleBar().setTitle("订单详情");
    }

    private void loadOrderFromIntent() {
        // This may be null if the extra is absent; it is put into the request parameters
        // unchanged.
        orderNo = getIntent().getStringExtra("orderNo");
        loadOrderDetail(orderNo);
    }

    private void showOrderInfo() {
        // The order-number label is set only for a non-null, non-empty id; otherwise it keeps its
        // layout text.
        if (!(orderModel.id == null || orderModel.id.equals(""))) {
            orderIdText.setText("订单号:" + orderModel.id);
        }

        String week = "";
        // The weekday suffix is computed only when trainDate is non-empty, by parsing it with
        // format code 2 and abbreviating the weekday. Otherwise week stays empty and the label
        // ends with a space.
        if (!TextUtils.isEmpty(orderModel.trainInfo.trainDate)) {
            week = DateUtils.formatWeekdayAbbr(DateUtils.parseDate(orderModel.trainInfo.trainDate, 2));
        }
        startTrainDateTxt.setText(orderModel.trainInfo.trainDate + " " + week);
        fromStationTxt.setText(orderModel.trainInfo.fromStation);
        toStationTxt.setText(orderModel.trainInfo.toStation);
        fromStationDate.setText(orderModel.trainInfo.outsetTime);
        toStationDate.setText(orderModel.trainInfo.arrivalTime);
        trainCodeTxt.setText(orderModel.trainInfo.trainNo);
        if (orderModel.tickets != null && orderModel.tickets.size() > 0) {
            adapter.setPassengers(orderModel.tickets);
        }

        // The relation lookup is chained here so that it runs only after an order with tickets has
        // been displayed.
        requestRelation();
    }

    private void requestRelation() {
        relationRequest = new JsonRequest(ApiEndpoints.trainOrderApply, "POST");
        Map<String,Object> params = new HashMap<String, Object>();
        // This uses the id from the parsed order, not orderNo from the intent, under the key
        // "order_id".
        params.put("order_id",orderModel.id);
        relationRequest.setParams(params);

        getApiClient().execute(relationRequest,this);
    }

    @Override
    public void onRequestStart(Request request) {
        // Start and progress callbacks cast to the base request type and delegate to handlers that
        // do nothing.
        handleRequestStart((BaseRequest)request);
    }

    public void handleRequestStart(BaseRequest baseRequest) {
    }

    @Override
    public void onRequestProgress(Request request, int i, int i2) {
        handleRequestProgress((BaseRequest)request,i,i2);
    }

    public void handleRequestProgress(BaseRequest baseRequest, int i, int i2) {
    }

    @Override
    public void handleError(Request request, Response response) {
        handleRequestError((BaseRequest)request,(BaseResponse)response);
    }

    /**
     * Dispatches on request identity. The detail branch parses the order and chooses among the
     * shown, empty and failed states, while the relation branch shows or hides the panel. In both
     * branches a status of 0 is taken as success.
     */
    public void handleRequestResult(BaseRequest baseRequest, final BaseResponse response) {
        ResultModel resultModel = response.getResult();
        Logger.log(resultModel.data);

        if(baseRequest == orderDetailRequest) {
            loadingView.dismiss();

            // The order is parsed before the status check, so orderModel is replaced on every
            // detail response, but it is only displayed when the status is 0.
            orderModel = JsonHelper.fromJson(resultModel.data, ResponseOrderModel.class);
            if (resultModel.status == 0) {
                // A null model, a null tickets list or an empty list each lead to the empty state,
                // so showOrderInfo and the relation request are skipped.
                if (orderModel == null || orderModel.tickets == null || orderModel.tickets.size() == 0) {
                    loadingView.showEmpty(R.drawable.order_list_empty, "为获取到乘票务信息", "");
                } else {
                    showOrderInfo();
                }
            } else {
                // A non-zero status is passed to showFailed, whose retry click calls
                // loadOrderDetail again.
                loadingView.showFailed(resultModel.status, null);
            }
        } else if(relationRequest == baseRequest) {
            if(resultModel.status == 0) {
                applyItem = JsonHelper.fromJson(resultModel.data, ApplyListItemModel.class);
                // If parsing yields null despite status 0, the panel is left as it is.
                if(applyItem != null) {
                    showRelation();
                }
            } else {
                // 关联信息获取失败，隐藏关联处
                relationLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleRequestResult((BaseRequest)request,(BaseResponse)response);
    }

    /**
     * A relation error hides the panel, while a detail error shows the failed state with the
     * response's error so the user can retry.
     */
    public void handleRequestError(BaseRequest baseRequest, BaseResponse response) {
        if(relationRequest == baseRequest) {
            relationLayout.setVisibility(View.GONE);
        } else if(baseRequest == orderDetailRequest) {
            loadingView.showFailed(response.getError(), null);
        }
    }

    public void showRelation() {
        // The title is a prefix, then the form type's title, then the application's own title in
        // quotes; the content line shows its serial number.
        relationTitleTxt.setText("已关联" + applyItem.formTypeModel.title + "\"" + applyItem.title + "\"");
        relationContentTxt.setText("单号:" + applyItem.serialNo);

        // The panel becomes visible only here, after a successful relation lookup.
        relationLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_relation,R.id.customer_service_phone_txt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relation :
                // Clicks that arrive before a relation has loaded are ignored.
                if (applyItem != null) {
                    Intent intent = new Intent(this, ApplyDetailActivity.class);
                    intent.putExtra("id", applyItem.applyId);
                    // The application's id and a source value of 1 are passed to
                    // ApplyDetailActivity.
                    intent.putExtra("source", 1);
                    startActivityWithTransition(intent, 0);
                }
                break;
            case R.id.customer_service_phone_txt :
                // Starts an ACTION_CALL to the fixed customer-service number, with the new-task
                // flag set.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
                break;
            default:
                break;
        }
    }
}
