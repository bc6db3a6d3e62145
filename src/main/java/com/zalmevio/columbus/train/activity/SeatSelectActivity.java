/*
 * Shows the seat types and prices of one train on a chosen day and lets the user book a seat type
 * that still has tickets. onCreate reads a TrainModel and a CalendarDay from the intent, fills the
 * header views from them and feeds the train's ticket list to an inner adapter. A tap on a row's
 * book button stores that row's position and posts a request. handleResponse then either opens
 * BookingTrainTicketActivity with the train, the day and the stored position, or shows the
 * server's message in a dialog. The activity is its own listener for that request, so the progress
 * indicator shown on start is dismissed in both response paths.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.main.view.CommonShadowView;
import com.zalmevio.columbus.train.model.TicketModel;
import com.zalmevio.columbus.train.model.TrainModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own API requests; handleResponse acts only on bookRequest.
 */
public class SeatSelectActivity extends BaseActivity implements RequestListener<BaseRequest, BaseResponse> {

    @InjectView(R.id.seat_select_list_view)
    ListView listView;

    @InjectView(R.id.title_today_txt)
    TextView titleTodayTxt;

    @InjectView(R.id.from_station_txt)
    TextView fromStationTxt;

    @InjectView(R.id.to_station_txt)
    TextView toStationTxt;

    @InjectView(R.id.train_code_txt)
    TextView trainCodeTxt;

    @InjectView(R.id.start_time_txt)
    TextView startTimeTxt;

    @InjectView(R.id.arrive_time_txt)
    TextView arriveTimeTxt;

    @InjectView(R.id.last_time_txt)
    TextView lastTimeTxt;

    private TrainModel trainModel;
    private SeatSelectAdapter adapter;

    private CalendarDay calendarDay;
    private String selectedDate;
    private JsonRequest bookRequest;
    /**
     * Index into the ticket list of the row whose book button was last tapped; it stays -1 until a
     * button is tapped.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seat_select_activity);
        // Injection has to follow setContentView so the ids can be found, and readIntentExtras has
        // to come before initViews, which dereferences trainModel and calendarDay.
        ButterKnife.inject(this);
        readIntentExtras();
        initActionBar();
        initViews();
    }

    private void initActionBar() {
        getTitleBar().setTitle((CharSequence) "\u9009\u62e9\u5ea7\u5e2d");
    }

    private void initViews() {
        startTimeTxt.setText(trainModel.startTime);
        arriveTimeTxt.setText(trainModel.arriveTime);
        // The numeric arguments select formats defined in DateUtils.
        lastTimeTxt.setText(DateUtils.convertDateFormat(trainModel.lastTime, 10, 13));

        fromStationTxt.setText(trainModel.fromStation.stationName);
        toStationTxt.setText(trainModel.toStation.stationName);
        trainCodeTxt.setText(trainModel.trainCode);

        String title = DateUtils.formatDate(calendarDay.toCalendar().getTime(), 14) + " ";
        // The month is written shifted up by one, so a getMonth value of 4 appears as 5 in the
        // string; this string is then parsed back to get the weekday.
        selectedDate = calendarDay.getYear() + "-" + (calendarDay.getMonth() + 1) + "-" + calendarDay.getDay();
        title += " " + DateUtils.formatWeekdayAbbr(DateUtils.parseDate(selectedDate, 2));
        // A marker is added to the title only when the chosen day is today.
        if (calendarDay.isToday())
            title += "(\u4eca\u5929)";
        titleTodayTxt.setText(title);

        CommonShadowView footer = new CommonShadowView(this);
        // The footer is added before setAdapter, so the ListView wraps the adapter; the adapter's
        // own count still covers only the tickets.
        listView.addFooterView(footer);

        adapter = new SeatSelectAdapter(this);
        listView.setAdapter(adapter);

        // The adapter keeps the train's list itself rather than a copy, so row positions match
        // indexes into trainModel.ticket.
        adapter.setTickets(trainModel.ticket);
    }

    /**
     * Each call replaces bookRequest, and handleResponse matches the response to the newest
     * request by reference.
     */
    private void submitBooking() {
        bookRequest = new JsonRequest(ApiEndpoints.trainIsServiceTime, "POST");
        getApiClient().execute(bookRequest, this);
    }

