/*
 * Shows a restaurant's details and lets the user start a booking. onCreate reads the intent
 * extras, binds the views and shows those extras at once, then requestDetail posts the restaurant
 * id. When the matching response succeeds, handleResult parses it into detailModel, and bindData
 * copies its fields over the intent values and redraws the basic info, notice, booking options and
 * photos. The booking button checks today's opening hours from businessHours before opening the
 * model's bookingUrl. A long notice collapses to one line that opens a popup when tapped, and a
 * failed load shows a retryable state on the loading view.
 */
package com.zalmevio.columbus.booking.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.booking.model.BookingInfoModel;
import com.zalmevio.columbus.booking.model.RestaurantDetailModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 *商户详情类
 */
public class RestaurantDetailActivity extends BaseActivity implements
		View.OnClickListener, RequestListener {
	/** 商户id */
	public String restaurantId = null;
	/** 商户纬度 */
	private String lat = "";
	/** 商户经度 */
	private String lng = "";
	/** 商户地址 */
	private String address = "";
	/** 商户名称 */
	private String storeName = "";
	/** 营业开始时间 */
	private String openTime;
	/** 营业结束时间 */
	private String closeTime;
	/** 公告 */
	private String notice;
	/** 营业时间 */
	private String businessHours;
	/** 出品类别 */
	private String cookStyle;
	/** 人均消费 */
	private String consume = "0";
	/** 要求状态 */
	private String status = "0";

	/**
	 * Identity of the latest detail request. Responses and errors are matched against it with ==,
	 * so a reply to an older request replaced by a retry is not handled as the detail reply.
	 */
	private ApiRequest detailRequest = null;

	private LoadingView loadingView;

	// 商户基本信息
	private TextView nameText;
	private TextView typeText;
	private TextView priceText;
	private TextView addressText;
	// 公告view
	private TextView noticeText;
	private ImageView noticeImage;
	private LinearLayout noticeLayout;

	private LinearLayout infoLayout;
	LinearLayout submitBookingLayout;
	LinearLayout detailInfoLayout;

	private RestaurantDetailModel detailModel;
	private LinearLayout photoAlbumLayout;

	private ImageOptions imageOptions;
	/**
	 * Ids of the photo slots, set in initViews; their count caps how many indoor photos
	 * showBookingInfo can display.
	 */
	private int[] photoIds;
	private Button bookingButton;

	private RelativeLayout boxLayout;
	private TextView boxText;
	private RelativeLayout boxConsumeLayout;
	private TextView boxConsumeText;
	private RelativeLayout serviceLayout;
	private TextView serviceText;
	private RelativeLayout parkingLayout;
	private TextView parkingText;

	/**
	 * Only an 11-character string is split, at its first dash: "10:00-22:00" gives openTime
	 * "10:00" and closeTime "22:00". Null or any other length falls back to 10:00 and 22:00. An
	 * 11-character string without a dash makes substring(0, -1) throw, which leaves both times
	 * empty.
	 */
	private void splitBusinessHours(String timelimit) {
		if (timelimit != null) {
			if (timelimit.length() == 11) {
				try {
					openTime = timelimit.substring(0,
							timelimit.indexOf("-"));
					closeTime = timelimit.substring(
							timelimit.indexOf("-") + 1,
							timelimit.length());
				} catch (Exception e) {
					e.printStackTrace();
					openTime = "";
					closeTime = "";
				}
			} else {
				openTime = "10:00";
				closeTime = "22:00";
			}
		} else {
			openTime = "10:00";
			closeTime = "22:00";
		}
	}

	/**
	 * The confirm button still opens bookingUrl, so the out-of-hours warning only adds a step; the
	 * cancel button has a null listener.
	 */
	private void showContinueBookingDialog(String msg) {
		showDialog(msg, "继续预定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUrl(detailModel.bookingUrl);
                dialog.cancel();
            }
        }, "取消预定", null);
	}

	private void initTitleBar() {
		getTitleBar().setTitle((CharSequence) "餐厅详情");
		// The dialog's confirm button starts an ACTION_CALL intent directly, which Android only
		// allows when the app holds the CALL_PHONE permission.
		getTitleBar().addRightViewItem("ss", R.drawable.tel_img, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                showDialog("呼叫电话  "+"400-000-0000", "拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + "400-000-0000"));
                        startActivity(phoneIntent);
                        dialog.cancel();
                    }
                },"取消", null);

			}
		});
	}

	private void readIntent() {
		Intent intent = getIntent();
		// getStringExtra returns null for an absent extra, replacing the field defaults. The
		// display code tolerates a null consume through TextUtils.isEmpty.
		restaurantId = intent.getStringExtra("id");
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");
		storeName = intent.getStringExtra("store_name");
		cookStyle = intent.getStringExtra("cook_style");
		consume = intent.getStringExtra("consume");
		address = intent.getStringExtra("address");
		status = intent.getStringExtra("status");
	}

	private void requestDetail() {

		// A new request object is made on every call, including retries, so detailRequest
		// identifies the latest one.
		detailRequest = new ApiRequest(ApiEndpoints.restaurantDetail, "POST");

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("rid", restaurantId);

		detailRequest.setParams(hashMap);
		getApiClient().execute(detailRequest, this);
	}

	private void bindData() {
		// Server values overwrite what readIntent set, even when they are null.
		storeName = detailModel.storeName;
		cookStyle = detailModel.cookStyle;
		consume = detailModel.consume;
		address = detailModel.address;
		notice = detailModel.notice;
		businessHours =detailModel.businessHours;
		// detailModel must already be set, since showBookingInfo reads it directly.
		splitBusinessHours(businessHours);
		showBasicInfo();
		showBookingInfo();
	}

	private void showBasicInfo() {
		nameText.setText(storeName);

		typeText.setText(cookStyle);

		// Price is hidden for an empty or "0" consume; a value such as "85" is shown after the
		// per-person prefix.
		if (!TextUtils.isEmpty(consume) && !"0".equals(consume)) {
			priceText.setVisibility(View.VISIBLE);
			
			priceText.setText("人均 ¥" + consume);
		} else {
			priceText.setVisibility(View.GONE);
		}		
		addressText.setText(address);

		// notice
		if (TextUtils.isEmpty(notice)) {
			noticeLayout.setVisibility(View.GONE);
		} else {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(notice);

			// getLineCount is only meaningful after layout, so the check is posted to run once the
			// text is measured. A notice wrapping past one line is cut to one line, shows the
			// expand icon and makes the layout open the full-text popup in onClick.
			noticeText.post(new Runnable() {
				@Override
				public void run() {
					if (noticeText.getLineCount() > 1) {
						noticeImage.setVisibility(View.VISIBLE);
						noticeText.setLines(1);
						noticeLayout.setOnClickListener(RestaurantDetailActivity.this);
					} else {

						noticeImage.setVisibility(View.GONE);
					}
				}
			});

		}
	}

	private void showBookingInfo() {
		BookingInfoModel bookingInfoModel = detailModel.bookingInfoModel;

		// Booking options appear only when the model has booking info with status 0; otherwise
		// both the submit and option sections are hidden.
		if (bookingInfoModel != null && bookingInfoModel.status == 0) {
			detailInfoLayout.setVisibility(View.VISIBLE);
			submitBookingLayout.setVisibility(View.VISIBLE);
			// An empty value hides only its own row; when all four values are empty, the whole
			// option section is hidden below.
			if (!TextUtils.isEmpty(bookingInfoModel.boxNum)) {
				boxText.setText(bookingInfoModel.boxNum);
			} else {
				boxLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(bookingInfoModel.boxConsume)) {
				boxConsumeText.setText(bookingInfoModel.boxConsume);
			} else {
				boxConsumeLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(bookingInfoModel.serviceConsume)) {
				serviceText.setText(bookingInfoModel.serviceConsume);
			} else {
				serviceLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bookingInfoModel.park)) {
				parkingText.setText(bookingInfoModel.park);
			} else {
				parkingLayout.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(bookingInfoModel.boxNum)
					&& TextUtils.isEmpty(bookingInfoModel.boxConsume)
					&& TextUtils.isEmpty(bookingInfoModel.serviceConsume)
					&& TextUtils.isEmpty(bookingInfoModel.park)) {
				detailInfoLayout.setVisibility(View.GONE);
			}
		} else {
			submitBookingLayout.setVisibility(View.GONE);
			detailInfoLayout.setVisibility(View.GONE);
		}

		// Photos fill the fixed slots in list order. With 6 URLs and 4 slots, indexes 4 and 5 are
		// skipped, and an empty URL leaves its slot unloaded.
		if (detailModel.indoorPhotoList != null
				&& detailModel.indoorPhotoList.size() > 0) {
			for (int i = 0; i < detailModel.indoorPhotoList.size(); i++) {
				String photoUrl = detailModel.indoorPhotoList.get(i);
				if (i < photoIds.length && !TextUtils.isEmpty(photoUrl)) {
					ImageLoader.displayImage(this, photoUrl + "@0e_300w_280h_1c_0i_1o_95Q_1x.jpg",
							(ImageView) findViewById(photoIds[i]),
							imageOptions);
				}
			}
		} else {
			photoAlbumLayout.setVisibility(View.GONE);
		}
	}

	private void onBookingClick() {

		// Booking is refused with a toast when businessHours is empty or has no text on one side
		// of its first dash.
		if (TextUtils.isEmpty(businessHours)) {
			showToast("该餐厅暂不可用，如有问题请联系客服");
		} else {

			// 转成期望格式
			int dashIndex = businessHours.indexOf("-");
			// Unlike splitBusinessHours, this split works at any length: "9:00-21:30" gives "9:00"
			// and "21:30", while "10:00" with no dash gives two empty strings.
			String openTimeStr = dashIndex < 0 ? "" : businessHours.substring(0,	dashIndex);
			String closeTimeStr = dashIndex < 0 ? "" : businessHours.substring(dashIndex + 1, businessHours.length());

			if (TextUtils.isEmpty(openTimeStr) || TextUtils.isEmpty(closeTimeStr)) {
				showToast("该餐厅暂不可用，如有问题请联系客服");
			} else {
                // Open and close times are joined to today's date string and parsed; a
                // ParseException from isBefore falls back to the toast.
                String todayStr = DateUtils.formatDate(new Date(), 2);
                Date openTime = DateUtils.parseDate(todayStr + " " + openTimeStr, 5);
                Date closeTime = DateUtils.parseDate(todayStr + " " + closeTimeStr, 5);
                Date now = new Date();
                try {
                    // Before opening or after closing, the user is warned but may continue. Within
                    // the hours bookingUrl opens directly, and nothing happens if it is empty.
                    if (DateUtils.isBefore(now,openTime)){
                        showContinueBookingDialog("餐厅未营业，需营业后才能反馈预定结果");
                    }else if(DateUtils.isBefore(closeTime, now)){
                        showContinueBookingDialog("餐厅已打烊，需次日营业时间才能反馈预定结果");
                    }else{
                        if(!TextUtils.isEmpty(detailModel.bookingUrl)){//判断bookingUrl是否为空
                            openUrl(detailModel.bookingUrl);
                        }
                    }
                } catch (ParseException e) {
                    showToast("该餐厅暂不可用，如有问题请联系客服");
                }
                
			}
		}
	}

	// //////////////////////////////network///////////////////////////////////////

	@Override
	public void onRequestStart(Request request) {
		onRequestStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
		onRequestProgress((BaseRequest) request, bytesWritten, totalSize);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		handleResult((BaseRequest) request, (BaseResponse) response);
	}

	public void onRequestStart(BaseRequest request) {
	}

	public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {
	}
	@SuppressLint("NewApi")
	public void handleResult(BaseRequest request, BaseResponse response) {
		ResultModel resultModel = response.getResult();
		// Only the current detail request is handled; replies to any other request are ignored
		// here.
		if (request == detailRequest) {
			// Status 0 parses the payload, shows the info section and binds it. Status 33022 shows
			// the not-found state and a dialog that closes the screen. Any other status, or a null
			// result, only dismisses the loading view.
			if (resultModel != null && resultModel.status == 0) {
				 detailModel = JsonHelper.fromJson(resultModel.data, RestaurantDetailModel.class);
				 
				 infoLayout.setVisibility(View.VISIBLE);
				 loadingView.dismiss();
				 
				 bindData();
				 
				 loadingView.dismiss();
				
			} else if (resultModel != null && resultModel.status == 33022) {
				 loadingView.showEmpty(R.drawable.hospital, "餐厅不存在", "");
				 showConfirmDialog("该餐厅不存在的", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						RestaurantDetailActivity.this.finish();
					}
				 });
				
			}else{
				loadingView.dismiss();
			}
		}

	}

	@Override
	public void handleError(Request request, Response response) {
		handleError((BaseRequest) request, (BaseResponse) response);
	}

	public void handleError(BaseRequest request, BaseResponse response) {

		// Errors for the detail request show the retryable failed view; errors for other requests
		// dismiss the progress dialog and toast a generic message.
		if (request == detailRequest) {
			loadingView.showFailed(response.getError(), null);
		} else {
			dismissProgress();
			showToast(getString(R.string.abnormal));
		}

	}

	// //////////////////////////////initUI////////////////////////////////////////

	public void initViews() {

		// The same placeholder image is shown while loading and on error, at 350 by 280.
		imageOptions = new ImageOptions.ImageOptionsBuilder().setLoadingImage(R.drawable.default_image)
				.setErrorImage(R.drawable.default_image)
                .setWidth(350)
                .setHeight(280)
				.build();

		loadingView = (LoadingView) findViewById(R.id.my_takeout_loading);
		
		detailInfoLayout = (LinearLayout) findViewById(R.id.restaurant_detail_info_layout);
		// notice
		noticeLayout = (LinearLayout) findViewById(R.id.restaurant_detail_notice_view);
		noticeText = (TextView) findViewById(R.id.restaurant_detail_notice_txt);
		noticeImage = (ImageView) findViewById(R.id.restaurant_detail_notice_img);
		
		// photos
		photoAlbumLayout = (LinearLayout) findViewById(R.id.photo_album_layout);
		
		// basic info
		nameText = (TextView) findViewById(R.id.restaurant_name);
		// The intent values are written here so the header fills before the network reply arrives.
		// onCreate then calls showBasicInfo again, which repeats this and hides the notice, since
		// notice is still null.
		nameText.setText(storeName);
		typeText = (TextView) findViewById(R.id.restaurant_type);
		
		typeText.setText(cookStyle);
		priceText = (TextView) findViewById(R.id.restaurant_average_price);
		if (!TextUtils.isEmpty(consume) && !"0".equals(consume)) {
			priceText.setVisibility(View.VISIBLE);
			priceText.setText("人均 ¥" + consume);
		} else {
			priceText.setVisibility(View.GONE);
		}		
		
		addressText = (TextView) findViewById(R.id.address_content);
		addressText.setText(address);
		photoIds = new int[] { R.id.photo_album1, R.id.photo_album2, R.id.photo_album3, R.id.photo_album4 };
		bookingButton = (Button) findViewById(R.id.booking_btn);

		boxLayout = (RelativeLayout) findViewById(R.id.booking_box_layout);
		boxText = (TextView) findViewById(R.id.box_content);
		boxConsumeLayout = (RelativeLayout) findViewById(R.id.booking_box_consume_layout);
		boxConsumeText = (TextView) findViewById(R.id.box_consume_content);
		serviceLayout = (RelativeLayout) findViewById(R.id.booking_service_layout);
		serviceText = (TextView) findViewById(R.id.service_content);
		parkingLayout = (RelativeLayout) findViewById(R.id.booking_parking_layout);
		parkingText = (TextView) findViewById(R.id.parking_content);
		infoLayout = (LinearLayout) findViewById(R.id.restaurant_detail_info_layout);

		submitBookingLayout = (LinearLayout) findViewById(R.id.submit_booking_layout);

        // The loading view covers the content until handleResult or handleError replaces its
        // state.
        loadingView.showLoading();
	}

	public void setListeners() {

		bookingButton.setOnClickListener(this);
		photoAlbumLayout.setOnClickListener(this);

		// Tapping the failed state shows loading again and sends a new request; taps on the empty
		// state set for a missing restaurant are ignored.
		loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingEmptyClick(View emptyView) {
			}
			@Override
			public void OnLoadingFailedClick(View failedView) {
				loadingView.showLoading();
				requestDetail();
			}
		});
	}

	// ///////////////////////////////////life/////////////////////////////////////

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.booking_btn://预定
			onBookingClick();
			break;
		case R.id.restaurant_detail_notice_view://公告
			// The full notice comes from detailModel. This branch is reachable only after a bound
			// model's notice wrapped, because only the posted check in showBasicInfo registers the
			// notice layout as a click target.
			View base = getLayoutInflater().inflate(R.layout.notice_layout, null);
			TextView name_txt = (TextView) base.findViewById(R.id.name);
			name_txt.setText(detailModel.notice);
			final PopupWindow window = new PopupWindow(base,
					android.view.WindowManager.LayoutParams.MATCH_PARENT,
					android.view.WindowManager.LayoutParams.WRAP_CONTENT);
			// Being focusable and outside-touchable, together with the background drawable set
			// below, lets an outside touch or the back key dismiss the popup.
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			window.update();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.getContentView().setFocusableInTouchMode(true);
			window.setAnimationStyle(0);
			// A negative y offset equal to the layout's height moves the popup up over the notice
			// itself instead of below it; tapping the cover view dismisses it.
			window.showAsDropDown(noticeLayout, 0, -noticeLayout.getHeight());
			base.findViewById(R.id.cover).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					window.dismiss();
				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.restaurant_detail);
		ButterKnife.inject(this);

		initTitleBar();
		// readIntent must run before initViews, which writes the intent values into the views.
		readIntent();
		initViews();
        setListeners();
        showBasicInfo();
		
		// The detail request goes out last, once the views and listeners that its reply updates
		// exist.
		requestDetail();
	}

}
