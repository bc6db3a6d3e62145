/*
 * A bar for an approval form with a print button that posts an approval action straight to the
 * server and a withdraw button that opens an opinion screen instead. The host calls setApplyId and
 * updateVisibility, which picks the buttons to show from the status and a display flag, and clicks
 * reach onClick through injected listeners. The bar is its own request listener:
 * sendApprovalAction shows progress and keeps the request in a field, and the response and error
 * handlers dismiss progress and show a toast, the success message only for that same request.
 */
package com.zalmevio.columbus.approval.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.activity.ApprovalOpinionActivity;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.HashMap;

public class ApprovalOperationBar extends LinearLayout implements View.OnClickListener, RequestListener {
    @InjectView(R.id.print_btn)
    Button printBtn ;//发送打印版
    @InjectView(R.id.withdraw_btn)
    Button withdrawBtn ;//撤回
    /**
     * Sent as apply_id and passed to the opinion screen; stays "0" unless setApplyId is called.
     */
    String applyId = "0";
    /**
     * updateVisibility uses value 1 for expense wording on the print button, while onClick treats
     * any value above 0 as an expense form in its analytics label.
     */
    int pageType = 0; //页面类型
    BaseActivity activity;

    public ApprovalOperationBar(Context context) {
        this(context,null);
    }

    public ApprovalOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children are added to this bar, and injection then
        // searches them.
        View view = LayoutInflater.from(context).inflate(R.layout.approval_operation_bar_item,this,true);
        // The context must be a BaseActivity or this cast throws; the activity supplies progress,
        // toasts, the API client and navigation.
        activity = (BaseActivity) context;
        ButterKnife.inject(this, view);
    }
    /**
     * 设置申请单id
     * @param applyId
     */
    public  void setApplyId(String applyId){
        this.applyId = applyId;
    }
    /**
     * 发送审批操作请求
     * @param action
     */
    public void sendApprovalAction(int action){
        // Posts apply_id and the numeric action as strings; the progress shown here is dismissed
        // only in handleResponse or handleError.
        HashMap<String,String> params = new HashMap<>();
        params.put("apply_id",applyId);
        params.put("action",String.valueOf(action));
        activity.showProgress(true);
        request = new ApiRequest(ApiEndpoints.approveUpdate,"POST");
        request.setParams(params);
        Logger.debug(params.toString());
        activity.getApiClient().execute(request,this);
    }

    /**
     * 更新按钮显示
     * @param pageType
     * @param status
     * @param displayCtrl
     */
    public void updateVisibility(int pageType, int status ,int displayCtrl){
    // Everything is hidden first, so any status other than 1, 3 or 4 leaves the whole bar gone.
    // Status 4 with displayCtrl 1 shows both buttons, status 4 with displayCtrl 0 only withdraw,
    // and status 1 with displayCtrl 0 nothing.
    this.pageType = pageType;
    printBtn.setVisibility(GONE);
    withdrawBtn.setVisibility(GONE);
    setVisibility(GONE);
    switch (status){
        case 1:
        case 3:
        case 4:
            if ((status == 4 ||status == 1)&& displayCtrl ==1)
            {
                if(pageType == 1)
                    printBtn.setText(activity.getString(R.string.approve_again_print_expense));
                else
                    printBtn.setText(activity.getString(R.string.approve_again_print_apply));
                printBtn.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
            if(status == 4 ||status == 3){
                withdrawBtn.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
            break;
    }

    }


    @Override
    public void onRequestStart(Request request) {
        // The listener callbacks cast to the network library's BaseRequest and BaseResponse and
        // forward to the typed overloads in this class.
        handleRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int i, int i2) {
        handleRequestProgress((BaseRequest) request,i,i2);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }
    public void handleRequestStart(BaseRequest request){}

    public void handleRequestProgress(BaseRequest request,int process,int total){}

    public void handleResponse(BaseRequest request,BaseResponse response){
        activity.dismissProgress();
        ResultModel info = response.getResult();
        Logger.debug("log", "req  :" + ((ApiRequest) request).getParams().toString() + "              resp" + response.getResult().toString());
        // Identity check: only the request stored by the latest sendApprovalAction call produces
        // the result message toast.
        if( request == this.request){
            activity.showToast(info.message);
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }
    public void handleError(BaseRequest request,BaseResponse response){
        activity.dismissProgress();
        // Any failed request shows the same generic message rather than the server's text.
        activity.showToast(activity.getString(R.string.abnormal));

    }

    ApiRequest request;
    @Override
    @OnClick({R.id.print_btn, R.id.withdraw_btn})
    public void onClick(View v) {
        String pageTypeStr;
        if (pageType>0)
           pageTypeStr= "报销单";
        else
            pageTypeStr="申请单";
        switch (v.getId()){
            case R.id.print_btn ://发送打印版
                AnalysisLogger.logEvent("申请流程","点击事件",pageTypeStr+"详情","发送打印版"+pageTypeStr,null);
                // Print sends action 5 at once, without an opinion screen.
                sendApprovalAction(5);
                break;
            case R.id.withdraw_btn ://撤回
                AnalysisLogger.logEvent("申请流程","点击事件",pageTypeStr+"详情","撤回",null);
                // Withdraw hands id, page type and action "11" as a string to the opinion screen,
                // started with request code 1.
                Intent withdrawIntent = new Intent(activity, ApprovalOpinionActivity.class);
                withdrawIntent.putExtra("id", applyId);
                withdrawIntent.putExtra("page_type",pageType);
                withdrawIntent.putExtra("action",String.valueOf(11));
                activity.startActivityWithTransition(withdrawIntent,1);
                break;
        }
    }
}
