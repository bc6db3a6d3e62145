/*
 * Shows one train and a chosen seat class, collects passengers and a linked application form, and
 * submits a train booking. The train, the travel day and the seat index come from the starting
 * intent. Passengers come back from a passenger list screen (request 100) and the form from a
 * relation list screen (request 102). Every change to the passengers goes through
 * refreshTotalPrice, whether it comes from that result, a row's delete button or a delete/edit
 * broadcast, and that method rebuilds ticketList and totalPrice. submitBooking packs these with
 * the train, the session user's name and phone and the form into one POST, and a successful reply
 * opens a payment page and closes this screen.
 */
package com.zalmevio.columbus.train.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.RelationListActivity;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.model.CredentialTypeModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.databinding.BookingPassengerListItemBinding;
import com.zalmevio.columbus.databinding.BookingTrainTicketActivityBinding;
import com.zalmevio.columbus.train.model.BookingReturnModel;
import com.zalmevio.columbus.train.model.PassengerModel;
import com.zalmevio.columbus.train.model.PassengerTicketModel;
import com.zalmevio.columbus.train.model.TicketModel;
import com.zalmevio.columbus.train.model.TrainApplyModel;
import com.zalmevio.columbus.train.model.TrainBookingModel;
import com.zalmevio.columbus.train.model.TrainInfoModel;
import com.zalmevio.columbus.train.model.TrainModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.widget.calendar.CalendarDay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预订火车票页面
 */
