/*
 * Shows a single application form in the MVP style: ApplyDetailPresenter works out what to display
 * and calls back the show*, set* and finish* methods here, which toggle views, fill text and open
 * other screens. The launch intent is parsed into applyId, source and apply. onCreate passes these
 * to the presenter's setupApply, and onNewIntent does the same again. An APPLY_CHANGE broadcast
 * rebinds a matching model and reloads the detail. Clicks on injected views and on the title-bar
 * menu go back to the presenter. analysisState is stored by showNotice and attached to each
 * analytics event sent here.
 */
package com.zalmevio.columbus.apply.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.presenter.ApplyDetailPresenter;
import com.zalmevio.columbus.apply.view.ApplyListView;
import com.zalmevio.columbus.approval.activity.ApprovalErrorReportActivity;
import com.zalmevio.columbus.approval.activity.ApprovalLogActivity;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.approval.widget.ApprovalBtnView;
import com.zalmevio.columbus.approval.widget.ApprovalFlowScrollView;
import com.zalmevio.columbus.approval.widget.ApprovalOperationBar;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.lego.LegoContainerFragment;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.Logger;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the view interface the presenter drives, and is also the click target that the
 * generated injector forwards to.
 */
public class ApplyDetailActivity extends PresenterActivity implements View.OnClickListener, ApplyListView {
    @InjectView(R.id.apply_scroll_view)
    QCScrollView applyScrollView;
    @InjectView(R.id.trip_details_hint_text)
    TextView hintText;
    @InjectView(R.id.trip_details_title_text)
    TextView titleText;
    @InjectView(R.id.trip_type_txt)
    TextView applyTypeTxt;
    @InjectView(R.id.trip_detail_people_name_txt)
    TextView peopleNameTxt;
    @InjectView(R.id.apply_details_time_text)
    TextView timeText;
    @InjectView(R.id.iv_schedule_status)
    ImageView statusImg;// 行程单图片

    @InjectView(R.id.trip_details_approve_layout)
    View approveLayout;

    @InjectView(R.id.tv_schedule_approval_status)
    TextView approveStateText;// 审批状态文字

    @InjectView(R.id.iv_schedule_error_report)
    ImageView errorReportImg;

    @InjectView(R.id.ll_schedule_horizontal_approval)
    LinearLayout approvalFlowLayout;

    @InjectView(R.id.approval_flow_scroll_view)
    ApprovalFlowScrollView approvalFlowScrollView;

    @InjectView(R.id.tv_schedule_leave_message1)
    TextView leaveMessage1Text;

    @InjectView(R.id.tv_schedule_leave_message2)
    TextView leaveMessage2Text;

    @InjectView(R.id.ll_schedule_leave_message)
    LinearLayout leaveMessageLayout;

    @InjectView(R.id.ll_single_button)
    LinearLayout singleBtnLayout;

    @InjectView(R.id.btn_single)
    Button singleBtn;

    @InjectView(R.id.approval_operation_bar)
    ApprovalOperationBar approvalOperationBar;

    @InjectView(R.id.approval_btn)
    ApprovalBtnView approvalBtn;

    @InjectView(R.id.ll_afloat_approval)
    LinearLayout afloatApprovalLayout;

    @InjectView(R.id.afloat_approval_btn)
    ApprovalBtnView afloatApprovalBtn;

    @InjectView(R.id.ll_head)
    LinearLayout headLayout;

    @InjectView(R.id.line_schedule_detail_approval_bottom)
    View itemDetailApprovalBottomLine;// 审批流 底部分割线

    @InjectView(R.id.booking_layout)
    LinearLayout bookingLayout;

    @InjectView(R.id.book_flight)
    Button bookFlight;

    @InjectView(R.id.book_hotel)
    Button bookHotel;

    /**
     * Built lazily on the first tap of the title-bar menu, then reused for later taps.
     */
    private CustomDialog deleteDialog;
    private View deleteDialogView;

    /**
     * Filled by parseIntent and passed to setupApply. applyId is also replaced after a successful
     * edit result and compared in the broadcast receiver.
     */
    String applyId;
    /**
     * The only values checked are 1, which hides the notice hint, and 2, which together with
     * canEdit enables edit and delete. Both missing and unparsable values become 0.
     */
    int source;
    ApplyListItemModel apply;

    /**
     * Stays null until the presenter calls showNotice; it is put under "state" in the analytics
     * events.
     */
    String analysisState;

    /**
     * Set in onCreate before setupApply runs, so showCustomFields can reach it; models are applied
     * only once the fragment is added.
     */
    LegoContainerFragment legoFragment;

