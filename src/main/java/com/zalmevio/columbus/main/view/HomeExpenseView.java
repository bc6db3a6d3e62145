/*
 * Shows one expense entry of a home feed list. bindExpense stores the feed item, parses its
 * feedObject JSON into an ExpenseModel and sets the top and bottom views from the list position.
 * It then calls refreshExpenseView, which fills the texts and colours from that expense and its
 * first approval log. setExplain reads the approvalLog field that refreshExpenseView assigns just
 * before the status switch calls it. A tap on the layout opens the item's feedScheme through the
 * host activity, so bindExpense must run before the view is refreshed or clicked.
 */
package com.zalmevio.columbus.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.main.model.HomeFeedModel;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;

public class HomeExpenseView extends LinearLayout implements View.OnClickListener{

    @InjectView(R.id.feed_top_view)
    View feedTopView;
    @InjectView(R.id.feed_bottom_view)
    View feedBottomView;
    @InjectView(R.id.feed_image)
    ImageView feedImage;
    @InjectView(R.id.hint_txt)
    TextView hintTxt;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.status_reason_txt)
    TextView statusReasonTxt;
    @InjectView(R.id.content_txt)
    TextView contentTxt;
    @InjectView(R.id.status_hint_view)
    View statusHintView;
    @InjectView(R.id.status_hint_txt)
    TextView statusHintTxt;
    @InjectView(R.id.booking_txt)
    TextView bookingTxt;
    @InjectView(R.id.finance_txt)
    TextView financeTxt;

    /**
     * Parsed from feedModel.feedObject on each bind, and null when the item has no feedObject.
     */
    ExpenseModel expense;
    HomeFeedModel feedModel;
    ImageOptions imageOptions;
    /**
     * First approval log of the current expense, or an empty ApprovalLogModel when it has none;
     * the value is kept between binds.
     */
    ApprovalLogModel approvalLog = null;
    BaseActivity host;

    /**
     * The context must be a BaseActivity, because it is cast to one for image loading, strings and
     * openUrl; any other context fails with a ClassCastException. The layout is inflated into this
     * view before injecting, because the lookups search this view's children.
     */
    public HomeExpenseView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_apply_expense_view, this);
        ButterKnife.inject(this);
        host = (BaseActivity) context;
        imageOptions = new ImageOptions.ImageOptionsBuilder().setLoadingImage(R.drawable.feed_failed).setErrorImage(R.drawable.feed_failed).build();
    }

    /**
     * Hides the optional rows and empties the texts first, so a reused view shows nothing from its
     * previous item before the new values are applied.
     */
    public void refreshExpenseView() {
        statusReasonTxt.setVisibility(View.GONE);
        contentTxt.setVisibility(View.GONE);
        bookingTxt.setVisibility(View.GONE);
        financeTxt.setVisibility(View.GONE);
        titleTxt.setText("");
        hintTxt.setText("");
        statusHintTxt.setText("");
        if (!TextUtils.isEmpty(feedModel.feedIcon))
            ImageLoader.displayImage(host, feedModel.feedIcon, feedImage, imageOptions);
        // A null expense leaves title, hint and status texts empty.
        if (expense != null) {
            // Falling back to an empty log keeps approvalLog non-null for the content and explain
            // reads below.
            if (expense.approvalLogModel != null && expense.approvalLogModel.size() > 0) {
                approvalLog = expense.approvalLogModel.get(0);
            } else {
                approvalLog = new ApprovalLogModel();
            }

            titleTxt.setText(expense.title);
            String hintStr = "";
            // The current user's full name in the log text is replaced with the
            // home_apply_replace_you string; empty content leaves the hint empty.
            if(!TextUtils.isEmpty(approvalLog.content))
                hintStr = approvalLog.content.replace(UserSession.getInstance().getFullName(),host.getString(R.string.home_apply_replace_you));
            hintTxt.setText(hintStr);

            // Explain title and status colour depend on the expense status
            switch (expense.status) {
                // Status 1 uses green and 2 red with the return_desc label. Statuses 3 and 4 use
                // system_public_color, 6 uses orange with the withdraw_reason label, and any other
                // value uses black. Each label gets a colon appended and is shown only when the
                // log has an explain text.
                case 1:
                    setExplain(getResources().getString(R.string.approve_desc) + ":");
                    statusHintTxt.setTextColor(host.getResources().getColor(R.color.green_2));
                    statusHintView.setBackgroundColor(host.getResources().getColor(R.color.green_2));
                    break;
                case 2:
                    setExplain(getResources().getString(R.string.return_desc) + ":");
                    statusHintTxt.setTextColor(host.getResources().getColor(R.color.red_1));
                    statusHintView.setBackgroundColor(host.getResources().getColor(R.color.red_1));
                    break;
                case 3:
                case 4:
                    setExplain(getResources().getString(R.string.approve_desc) + ":");
                    statusHintTxt.setTextColor(host.getResources().getColor(R.color.system_public_color));
                    statusHintView.setBackgroundColor(host.getResources().getColor(R.color.system_public_color));
                    break;
                case 6:
                    setExplain(getResources().getString(R.string.withdraw_reason) + ":");
                    statusHintTxt.setTextColor(host.getResources().getColor(R.color.orange_2));
                    statusHintView.setBackgroundColor(host.getResources().getColor(R.color.orange_2));
                    break;
                default:
                    setExplain(getResources().getString(R.string.approve_desc) + ":");
                    statusHintTxt.setTextColor(host.getResources().getColor(R.color.black_1));
                    statusHintView.setBackgroundColor(host.getResources().getColor(R.color.black_1));
            }
            // With no notice the row keeps the GONE state set at the top of this method.
            if(!TextUtils.isEmpty(expense.notice)){
                financeTxt.setText(expense.notice);
                financeTxt.setVisibility(View.VISIBLE);
            }
            statusHintTxt.setText(expense.statusHint);
        }
    }

    public void bindExpense(HomeFeedModel model, int position, int listNum) {
        feedModel = model;
        // When feedObject is null no expense is bound, so a reused view does not show the old
        // item's data.
        if (feedModel.feedObject != null)
            expense = JsonHelper.fromJson(feedModel.feedObject, ExpenseModel.class);
        else
            expense = null;
        // Example: in a list of 3, position 0 hides only the top view and position 2 hides only
        // the bottom view; in a single-item list (0 of 1) both are hidden.
        if (position == 0) {
            feedTopView.setVisibility(View.INVISIBLE);
        } else {
            feedTopView.setVisibility(View.VISIBLE);
        }
        if (position + 1 == listNum) {
            feedBottomView.setVisibility(View.INVISIBLE);
        } else {
            feedBottomView.setVisibility(View.VISIBLE);
        }
        refreshExpenseView();
    }

    @Override
    @OnClick(R.id.apply_expense_layout)
    public void onClick(View v) {
        // Only apply_expense_layout is handled, and an empty feedScheme makes the tap do nothing.
        switch (v.getId()) {
            case R.id.apply_expense_layout:
                if (!TextUtils.isEmpty(feedModel.feedScheme)) {
                    host.openUrl(feedModel.feedScheme);
                }
                break;
        }
    }

    /**
     * Shows the label and the log's explain text together. When explain is empty, both rows keep
     * the GONE state set by refreshExpenseView.
     */
    public void setExplain(String titleStr) {
        if (!TextUtils.isEmpty(approvalLog.explain)) {
            statusReasonTxt.setVisibility(View.VISIBLE);
            contentTxt.setVisibility(View.VISIBLE);
            statusReasonTxt.setText(titleStr);
            contentTxt.setText(approvalLog.explain);
        }
    }

}