public class BookingTrainTicketActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    private BookingTrainTicketActivityBinding binding;
    private BookingTrainTicketActivity.PassengerAdapter passengerAdapter;
    /**
     * Starts empty so the adapter and the submit check work before any result arrives.
     * onActivityResult replaces it with the returned list, and onClick's ArrayList cast holds
     * because both sources give an ArrayList.
     */
    private List<PassengerModel> passengers = new ArrayList<>();
    /**
     * Null until the first refreshTotalPrice. After that, buildTicketList clears and refills this
     * same list, and buildBookingModel puts this list into the request body.
     */
    private List<PassengerTicketModel> ticketList;

    private TrainModel trainModel;
    private Calendar travelDate;
    private CalendarDay calendarDay;
    /**
     * The seat class picked on the previous screen. Its seatType and price apply to every
     * passenger, and its price is the per-ticket amount summed into totalPrice.
     */
    private TicketModel ticketModel;
    /**
     * Sum of one ticket price per passenger. It is only correct right after refreshTotalPrice,
     * because buildTicketList adds to it without resetting it.
     */
    private double totalPrice = 0;
    private int selectedPosition;
    /**
     * Null until request 102 returns. submitBooking refuses to send while it is null, and
     * buildBookingModel reads it without a check.
     */
    private ApplyListItemModel relationApply;
    /**
     * Kept so the listener callbacks can tell the booking reply from any other request by
     * identity.
     */
    private JsonRequest bookingRequest;

    /**
     * Another screen deletes or edits a passenger and broadcasts it, so the same passenger is
     * dropped from this booking's list or replaced there by the edited one.
     */
    protected BroadcastReceiver passengerRemovedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.DELETE_PASSENGER_ACTION".equals(intent.getAction())) {
                PassengerModel passenger = intent.getParcelableExtra("passenger_model");
                // The removal only matches if PassengerModel equality works on the received copy.
                // The tickets and total are rebuilt, so the deleted passenger is not submitted.
                passengers.remove(passenger);
                BookingTrainTicketActivity.this.passengerAdapter.notifyDataSetChanged();
                refreshTotalPrice();
            } else if ("com.zalmevio.columbus.action.EDIT_PASSENGER_ACTION".equals(intent.getAction())) {
                PassengerModel passenger = intent.getParcelableExtra("edit_passenger_model");
                // indexOf also relies on PassengerModel equality. An edited passenger who is not
                // in this booking gives -1 and is ignored.
                int index = passengers.indexOf(passenger);
                if (index > -1) {
                    passengers.set(index, passenger);
                    BookingTrainTicketActivity.this.passengerAdapter.notifyDataSetChanged();
                    refreshTotalPrice();
                }
            }
        }
    };

    /**
     * Must run before anything reads trainModel, ticketModel or travelDate, so initViews calls it
     * first. selectedPosition defaults to 0, so a missing extra picks the first entry of
     * trainModel.ticket.
     */
    private void loadIntentData() {
        // 获取数据
        trainModel = getIntent().getParcelableExtra("train_model");
        calendarDay = getIntent().getParcelableExtra("calendar_day");
        selectedPosition = getIntent().getIntExtra("selected_position", 0);
        ticketModel = trainModel.ticket.get(selectedPosition);
        travelDate = calendarDay.toCalendar();
    }

    private void initViews() {
        loadIntentData();
        binding = DataBindingUtil.setContentView(this, R.layout.booking_train_ticket_activity);
        binding.setClickListener(this);
        // 设置数据
        // 日期
        String date = calendarDay.getYear() + "-" + (calendarDay.getMonth() + 1) + "-" + calendarDay.getDay();
        // The date text uses the month shifted by one, with no zero padding: month index 2 and day
        // 5 give a string ending in "-3-5". It is parsed back only to get the weekday
        // abbreviation.
        String dayOfWeek = DateUtils.formatWeekdayAbbr(DateUtils.parseDate(date, 2));
        binding.trainCodeText.setText(trainModel.trainCode);
        binding.trainDateText.setText(date + " " + dayOfWeek);
        binding.fromStationText.setText(trainModel.fromStation.stationName);
        binding.startTimeText.setText(trainModel.startTime);
        String lastTime = trainModel.lastTime;
        // lastTime is shown reformatted in the total-time field, but buildBookingModel sends the
        // raw value as takeTime.
        binding.totalTimeText.setText(DateUtils
                .convertDateFormat(lastTime, 10, 13));
        binding.toStationText.setText(trainModel.toStation.stationName);
        binding.arriveTimeText.setText(trainModel.arriveTime);
        // The adapter reads the activity's passengers field directly, so after that field is
        // reassigned only notifyDataSetChanged is needed, not a new adapter.
        passengerAdapter = new BookingTrainTicketActivity.PassengerAdapter();
        binding.passengerList.setAdapter(passengerAdapter);
    }

    /**
     * Checks for at least one passenger first, then for a linked form. Only when both are present
     * does it build and send the booking; otherwise a toast names the first missing item.
     */
    private void submitBooking() {
        // 提交给后台处理
        if (passengers == null || passengers.size() <= 0) {
            showToast("请选择乘车人");
        } else if (relationApply == null) {
            showToast("请关联申请单");
        } else {
            bookingRequest = new JsonRequest(ApiEndpoints.trainSubmit, "POST");
            // The body uses ticketList and totalPrice from the last refreshTotalPrice, which runs
            // on every change of the passengers.
            bookingRequest.setBody(buildBookingModel());
            // The reply comes back through handleResponse or handleError, which forward it to
            // onRequestSucceeded or onRequestFailed.
            getApiClient().execute(bookingRequest, this);
        }

    }

    @Override
    public void onRequestStart(Request request) {
        // The four RequestListener callbacks only cast their arguments and forward them to the
        // typed handlers below.
        onRequestStarted((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        onRequestProgress((BaseRequest) request, progress, total);
    }

    @Override
    public void handleError(Request request, Response response) {
        onRequestFailed((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        onRequestSucceeded((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStarted(BaseRequest request) {
        // Only the booking request shows the loading indicator; dismissProgress() in the result handlers is
        // assumed to hide it again.
        if (request == bookingRequest){
            showProgress(true);
        }
    }

    public void onRequestProgress(BaseRequest request, int bytesWritten, int
            totalSize) {

    }

    /**
     * A booking reply with status 0 carries the order as JSON, and its id and totalAmount build
     * the payment page address. Any other status shows the server's message and keeps the screen
     * open so the user can retry.
     */
    public void onRequestSucceeded(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == bookingRequest) {
            dismissProgress();
            if (result.status == 0) {
                BookingReturnModel bookingReturn = JsonHelper.fromJson(result
                        .data, BookingReturnModel.class);
                // URLEncoder.encode with "UTF-8" declares UnsupportedEncodingException, but every
                // Java platform supports UTF-8, so the empty catch is not expected to run.
                try {
                    String payParams = "index.html#credit-pay?orderId=" + bookingReturn.id + "&price=" +
                            bookingReturn.totalAmount + "&callback=qccost://paysuccess";
                    // The inner page address is URL-encoded so its #, ? and & characters stay
                    // inside the url parameter instead of splitting the outer link.
                    String payLinkWithOriginal = "qccost://cordovaweb?hide_nav=true&url="
                            + URLEncoder.encode(payParams, "UTF-8");
                    openUrl(payLinkWithOriginal);
                } catch (UnsupportedEncodingException e) {
                }
                finishWithTransition(2);
            } else {
                showToast(result.message);
            }
        }
    }


    /**
     * Hides the indicator only for the booking request, but shows the generic error toast for any
     * failed request.
     */
    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        if (request == bookingRequest) {
            dismissProgress();
        }
        showToast(getString(R.string.abnormal));
    }

    /**
     * Listens for the delete and edit broadcasts that CreatePassengerActivity sends after a
     * successful delete or update.
     */
    public void registerPassengerReceiver() {
        // 注册receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.DELETE_PASSENGER_ACTION");
        filter.addAction("com.zalmevio.columbus.action.EDIT_PASSENGER_ACTION");
        registerReceiver(passengerRemovedReceiver, filter);
    }

    public void setupTitle() {
        getTitleBar().setTitle((CharSequence) "预订车票");
    }

    /**
     * Lists the activity's passengers field itself, so each change to that list must be followed
     * by notifyDataSetChanged. Every row shows the same ticketModel next to its passenger.
     */
    class PassengerAdapter extends BaseListAdapter {

        public PassengerModel getPassenger(int index) {
            return passengers == null ? null : passengers.get
                    (index);
        }

        @Override
        public int getCount() {
            return passengers == null ? 0 : passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return getPassenger(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup
                parent) {
            PassengerModel p = passengers.get(position);
            BookingPassengerListItemBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil
                        .inflate(LayoutInflater.from(BookingTrainTicketActivity
                                .this), R.layout.booking_passenger_list_item,
                                parent, false);
            } else {
                // A recycled row is re-bound rather than inflated again. The delete listener is
                // set again on each call, so it always holds the row's current position.
                binding = DataBindingUtil.bind(convertView);
            }
            // The binding shows the masked ID number; the passenger keeps the full one, which
            // buildTicketList sends to the server.
            binding.setPassenger(p);
            binding.setTicket(ticketModel);
            binding.deleteImage.setOnClickListener(new View
                    .OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes by index, unlike the receiver, which removes by equality.
                    // refreshTotalPrice then recomputes the tickets and the total for the shorter
                    // list.
                    passengers.remove(position);
                    notifyDataSetChanged();
                    refreshTotalPrice();
                }
            });

            return binding.getRoot();
        }
    }


    /**
     * Reads ticketList and totalPrice as the last refreshTotalPrice left them, and reads
     * relationApply without a null check. That is why it is only called from submitBooking after
     * both checks pass. totalAmount is String.valueOf of the double, so 301.0 is sent as "301.0".
     */
    public TrainBookingModel buildBookingModel() {
        TrainBookingModel bookingModel = new TrainBookingModel();
        bookingModel.contactName = UserSession.getInstance().getFullName();
        bookingModel.contactTel = UserSession.getInstance().getTelephone();
        TrainInfoModel trainInfo = new TrainInfoModel();
        trainInfo.trainNo = trainModel.trainCode;
        trainInfo.fromStation = trainModel.fromStation.stationName;
        trainInfo.toStation = trainModel.toStation.stationName;
        // trainDate is formatted from travelDate, not taken from the display string built in
        // initViews.
        trainInfo.trainDate = DateUtils.formatDate(travelDate.getTime(), 2);
        trainInfo.outsetTime = trainModel.startTime;
        trainInfo.arrivalTime = trainModel.arriveTime;
        trainInfo.takeTime = trainModel.lastTime;

        bookingModel.trainInfo = trainInfo;

        TrainApplyModel apply = new TrainApplyModel();
        apply.applyId = relationApply.applyId;
        apply.applyTitle = relationApply.title;

        bookingModel.complianceInfo = apply;
        bookingModel.tickets = ticketList;
        bookingModel.totalAmount = String.valueOf(totalPrice);
        return bookingModel;
    }

    /**
     * Builds one ticket per passenger, each with the chosen seat type and price. It adds to
     * totalPrice without zeroing it, so call it only through refreshTotalPrice. For example, two
     * passengers at 150.5 give 301.0 after a reset, but 602.0 if it is called a second time on its
     * own.
     */
    public void buildTicketList() {
        if (ticketList == null) {
            ticketList = new ArrayList<>();
        } else {
            ticketList.clear();
        }
        for (int i = 0; i < passengers.size(); i++) {
            PassengerTicketModel ticket = new PassengerTicketModel();
            PassengerModel passenger = passengers.get(i);
            ticket.passengerName = passenger.name;
            ticket.passengerTel = passenger.telphone;
            ticket.seatType = ticketModel.seatType;
            ticket.passengerType = passenger.type;
            ticket.price = String.valueOf(ticketModel.price);
            // The passenger stores a credential code, and the ticket carries the matching type
            // name, which is the reverse of the mapping in CreatePassengerActivity.
            ticket.credType = CredentialTypeModel.getCredentialNameByCode(passenger.credentialType);
            ticket.credCode = passenger.credentialCode;
            totalPrice += ticketModel.price;
            ticketList.add(ticket);
        }
    }

    /**
     * Rebuilds the ticket list from the current passengers and shows the new total price
     */
    public void refreshTotalPrice() {
        // Zeroing first keeps the total from growing on each call, since buildTicketList only adds
        // to it.
        totalPrice = 0;
        buildTicketList();
        binding.payPriceText.setText(NumberFormatUtils.formatWithPattern(totalPrice, "###,###,###," + "##0.0#") + "元");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the passenger picker started in onClick. Its list replaces passengers
        // wholesale, and the tickets and total are rebuilt.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            passengers = data.getParcelableArrayListExtra("passenger_list");
            passengerAdapter.notifyDataSetChanged();
            refreshTotalPrice();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // Request 102 is the relation list. The chosen form is what lets submitBooking
            // proceed, and its form type title, title and serial number are shown.
            relationApply = data.getParcelableExtra("relation");
            binding.applyTitleText.setText("已关联" + relationApply.formTypeModel.title + "\"" + relationApply
                    .title + "\"");
            binding.applyNumberText.setText("单号: " + relationApply.serialNo);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.booking_ticket_add_passenger:
                intent = new Intent(BookingTrainTicketActivity.this, PassengerListActivity.class);
                // Sends the current selection to the picker. The cast holds because passengers is
                // only ever assigned an ArrayList.
                intent.putParcelableArrayListExtra("selected_passenger", (ArrayList<? extends Parcelable>)
                        passengers);
                startActivityForResult(intent, 100);
                break;
            case R.id.booking_choose_relative_apply_list_btn:
                intent = new Intent(BookingTrainTicketActivity.this, RelationListActivity.class);
                intent.putExtra("page_type", 1);
                startActivityForResultWithTransition(intent, 102, 1);
                break;
            case R.id.btn_booking_train_buy:
                submitBooking();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before initViews runs, but onReceive is delivered on the main
        // thread, so it cannot run before onCreate has created the adapter and binding.
        registerPassengerReceiver();
        setupTitle();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a reply that arrives late matches no booking branch in the result handlers.
        bookingRequest = null;
        // Pairs with the registration in onCreate. A receiver left registered would keep this
        // destroyed activity reachable.
        if (passengerRemovedReceiver != null) {
            unregisterReceiver(passengerRemovedReceiver);
        }
    }
}
