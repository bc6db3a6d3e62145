/*
 * Shows a paged list of train orders and lets the user pay for or cancel an order from its row.
 * Pages are fetched through loadOrderList, and every request reports back to this activity's
 * handleResponse or handleError, which pick a branch by comparing the request with the fields
 * holding the latest list, cancel and service-time requests. Paying and cancelling both start with
 * a service-time check: the chosen action waits in pendingAction, and its order data waits in the
 * id, number and price fields until the check answers. Payment opens a web page for result 1000,
 * and returning from it reloads the list from the first page.
 */
package com.zalmevio.columbus.train.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.train.adapter.TrainOrderListAdapter;
import com.zalmevio.columbus.train.model.ResponseOrderListModel;
import com.zalmevio.columbus.train.model.ResponseOrderModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.Logger;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class TrainOrderListActivity extends BaseActivity implements
        TrainOrderListAdapter.OrderActionListener, RequestListener<BaseRequest, BaseResponse> {

    /**
     * Filled by ButterKnife.inject in onCreate through the generated injector.
     */
    @InjectView(R.id.train_order_listview)
    PullToRefreshListView activityListView;
    @InjectView(R.id.loading_view)
    LoadingView loadingView;

    /**
     * The inner ListView of activityListView, taken in initViews to add the spacer header and the
     * item click listener.
     */
    ListView listView;
    private TrainOrderListAdapter orderAdapter;
    /**
     * Each request field holds only the most recent request of its kind, and the callbacks match
     * by identity, so a response to an older request that has since been replaced falls through
     * every branch.
     */
    private JsonRequest orderListRequest;
    private JsonRequest cancelRequest;
    /**
     * Holds the service-time check started by checkServiceTime for both paying and cancelling, and
     * its response is handled in the payRequest branch.
     */
    private JsonRequest payRequest;
    private ResponseOrderListModel orderListModel;

    /**
     * Codes stored in pendingAction that tell the service-time response which action to run; 0
     * means none and falls to the switch's default.
     */
    private final int cancelAction = 1;
    private final int payAction = 2;
    private int pendingAction = 0;

    /**
     * Set by cancelOrder and payOrder just before the service-time check, and read when the
     * check's response arrives.
     */
    private String cancelOrderId = "";
    private String payOrderNo = "";
    private String payPrice = "";

    /**
     * Records the action, then posts the check with no parameters; the action runs only if the
     * response status is 0. A second call before the first one answers overwrites pendingAction
     * and payRequest, so only the later check is acted on.
     */
    private void checkServiceTime(int action) {
        pendingAction = action;
        payRequest = new JsonRequest(ApiEndpoints.trainIsServiceTime, "POST");
        getApiClient().execute(payRequest, this);
    }

    /**
     * Posts a list query for one page. The full loading view appears only on a first load or a
     * retry, while pull-refresh and load-more keep the current list visible. The page number is
     * kept in the request's params so handleResponse can read it back.
     */
    private void loadOrderList(boolean pullfresh, boolean pullMore, int pageSize,
                               int currentPage) {
        if (!pullfresh && !pullMore) {
            loadingView.showLoading();
        }
        orderListRequest = new JsonRequest(ApiEndpoints.trainQueryList, "POST");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        orderListRequest.setParams(params);
        getApiClient().execute(orderListRequest, this);
    }

    /**
     * resetPage runs first so that getPage returns the reset page number, and the page size is the
     * same 10 the adapter was built with.
     */
    private void reloadOrderList(boolean pullfresh) {
        orderAdapter.resetPage();
        loadOrderList(pullfresh, false, 10, orderAdapter.getPage());
    }

    private void initTitle() {
        getTitleBar().setTitle((CharSequence) "火车票订单");
    }

    private void initViews() {
        orderAdapter = new TrainOrderListAdapter(this, 10);
        orderAdapter.setOrderActionListener(this);
        activityListView.setAdapter(orderAdapter);
        activityListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        reloadOrderList(true);
                    }
                });

        // A 13dp spacer in the background colour, added as a list header above the first order.
        View tempView = new View(this);
        tempView.setBackgroundColor(getResources().getColor(R.color.common_background_color));
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 13.0F));
        tempView.setLayoutParams(lp);
        listView = activityListView.getRefreshableView();
        listView.addHeaderView(tempView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header added, the adapter seen here counts the header in its positions;
                // the instanceof check skips the header row, whose item is not an order.
                if (parent.getAdapter().getItem(position) instanceof ResponseOrderModel) {
                    ResponseOrderModel orderInfoModel = (ResponseOrderModel) parent
                            .getAdapter().getItem(position);
                    // Unpaid, payment-failed and cancelled orders don't open the detail screen;
                    // any other status passes the order id as orderNo.
                    if (!orderInfoModel.status.equals("unpaid")
                            && !orderInfoModel.status.equals("payfail")
                            && !orderInfoModel.status.equals("cancel")) {
                        Intent intent = new Intent(TrainOrderListActivity.this,
                                OrderDetailActivity.class);
                        intent.putExtra("orderNo", orderInfoModel.id);
                        startActivity(intent);
                    }
                }
            }
        });
        // Retrying after a failed load reloads from the first page with the full loading view, and
        // tapping the empty state does nothing.
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View v) {
                reloadOrderList(false);
            }

            @Override
            public void OnLoadingEmptyClick(View v) {
            }
        });
    }

    @Override
    public void onRequestProgress(BaseRequest request, int total, int progress) {

    }

    /**
     * Only the cancel request and the service-time check block the screen with a progress dialog;
     * list loads use the loading view or the pull indicator.
     */
    @Override
    public void onRequestStart(BaseRequest request) {
        if (request == cancelRequest || request == payRequest) {
            showProgress(true);
        }
    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        Logger.json(result.data);
        if (request == orderListRequest) {
            // The pull indicator stops and the loading view closes before parsing, so both close
            // whatever the status.
            activityListView.onRefreshComplete();
            loadingView.dismiss();
            orderListModel = JsonHelper.fromJson(result.data,
                    ResponseOrderListModel.class);
            if (result.status == 0) {
                // Status 0 with a missing model, null orders or an empty list shows the empty
                // state; otherwise this page is appended.
                if (orderListModel == null || orderListModel.orders == null
                        || orderListModel.orders.size() == 0) {
                    loadingView.showEmpty(R.drawable.order_list_empty, "你还没有订单", "");
                } else {
                    // Reads back the page this request asked for: the Integer put in loadOrderList
                    // becomes text and is parsed, so page 3 goes to "3" and back to 3.
                    int currentPage = Integer.parseInt(orderListRequest.getParams()
                            .get("currentPage").toString());
                    orderAdapter.appendOrders(orderListModel.orders, currentPage, orderListModel.totalCount);
                }
            } else {
                // A non-zero status shows the failed view with that status code.
                loadingView.showFailed(result.status, null);
            }
        } else if (request == cancelRequest) {
            // The cancel and pay branches call dismissProgress() first, before any toast or follow-up
            // request.
            dismissProgress();
            if (result.status == 0) { // 成功
                showToast("取消成功");
                // Reloads through the pull-refresh path, so no full loading view covers the list.
                reloadOrderList(true);
            } else {
                showToast(result.message);
            }

        } else if (request == payRequest) {
            dismissProgress();
            if (result.status == 0) {
                // cancelOrderId, payOrderNo and payPrice must be set before
                // checkServiceTime runs, because they are only read here when the check
                // answers.
                switch (pendingAction) {
                    case cancelAction:
                        requestCancelOrder(cancelOrderId);
                        break;
                    case payAction:
                        String payUrl = "qccost://cordovaweb?hide_nav=true&url=";
                        try {
                            String urlParam = "index.html#credit-pay?orderId="
                                    + payOrderNo
                                    + "&price="
                                    + payPrice
                                    + "&callback=qccost://paysuccess";
                            payUrl += URLEncoder.encode(urlParam, "UTF-8");
                            Logger.debug("url:" + payUrl, new Object[0]);
                            // Started for result with code 1000, which onActivityResult answers by
                            // reloading the list.
                            openUrlForResultWithTransition(payUrl, 1000, 0);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is always supported
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A non-zero check status shows the server message in a dialog that the back key
                // can't cancel.
                showConfirmDialog(result.message,
                        getString(R.string.confirm), null)
                        .setCancelable(false);
            }
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // A failed list load shows the failed view with the error and stops the pull indicator; a
        // failed cancel or check drops the progress dialog and shows a generic error toast.
        if (request == orderListRequest) {
            loadingView.showFailed(response.getError(), null);
            activityListView.onRefreshComplete();
        } else if (request == cancelRequest) {
            dismissProgress();
            showToast(getString(R.string.abnormal));
        } else if (request == payRequest) {
            dismissProgress();
            showToast(getString(R.string.abnormal));
        }
    }

    @Override
    public void loadMore(boolean pullfresh) {
        // Listener callback from the adapter; nextPage supplies the page number, and the response
        // is appended through the same list branch in handleResponse.
        loadOrderList(pullfresh, true, 10, orderAdapter.nextPage());
    }

    /**
     * Called from the service-time branch once the check passes with pendingAction set to
     * cancelAction; the response shows a toast and reloads the list on success.
     */
    public void requestCancelOrder(String id) {
        cancelRequest = new JsonRequest(ApiEndpoints.trainCancel, "POST");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        cancelRequest.setParams(params);
        getApiClient().execute(cancelRequest, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the payment page opened in handleResponse, and the list reloads whatever
        // its result. For request code 1, RESULT_OK reloads, and any other result finishes the
        // activity with transition 2.
        if (requestCode == 1000) {
            Logger.info("Activity Result:REQUEST_WAIT_PAY_CODE");
            reloadOrderList(true);
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                reloadOrderList(true);
            } else {
                finishWithTransition(2);
            }
        }
    }

    @Override
    public void payOrder(String payOrderId, String price) {
        // The number and price are saved before the check because the check's response builds the
        // payment address from them.
        payOrderNo = payOrderId;
        payPrice = price;
        checkServiceTime(payAction);
    }

    @Override
    public void cancelOrder(String orderId) {
        // The id is saved first; only the dialog's confirm button starts the check, and
        // cancelAction then sends the cancel request once the check passes.
        cancelOrderId = orderId;
        showDialog("是否确认取消订单？", "立即取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkServiceTime(cancelAction);
                    }
                }, "稍后再说", null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before inject binds its views, and initViews must
        // create orderAdapter before reloadOrderList calls resetPage on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_list_activity);
        ButterKnife.inject(this);
        initTitle();
        initViews();
        reloadOrderList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the request fields makes any callback that arrives after destroy match no
        // branch, so no views are touched then.
        orderListRequest = null;
        cancelRequest = null;
        payRequest = null;
    }
}
