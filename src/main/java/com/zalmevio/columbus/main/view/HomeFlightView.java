/*
 * Shows one flight order entry of a home feed list. bindFlight stores the feed item, parses its
 * feedObject JSON into a HomeFlightModel, sets the top and bottom views from the list position and
 * calls refreshFlightView. refreshFlightView fills route, date, ticket count, cabin, flight
 * number, price and status colours from the first schedule. A tap on the flight layout opens the
 * item's feedScheme through the host activity, so bindFlight must run before any click.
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
import com.zalmevio.columbus.main.model.HomeFeedModel;
import com.zalmevio.columbus.main.model.HomeFlightModel;
import com.zalmevio.columbus.main.model.HomeFlightScheduleModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;

public class HomeFlightView extends LinearLayout implements View.OnClickListener{

    @InjectView(R.id.feed_top_view)
    View feedTopView;
    @InjectView(R.id.feed_bottom_view)
    View feedBottomView;
    @InjectView(R.id.feed_image)
    ImageView feedImage;
    @InjectView(R.id.city_txt)
	TextView cityTxt;
    @InjectView(R.id.date_txt)
    TextView dateTxt;
    @InjectView(R.id.count_txt)
    TextView countTxt;
    @InjectView(R.id.ticket_type_txt)
    TextView ticketTypeTxt;
    @InjectView(R.id.ticket_no_txt)
    TextView ticketNoTxt;
    @InjectView(R.id.ticket_price_txt)
    TextView ticketPriceTxt;
    @InjectView(R.id.status_hint_view)
    View statusHintView;
    @InjectView(R.id.status_hint_txt)
    TextView statusHintTxt;
	@InjectView(R.id.tv_auto_cost_record)
	TextView tvAutoCostRecord;

    /**
     * Replaced only when the bound item has a feedObject.
     */
    HomeFlightModel flight;
    HomeFeedModel feedModel;
    ImageOptions imageOptions;
    BaseActivity host;

    /**
     * The context is cast to BaseActivity for strings, image loading and openUrl, so any other
     * context fails here.
     */
    public HomeFlightView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_flight_view, this);
        ButterKnife.inject(this);
        host = (BaseActivity)context;
        imageOptions = new ImageOptions.ImageOptionsBuilder().setLoadingImage(R.drawable.feed_failed).setErrorImage(R.drawable.feed_failed).build();
    }

    private void refreshFlightView(){
		if (!TextUtils.isEmpty(feedModel.feedIcon)) {
			ImageLoader.displayImage(host, feedModel.feedIcon, feedImage, imageOptions);
		}
		// The notice row is set on every refresh, whether it is shown or hidden, so a reused view
		// never keeps the previous item's notice.
		if (TextUtils.isEmpty(feedModel.feedNotice)) {
			tvAutoCostRecord.setVisibility(View.GONE);
		} else {
			tvAutoCostRecord.setText(feedModel.feedNotice);
			tvAutoCostRecord.setVisibility(VISIBLE);
		}
		if (flight != null) {
			// Only the first schedule is shown. With a null or empty list, the route, date, count,
			// cabin, number and price texts keep whatever the view showed before.
			if (flight.scheduleList != null && flight.scheduleList.size() > 0) {
				HomeFlightScheduleModel scheduleModel = flight.scheduleList.get(0);
				cityTxt.setText(scheduleModel.fromCity + " - " + scheduleModel.toCity);
				dateTxt.setText(DateUtils.convertDateFormat(scheduleModel.fromDate, 7, 6));
				countTxt.setText(host.getString(R.string.home_flight_number_text, scheduleModel.ticketNumber));
				// Cabin codes Y, C and F each map to their own string, and any other code clears
				// the cabin text.
				if (scheduleModel.cabinRank.equals("Y")) {
					ticketTypeTxt.setText(getResources().getString(R.string.home_flight_cabin_rank_y));
				} else if (scheduleModel.cabinRank.equals("C")) {
					ticketTypeTxt.setText(getResources().getString(R.string.home_flight_cabin_rank_c));
				} else if (scheduleModel.cabinRank.equals("F")) {
					ticketTypeTxt.setText(getResources().getString(R.string.home_flight_cabin_rank_f));
				} else {
					ticketTypeTxt.setText("");
				}
				ticketNoTxt.setText(scheduleModel.flightNo);
				// The price is the schedule's totalOrderPrice after a ￥ sign; for example, 1280
				// shows as ￥1280.
				ticketPriceTxt.setText("￥" + scheduleModel.totalOrderPrice);
			}
			statusHintTxt.setText(flight.statusHint);
			// Status colour depends on the flight order status
			switch (flight.status) {
				// Statuses 1, 5, 8 and 11 give red; 2, 4 and 7 give green; 0, 3, 6 and 10 give
				// system_public_color; 9 gives purple and 12 gives black. Any other value leaves
				// both colours as they were.
				case 1:
				case 5:
				case 8:
				case 11:
					statusHintView.setBackgroundColor(host.getResources().getColor(R.color.red_1));
					statusHintTxt.setTextColor(host.getResources().getColor(R.color.red_1));
					break;
				case 2:
				case 4:
				case 7:
					statusHintView.setBackgroundColor(host.getResources().getColor(R.color.green_2));
					statusHintTxt.setTextColor(host.getResources().getColor(R.color.green_2));
					break;
				case 0:
				case 3:
				case 6:
				case 10:
					statusHintView.setBackgroundColor(host.getResources().getColor(R.color.system_public_color));
					statusHintTxt.setTextColor(host.getResources().getColor(R.color.system_public_color));
					break;
				case 9:
					statusHintView.setBackgroundColor(host.getResources().getColor(R.color.purple_2));
					statusHintTxt.setTextColor(host.getResources().getColor(R.color.purple_2));
					break;
				case 12:
					statusHintView.setBackgroundColor(host.getResources().getColor(R.color.black_4));
					statusHintTxt.setTextColor(host.getResources().getColor(R.color.black_4));
					break;
			}
		}

    }

    public void bindFlight(HomeFeedModel model, int position, int listNum){
        feedModel = model;
        if(feedModel.feedObject != null){
            flight = JsonHelper.fromJson(feedModel.feedObject, HomeFlightModel.class);
        }
        // Position 0 hides the top view and the last position (position + 1 == listNum) hides the
        // bottom one, so a single-item list hides both.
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
        refreshFlightView();
    }

    @Override
    @OnClick(R.id.flight_layout)
    public void onClick(View v) {
        // Only flight_layout is handled, and an empty feedScheme makes the tap do nothing.
        switch (v.getId()) {
            case R.id.flight_layout:
                if(!TextUtils.isEmpty(feedModel.feedScheme)) {
                    host.openUrl(feedModel.feedScheme);
                }
                break;
        }
    }

}