    /**
     * Unregistered and nulled by showError, otherwise unregistered in onDestroy.
     */
    protected BroadcastReceiver applyChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            if ("com.zalmevio.columbus.action.APPLY_CHANGE".equals(intent.getAction())) {
                ApplyListItemModel apply = intent.getParcelableExtra("model");
                // A model whose applyId matches this screen is bound at once. A missing model or
                // one for another form is skipped, but the detail is reloaded in every case.
                if (apply != null && apply.applyId.equals(applyId)) {
                    ((ApplyDetailPresenter) presenter).bindApply(apply,true);
                }
                ((ApplyDetailPresenter) presenter).loadApplyDetail();
            }
        }
    };

    /**
     * Reads the target form from either a URI or extras. With a URI, "id" and "source" come from
     * query parameters and apply is cleared. With extras, a passed model takes priority over
     * a bare "id" extra.
     */
    private void parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            applyId = uri.getQueryParameter("id");
            apply = null;
            source = 0;
            // Integer.valueOf throws NumberFormatException for a missing or non-numeric parameter,
            // so for example ?id=42&source=x leaves source at 0.
            try {
                source = Integer.valueOf(uri.getQueryParameter("source"));
            } catch (Exception e) {
                source = 0;
            }
        } else {
            // Extras path: a missing "source" extra defaults to 0.
            source = intent.getIntExtra("source", 0);
            apply = (ApplyListItemModel) intent.getParcelableExtra("apply");

            if (apply == null) {
                // 只携带申请单 id
                applyId = intent.getStringExtra("id");
            } else {
                // 携带申请单 model
                applyId = String.valueOf(apply.applyId);
            }
        }
    }

    /**
     * Inflates a new title view on each call and swaps it into the title bar; an empty serial
     * number leaves the layout's own text in the title.
     */
    private void setTitleNumber(String serialNo) {
        View view = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_name);
        titleTextView.setTextSize(14);
        if (!TextUtils.isEmpty(serialNo)) {
            titleTextView.setText(getString(R.string.numbers) + serialNo);
        }
        getTitleBar().setTitleView(view);
    }

    /**
     * First resets the action areas so that a repeat bind, after a broadcast or an edit result,
     * starts from hidden views. The floating bar is INVISIBLE and keeps its space, while the
     * others are GONE; later callbacks show them again as needed.
     */
    @Override
    public void showDetail(ApplyListItemModel apply) {
        // 编号
        setTitleNumber(apply.serialNo);
        afloatApprovalLayout.setVisibility(View.INVISIBLE);
        errorReportImg.setVisibility(View.VISIBLE);
        singleBtnLayout.setVisibility(View.GONE);
        approvalOperationBar.setVisibility(View.GONE);
        approvalBtn.setVisibility(View.GONE);
        bookingLayout.setVisibility(View.GONE);

        // 提示信息
        if (ConfigurationManager.getInstance().isExpenseEnabled() && !TextUtils.isEmpty(apply.notice)) {
            if (source == 1) {
                hintText.setVisibility(View.GONE);
            } else {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(apply.notice);
            }
        } else {
            hintText.setVisibility(View.GONE);
        }

        // 题目
        titleText.setText(apply.title);
        // 时间
        timeText.setText(DateUtils.convertDateFormat(apply.createTime, 2, 1));
        // 申请单类别
        if (apply.formTypeModel != null) {
            applyTypeTxt.setText(apply.formTypeModel.title);
        }
        // 申请人名字
        if (apply.user != null) {
            peopleNameTxt.setText(apply.user.fullName);
        }
        // 提示文字的状态
        approveStateText.setText(apply.statusHint);
    }

    @Override
    public void showStatus(ApplyListItemModel apply, boolean canEdit, int source) {
        // Maps the status code to an icon and a text colour, with 3 and 4 sharing the waiting
        // look. Only rejected (2) and cancelled (6) can offer the edit button. Any other code
        // keeps the previous icon and colour.
        switch (apply.status) {
            case 3:
            case 4:// 等待审批
                statusImg.setImageResource(R.drawable.detail_approval_wait);
                approveStateText.setTextColor(getResources().getColor(R.color.leave_message_text_blue));
                break;
            case 1:// 通过
                statusImg.setImageResource(R.drawable.detail_approve_pass);
                approveStateText.setTextColor(getResources().getColor(R.color.approve_flow_node_pass));
                break;
            case 2:// 驳回
                statusImg.setImageResource(R.drawable.detail_approval_return);
                approveStateText.setTextColor(getResources().getColor(R.color.approve_flow_node_refuse));
                showSingleButton(apply, canEdit, source);
                break;
            case 6:// 取消
                statusImg.setImageResource(R.drawable.detail_approval_cancel);
                approveStateText.setTextColor(getResources().getColor(R.color.detail_hint_txt));
                showSingleButton(apply, canEdit, source);
                break;
            default:
                break;
        }
    }

    @Override
    public void showApproveUser(String name, boolean visible) {
        // Showing the floating approver bar sets the name first; hiding uses GONE, not the
        // INVISIBLE that showDetail applied.
        if (visible) {
            afloatApprovalBtn.setApplyInfo(name, 0);
            afloatApprovalLayout.setVisibility(View.VISIBLE);
        } else {
            afloatApprovalLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showApprovalNodes(List<ApprovalModel> nodes) {
        // A null list hides the flow. An empty list is still handed to the scroll view and shown.
        if (nodes == null) {
            approvalFlowLayout.setVisibility(View.GONE);
        } else {
            approvalFlowScrollView.setApproveNodes(nodes);
            // The nodes must be set before scrolling, so that the current node exists to scroll
            // to.
            approvalFlowScrollView.scrollToCurrentNode();
            approvalFlowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when source is 2 and canEdit is true: it adds the title menu and shows a button
     * that calls presenter.showCancel. Otherwise it changes nothing, and the button stays as
     * showDetail left it.
     */
    public void showSingleButton(ApplyListItemModel apply, boolean canEdit, int source) {
        if (source == 2 && canEdit) {
            addDeleteEditMenu();
            singleBtnLayout.setVisibility(View.VISIBLE);
            singleBtn.setText(getString(R.string.apply_edit_submit));
            singleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ApplyDetailPresenter) presenter).showCancel();
                }
            });
        }
    }

    @Override
    public void showFallbackHint(String name, boolean visible) {
        if (visible) {
            approvalBtn.setApplyInfo(name, 0);
            approvalBtn.setVisibility(View.VISIBLE);
        } else {
            approvalBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRelation(final ApplyListItemModel apply) {
        // formTypeModel is checked for null here, as showDetail also guards it; a form without
        // one gets no print button.
        if (apply.user != null) {
            // Runs only when the form has a user; without one, the bar stays as showDetail left
            // it, which is GONE.
            approvalOperationBar.setApplyId(apply.applyId);
            approvalOperationBar.updateVisibility(
                    0,
                    apply.status,
                    apply.formTypeModel == null ? 0 : apply.formTypeModel.printAble);
        }
    }

    @Override
    public void showApprovalLogs(List<ApprovalLogModel> logs) {
        // Renders at most the first two logs, as HTML. Three logs fill both texts and ignore the
        // third; one log fills the first text and hides the second.
        TextView[] tvs = {leaveMessage1Text, leaveMessage2Text};
        if (logs != null && logs.size() > 0) {
            leaveMessageLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tvs.length; i++) {
                if (logs.size() >= (i + 1)) {
                    tvs[i].setVisibility(View.VISIBLE);
                    tvs[i].setText(Html.fromHtml(logs.get(i).content));
                    Logger.debug(logs.get(i).content);
                } else {
                    tvs[i].setVisibility(View.GONE);
                }
            }
        } else {
            leaveMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * true pulls the delete/edit menu from the title bar, so the status shown next adds it only
     * once; false (a page opened from another one, mode 1) hides the approval button and the
     * operation bar.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            getTitleBar().removeRightViewItem("delete");
        } else {
            // Hides the approval button and the operation bar; a later showFallbackHint or
            // showRelation call decides whether they return.
            approvalBtn.setVisibility(View.GONE);
            approvalOperationBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButtonsVisible(boolean isVisible, boolean isButtonSame) {
        if (isVisible) {
            bookingLayout.setVisibility(View.VISIBLE);
        }

        if (isButtonSame) {
            bookFlight.setTextColor(getResources().getColor(R.color.black_4));
            bookHotel.setTextColor(getResources().getColor(R.color.black_4));
            bookFlight.setSelected(false);
            bookHotel.setSelected(false);
        } else {
            bookFlight.setTextColor(getResources().getColor(R.color.onion_green_1));
            bookHotel.setTextColor(getResources().getColor(R.color.red_1));
            bookFlight.setSelected(true);
            bookHotel.setSelected(true);
        }
    }

    @Override
    public void showBookingOptions(ApplyListItemModel apply) {
        if (apply != null) {
            // Opens the approval log with the status colour currently on approveStateText, so it
            // matches what showStatus picked. A null model does nothing.
            Intent intent = new Intent(this, ApprovalLogActivity.class);
            intent.putExtra("id", applyId);
            intent.putExtra("status_color", approveStateText.getCurrentTextColor());
            intent.putExtra("status_hint", apply.statusHint);
            // The raw cast requires approveNode to actually be an ArrayList at runtime, or a
            // ClassCastException is thrown here.
            intent.putParcelableArrayListExtra("approve_node", (ArrayList) apply.approveNode);
            startActivity(intent);

            Map<String, String> map = new HashMap<>();
            map.put("state", analysisState);

            AnalysisLogger.logEvent("申请流程", "点击事件", "申请单详情", "查看完整日志", map);
        }
    }


    @Override
    public void showCustomFields(List<LegoViewModel> models) {
        // Clearing, adding and rebuilding in that order replaces the previous models; if the
        // fragment isn't attached yet, the models are dropped.
        if (legoFragment.isAdded()) {
            legoFragment.clearItems();
            legoFragment.addModels(models, false);
            legoFragment.rebuildViews();
        }
    }

    @Override
    public void logPageShown() {
        Map<String, String> map = new HashMap<>();
        map.put("state", analysisState);

        AnalysisLogger.logEvent("申请流程", "页面展示", "申请单详情", "", map);
    }

    @Override
    public String getApplyType() {
        return getString(R.string.cost_center);
    }

    /**
     * Fills applyId, source and apply from the launch intent. onCreate passes these to setupApply,
     * so this must have run by then.
     */
    public ApplyDetailPresenter initPresenter() {
        parseIntent(getIntent());
        return new ApplyDetailPresenter(getApiClient());
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showError(String message) {
        // Unregisters before sending, so this screen does not receive its own broadcast. Nulling
        // the field then makes onDestroy skip a second unregister, which would throw
        // IllegalArgumentException.
        if (applyChangeReceiver != null) {
            unregisterReceiver(applyChangeReceiver);
            applyChangeReceiver = null;
        }
        showToast(message);
        // Notifies other APPLY_CHANGE listeners before this screen closes.
        sendBroadcast(new Intent("com.zalmevio.columbus.action.APPLY_CHANGE"));
        finish();
    }

    @Override
    public void showCopyAction(ApplyListItemModel apply) {

        AnalysisLogger.logEvent("申请流程", "点击事件", "申请单详情", "编辑并重新提交申请单", null);

        Intent intent = new Intent(this, CreateApplyActivity.class);
        intent.putExtra("apply_id", applyId);
        intent.putExtra("form_type", apply.formTypeModel);
        // Request code 1022 is handled in onActivityResult, which rebinds the edited form.
        startActivityForResultWithTransition(intent, 1022, 1);
    }

    @Override
    public void showEditAction(ApplyListItemModel apply) {
        // bookStatus 2 and 1 each block with their own toast; any other value opens bookFlightUrl.
        if (apply.bookStatus == 2) {
            showToast(getString(R.string.approval_booking_toast));
        } else if (apply.bookStatus == 1) {
            showToast(getString(R.string.not_booking_toast));
        } else {
            openUrl(apply.bookFlightUrl);
        }
    }

    @Override
    public void showDeleteAction(ApplyListItemModel apply) {
        // Same gate as showEditAction, but opens bookHotelUrl.
        if (apply.bookStatus == 2) {
            showToast(getString(R.string.approval_booking_toast));
        } else if (apply.bookStatus == 1) {
            showToast(getString(R.string.not_booking_toast));
        } else {
            openUrl(apply.bookHotelUrl);
        }
    }

    @Override
    public void showNotice(String state) {
        // Only stores the value; it is read when the next analytics event is built.
        this.analysisState = state;
    }

    public void registerApplyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.APPLY_CHANGE");
        // Registration happens once from onCreate; showError or onDestroy is the matching
        // unregister.
        registerReceiver(applyChangeReceiver, filter);
    }

    /**
     * The first tap builds the dialog with three buttons: finish dismisses it; delete dismisses it
     * and then asks for confirmation before presenter.cancelApply; edit calls presenter.showCancel
     * and then dismisses. Later taps reuse the same dialog.
     */
    public class DeleteEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (deleteDialog == null) {
                deleteDialogView = getLayoutInflater().inflate(R.layout.expense_delete_and_edit_layout, null);
                deleteDialogView.findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                Button deleteBtn = (Button) deleteDialogView.findViewById(R.id.delete_btn);
                deleteBtn.setText(getString(R.string.apply_delete));
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The menu dialog is dismissed first, so the confirmation does not appear
                        // stacked over it.
                        deleteDialog.dismiss();
                        showDialog(getString(R.string.apply_confirm_delete_alert), getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ApplyDetailPresenter) presenter).cancelApply();
                            }

                        }, getString(R.string.cancel), null);
                    }
                });
                Button editBtn = (Button) deleteDialogView.findViewById(R.id.edit_btn);
                editBtn.setText(getString(R.string.apply_edit));
                editBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ((ApplyDetailPresenter) presenter).showCancel();
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog = new CustomDialog(ApplyDetailActivity.this);
                deleteDialog.setCustomView(deleteDialogView);
            }
            deleteDialog.show();
        }
    }

    public void addDeleteEditMenu() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(ScreenUtils.dpToPx(this, 15.0f), 0, 0, 0);
        ImageView imgv = new ImageView(this);
        imgv.setBackgroundResource(android.R.color.transparent);
        imgv.setImageDrawable(getResources().getDrawable(R.drawable.delete_and_edit));
        imgv.setLayoutParams(layoutParams);

        // The "delete" key is the one setLoading(true) removes, so a reload does not leave a
        // second icon.
        getTitleBar().addRightViewItem("delete", imgv, new DeleteEditClickListener());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 10001 closes this screen as well.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            finish();
        }

        // On success, the edit screen returns the updated model in data. applyId takes the new id,
        // so the receiver's match and later launches use it.
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            ApplyListItemModel apply = data.getParcelableExtra("apply");
            applyId = String.valueOf(apply.applyId);
            ((ApplyDetailPresenter) presenter).bindApply(apply,true);
        }
    }

    @Override
    @OnClick({R.id.iv_schedule_error_report, R.id.tv_schedule_check_more_message, R.id.book_flight, R.id.book_hotel})
    public void onClick(View v) {
        // Error report logs analytics and opens the report screen; book_flight goes to showRecall,
        // book_hotel to showEdit, and "check more" to showApproval on the presenter.
        switch (v.getId()) {
            case R.id.iv_schedule_error_report:// 报错
                Map<String, String> map = new HashMap<String, String>();
                map.put("state", analysisState);
                map.put("type", "申请单报错");
                AnalysisLogger.logEvent("申请流程", "点击事件", "申请单详情", "审批流报错", map);
                startActivityWithTransition(new Intent(
                        this, ApprovalErrorReportActivity.class),
                        1);
                break;
            case R.id.book_flight: // 预订机票
                ((ApplyDetailPresenter) presenter).showRecall();
                break;
            case R.id.book_hotel: // 预订酒店
                ((ApplyDetailPresenter) presenter).showEdit();
                break;
            case R.id.tv_schedule_check_more_message:
                ((ApplyDetailPresenter) presenter).showApproval();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, or the required lookups fail. The fragment and the
        // receiver are set up before setupApply, so the callbacks and broadcasts it triggers find
        // them in place.
        setContentView(R.layout.activity_apply_details);
        ButterKnife.inject(this);

        legoFragment = replaceFragment(R.id.apply_container);
        registerApplyReceiver();
        ((ApplyDetailPresenter) presenter).setupApply(applyId, source, apply);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when showError has already unregistered the receiver.
        if (applyChangeReceiver != null) {
            unregisterReceiver(applyChangeReceiver);
        }
        dismissProgress();
    }

    @Override
    public Presenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for the new form: re-parses the intent and runs setupApply again
        // with the new values.
        parseIntent(intent);
        ((ApplyDetailPresenter) presenter).setupApply(applyId, source, apply);
    }

    @Override
    public void finishJob() {
        approveLayout.setBackgroundResource(R.drawable.common_shadow);
        itemDetailApprovalBottomLine.setVisibility(View.GONE);
        // A failed load offers a retry that shows loading and reloads the detail; tapping the
        // empty state does nothing.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

            @Override
            public void OnLoadingFailedClick(View view) {
                showLoading();
                ((ApplyDetailPresenter) presenter).loadApplyDetail();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {

            }
        });
        applyScrollView.setOnQCScrollViewListener(new QCScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(QCScrollView scrollView, int left, int top, int oldLeft,
                          int oldTop) {
                // 滚动到审批区域时交给 presenter 更新悬浮审批栏，否则隐藏
                int approvalTop = 0;
                if (hintText.getVisibility() == View.VISIBLE) {
                    approvalTop = headLayout.getMeasuredHeight() + hintText.getMeasuredHeight() + 60;
                } else {
                    approvalTop = headLayout.getMeasuredHeight() + 60;
                }
                if (approvalTop - afloatApprovalLayout.getMeasuredHeight() <= top) {
                    ((ApplyDetailPresenter) presenter).updateApproveState();
                } else {
                    afloatApprovalLayout.setVisibility(View.GONE);
                }
            }
        });
    }


}
