/*
 * Renders one home-feed card for an application item. bind stores the HomeFeedModel, parses its
 * feedObject JSON into an ApplyListItemModel, sets the top and bottom edge views from the item's
 * position in the list, and then calls updateViews. updateViews hides the optional text rows, sets
 * the booking button from bookStatus, loads the feed icon, and fills the title, hint and status
 * texts from the first approval log entry, colouring the status by item status. setExplain reads
 * approvalLog, so it depends on updateViews assigning it first. onClick opens the feed scheme for
 * the card or reacts to the booking button according to bookStatus.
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
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.util.ToastUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.main.model.HomeFeedModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.image.ImageOptions;
import com.zalmevio.image.ImageLoader;

public class HomeApplyView extends LinearLayout implements View.OnClickListener {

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

	HomeFeedModel feedModel;
	
	ApplyListItemModel applyItem;

	BaseActivity activity;
	
	ApprovalLogModel approvalLog = null;

	ImageOptions imageOptions;

	public HomeApplyView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.home_apply_expense_view,
				this);
		ButterKnife.inject(this);
		// The context must be a BaseActivity or this cast throws; the activity is later used to
		// load images, open URLs and show toasts.
		activity = (BaseActivity) context;

		// The same feed_failed drawable serves as both the loading placeholder and the error
		// image.
		imageOptions = new ImageOptions.ImageOptionsBuilder()
				.setLoadingImage(R.drawable.feed_failed).setErrorImage(R.drawable.feed_failed).build();
	}
	
	//更新界面
	private void updateViews(){
		// The reason, content and finance rows are hidden at the start of every refresh;
		// setExplain may show the first two again.
		statusReasonTxt.setVisibility(View.GONE);
		contentTxt.setVisibility(View.GONE);
		financeTxt.setVisibility(View.GONE);
		if (applyItem != null) {
			// bookStatus 3 hides the booking button; any other value shows it.
			if(applyItem.bookStatus != 3){
				bookingTxt.setVisibility(View.VISIBLE);
				
			}else{
				bookingTxt.setVisibility(View.GONE);
			}
			
			// bookStatus 1 and 2 grey the button and deselect it; every other value uses the
			// system colour and the selected state. Example: bookStatus 0 gives a visible,
			// selected, system-coloured button.
			if(applyItem.bookStatus != 1 && applyItem.bookStatus !=2 ){
				bookingTxt.setTextColor(getResources().getColor(R.color.system_public_color));
				bookingTxt.setSelected(true);
				
			}else{
				bookingTxt.setTextColor(getResources().getColor(R.color.black_4));
				bookingTxt.setSelected(false);
			}
		}
		
		if (!TextUtils.isEmpty(feedModel.feedIcon)) {
			ImageLoader.displayImage(activity, feedModel.feedIcon, feedImage, imageOptions);
		}
		if(applyItem != null){
			// Only the first log entry is used; a null or empty list gets a blank
			// ApprovalLogModel, so later reads of its content and explain go to an object rather
			// than null.
			if(applyItem.approvalLogModel != null && applyItem.approvalLogModel.size()>0){
				approvalLog = applyItem.approvalLogModel.get(0);
			}else{
				approvalLog = new ApprovalLogModel();
			}
			
			titleTxt.setText(applyItem.title);
			//将内容中的登录人姓名替换为“您”
			String content = !(TextUtils.isEmpty(approvalLog.content)) ?
					approvalLog.content.replace(
							UserSession.getInstance().getFullName(),
							getResources().getString(R.string.home_apply_replace_you)) : "";

			// An empty log content sets an empty hint instead of skipping setText, which clears
			// any text left from a previous bind.
			hintTxt.setText(content);
			// Status chooses the label passed to setExplain and one colour shared by the hint text
			// and its indicator view: 1 is green with the approve label, 2 red with the return
			// label, 3 and 4 the system colour, 6 orange with the withdraw-reason label, and any
			// other value black.
			switch (applyItem.status) {
			case 1:
				setExplain(getResources().getString(R.string.approve_desc)+":");
				statusHintTxt.setTextColor(activity.getResources().getColor(R.color.green_2));
				statusHintView.setBackgroundColor(activity.getResources().getColor(R.color.green_2));
				break;
			case 2:
				setExplain(getResources().getString(R.string.return_desc)+":");
				statusHintTxt.setTextColor(activity.getResources().getColor(R.color.red_1));
				statusHintView.setBackgroundColor(activity.getResources().getColor(R.color.red_1));
				break;
			case 3:
			case 4:
				setExplain(getResources().getString(R.string.approve_desc)+":");
				statusHintTxt.setTextColor(activity.getResources().getColor(R.color.system_public_color));
				statusHintView.setBackgroundColor(activity.getResources().getColor(R.color.system_public_color));
				break;
			case 6: //撤销申请
				setExplain(getResources().getString(R.string.withdraw_reason)+":");
				statusHintTxt.setTextColor(activity.getResources().getColor(R.color.orange_2));
				statusHintView.setBackgroundColor(activity.getResources().getColor(R.color.orange_2));
				break;
			default:
				setExplain(getResources().getString(R.string.approve_desc)+":");
				statusHintTxt.setTextColor(activity.getResources().getColor(R.color.black_1));
				statusHintView.setBackgroundColor(activity.getResources().getColor(R.color.black_1));
				break;
			}
			//审批描述
			statusHintTxt.setText(applyItem.statusHint);
		}
	}

	/**
	 * position is the item's index and size the list length; index 0 hides the top view and the
	 * last index hides the bottom view. Example: position 2 with size 3 shows the top and hides
	 * the bottom. INVISIBLE keeps their space in the layout.
	 */
	public void bind(HomeFeedModel feedModel, int position, int size) {
		this.feedModel = feedModel;
		// When feedObject is null, applyItem is not reassigned here.
		if (feedModel.feedObject != null) {

			applyItem = JsonHelper.fromJson(
					feedModel.feedObject,
					ApplyListItemModel.class);

		}

		if (0 == position) {
			feedTopView.setVisibility(View.INVISIBLE);
		} else {
			feedTopView.setVisibility(View.VISIBLE);
		}
		if (position + 1 == size) {
			feedBottomView.setVisibility(View.INVISIBLE);
		} else {
			feedBottomView.setVisibility(View.VISIBLE);
		}
		updateViews();
	}
	
	@OnClick({R.id.apply_expense_layout,R.id.booking_txt})
	@Override
	public void onClick(View v) {
		// A card click opens feedScheme only when it is non-empty. A booking click shows a toast
		// for bookStatus 2 or 1, and for any other value opens bookFlightUrl when it is non-empty.
		switch(v.getId()){
		case R.id.apply_expense_layout:
			if (!TextUtils.isEmpty(feedModel.feedScheme)) {
				activity.openUrl(feedModel.feedScheme);
			}
			break;
		case R.id.booking_txt:
			if (applyItem.bookStatus == 2) {
				ToastUtils.showToast(activity, getResources().getString(R.string.approval_booking_toast));
			} else {
				if(applyItem.bookStatus == 1){
					ToastUtils.showToast(activity, getResources().getString(R.string.not_booking_toast));
				}else{
					if(!TextUtils.isEmpty(applyItem.bookFlightUrl)){
						activity.openUrl(applyItem.bookFlightUrl);
					}
				}
			}
			break;
		}
	}

	/**
	 * Shows the given label and the log's explain text only when explain is non-empty; otherwise
	 * both rows stay hidden from updateViews.
	 */
	public void setExplain(String explain){
		if(!TextUtils.isEmpty(approvalLog.explain)){
			statusReasonTxt.setVisibility(View.VISIBLE);
			contentTxt.setVisibility(View.VISIBLE);
			statusReasonTxt.setText(explain);
			contentTxt.setText(approvalLog.explain);
		}

	}

}