    /**
     * Supplies one row per ticket; the list starts empty and stays empty if setTickets gets null.
     */
    class SeatSelectAdapter extends BaseListAdapter {

        Context context;
        List<TicketModel> tickets;

        public SeatSelectAdapter(Context context) {
            this.context = context;
            tickets = new ArrayList<>();
        }

        public TicketModel getTicket(int position) {
            return tickets.get(position);
        }

        public void setTickets(List<TicketModel> tickets) {
            // A null list is ignored and the current list and display are left as they are.
            if (tickets != null) {
                this.tickets = tickets;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public Object getItem(int position) {
            return getTicket(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SeatSelectHolder holder;
            // Rows are recycled: a new row is inflated and given a holder only when there is no
            // view to reuse, and otherwise the holder is read back from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.seat_select_list_item, parent, false);
                holder = new SeatSelectHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SeatSelectHolder) convertView.getTag();
            }
            TicketModel ticketModel = getTicket(position);
            holder.priceType.setText(getTicket(position).seatType);
            // Text, enabled state and listener are reset on every bind, because a recycled row may
            // still show a sold-out row's disabled state or carry another position's listener.
            holder.btnView.setText("\u9884\u8ba2");
            holder.btnView.setEnabled(true);
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the tap records the index of the row
                    // the button currently belongs to.
                    selectedPosition = position;
                    submitBooking();
                }
            });
            // Zero tickets left overrides both the count text and the button, and disables the
            // button so that no booking can start.
            if (ticketModel.leftTicket == 0) {
                holder.leftTicket.setText("\u65e0\u7968");
                holder.btnView.setText("\u65e0\u7968");
                holder.btnView.setEnabled(false);
            } else {
                holder.leftTicket.setText(ticketModel.leftTicket + "\u5f20");
            }
            // The pattern groups digits by thousands and shows one or two decimals; in
            // DecimalFormat terms 1234.5 would read 1,234.5 and 12 would read 12.0.
            holder.price.setText("\uffe5" + NumberFormatUtils.formatWithPattern(ticketModel.price, "###,###,###,##0.0#"));
            // Hides the divider only under the last ticket row: with 3 tickets, position 2 gives 2
            // + 1 == 3 and is hidden.
            if (position + 1 == getCount()) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class SeatSelectHolder {
            @InjectView(R.id.price_type_txt)
            TextView priceType;

            @InjectView(R.id.left_ticket_txt)
            TextView leftTicket;

            @InjectView(R.id.price_txt)
            TextView price;

            @InjectView(R.id.line)
            View line;

            @InjectView(R.id.btn_view)
            TextView btnView;

            public SeatSelectHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }
    }

    @Override
    public void onRequestStart(BaseRequest request) {
        // Called when a request starts; the progress shown here is dismissed in handleResponse for
        // bookRequest and in handleError.
        showProgress(true);
    }

    @Override
    public void onRequestProgress(BaseRequest request, int read, int count) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        // The result is read before the request is checked, so every response's result is fetched
        // even when it is then ignored.
        ResultModel resultModel = response.getResult();
        if (request == bookRequest) {
            dismissProgress();
            // Status 0 moves on to booking, passing selectedPosition so the next screen can pick
            // the same ticket from trainModel.
            if (resultModel.status == 0) {
                Intent intent = new Intent(this, BookingTrainTicketActivity.class);
                intent.putExtra("train_model", trainModel);
                intent.putExtra("calendar_day", calendarDay);
                intent.putExtra("selected_position", selectedPosition);
                startActivityWithTransition(intent, 0);
            } else {
                // Any other status shows the server message with a single confirm button.
                showConfirmDialog(resultModel.message, getString(R.string.confirm), null);
            }
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // Any failed request dismisses progress and shows the same generic message.
        dismissProgress();
        showToast(getString(R.string.abnormal));
    }

    public void readIntentExtras() {
        // Both extras are needed: initViews dereferences them without null checks.
        trainModel = (TrainModel) getIntent().getParcelableExtra("train_model");
        calendarDay = (CalendarDay) getIntent().getParcelableExtra("calendar_day");
    }
}
