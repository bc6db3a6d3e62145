/*
 * Lets the user edit a multi-leg trip: the list adapter holds every leg except the final one,
 * which is edited in the activity's own text fields, and two more fields hold the whole trip's
 * start and end times. Times are kept as format-6 strings in the views' tags and shown as a date
 * plus a time-slot name. City picks go to CitySelectorActivity under request codes 2, 3001 and
 * 3002, and onActivityResult applies them, using the adapter's selectedPosition for per-row
 * results. On confirm, submitSchedule checks fields and time order, sets each leg's end time from
 * the next start, and returns the legs with the total times.
 */
package com.zalmevio.columbus.lego.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.lego.model.LegoScheduleItemModel;
import com.zalmevio.columbus.widget.view.SelectNumberPickerView;
import com.zalmevio.columbus.widget.view.SelectTimeSlotView;
import com.zalmevio.widget.MeasuredListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick serves all the click bindings, switching on the
 * clicked view's id.
 */
public class LegoAddScheduleActivity extends BaseActivity implements
        View.OnClickListener {


    @InjectView(R.id.add_trip_schedule_list_view)
    MeasuredListView listView;
    @InjectView(R.id.add_trip_schedule_start_city)
    TextView startCity;
    @InjectView(R.id.add_trip_schedule_txt_end_city)
    TextView endCity;
    @InjectView(R.id.add_trip_schedule_txt_start_time)
    TextView lastStartTime;
    @InjectView(R.id.add_trip_schedule_vehicle)
    TextView vehicle;
    @InjectView(R.id.add_trip_schedule_title)
    TextView scheduleTitle;
    @InjectView(R.id.add_trip_schedule_start_city_hint)
    TextView startCityHint;
    @InjectView(R.id.add_trip_schedule_txt_end_city_hint)
    TextView endCityHint;
    @InjectView(R.id.add_trip_schedule_txt_start_time_hint)
    TextView lastStartTimeHint;
    @InjectView(R.id.add_trip_schedule_vehicle_hint)
    TextView vehicleHint;
    @InjectView(R.id.add_trip_schedule_total_start_time)
    TextView totalStartTimeTxt;
    @InjectView(R.id.add_trip_schedule_total_end_time)
    TextView totalEndTimeTxt;
    @InjectView(R.id.add_trip_schedule_total_start_time_hint)
    TextView totalStartTimeHint;
    @InjectView(R.id.add_trip_schedule_total_end_time_hint)
    TextView totalEndTimeHint;
    @InjectView(R.id.add_trip_schedule_total_end_time_layout)
    LinearLayout totalEndTimeLayout;
    @InjectView(R.id.add_trip_schedule_total_start_time_layout)
    LinearLayout totalStartTimeLayout;
    /**
     * Row adapter; once initData calls setItems, its items list is the same object as
     * scheduleList.
     */
    AddTripScheduleAdapter scheduleAdapter;

    /**
     * Legs shown in the list, not counting the final leg held in the activity's fields.
     */
    List<LegoScheduleItemModel> scheduleList;
    /**
     * The final leg; it is rebuilt from the activity's fields when submitSchedule reaches its last
     * checks.
     */
    LegoScheduleItemModel currentItem;
    /**
     * Receives the list legs plus the final leg only once every check in submitSchedule has
     * passed.
     */
    List<LegoScheduleItemModel> allScheduleItems;
    /**
     * End city of the final leg, kept as a model because endCity shows only its name.
     */
    CityModel selectedEndCity;
    /**
     * Shared scratch calendar: setTimeText and showTimeSelector each overwrite it, so it reflects
     * whichever time was handled last.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Whole-trip start and end times passed in when an existing schedule is edited.
     */
    String startTimeExtra, endTimeExtra;

    /**
     * The layout must be set before ButterKnife.inject looks up the views, and the views must be
     * bound before initData uses listView and the text fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        ButterKnife.inject(this);
        initTitleBar();
        initData();
    }

    /**
     * Cancel finishes with transition 4 and no result, so the caller keeps its previous schedule;
     * confirm runs submitSchedule.
     */
    private void initTitleBar() {
        getTitleBar().setTitle(getString(R.string.biztrip_write_schedule));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTransition(4);
            }
        });
        View rightView = createTextSubmitView(getString(R.string.confirm));
        getTitleBar().addRightViewItem("add_trip_schedule", rightView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSchedule();
            }
        });
    }

    /**
     * Without a schedule_list extra a new trip starts with one list leg timed at today's current
     * slot hour; with one, the last leg moves into the activity's fields and the rest stay in the
     * list.
     */
    private void initData() {
        scheduleAdapter = new AddTripScheduleAdapter(this);
        listView.setAdapter(scheduleAdapter);
        allScheduleItems = new ArrayList<LegoScheduleItemModel>();
        Intent data = getIntent();
        scheduleList = data.getParcelableArrayListExtra("schedule_list");
        startTimeExtra = data.getStringExtra("start_time");
        endTimeExtra = data.getStringExtra("end_time");
        if (scheduleList == null) {
            // The default start is today's date at the current slot hour on the hour; only the tag
            // is set, so the final leg's start-time text stays empty until a time is chosen.
            lastStartTime.setTag(DateUtils.formatCalendar(this.calendar, 1) + " " + DateUtils.getCurrentTimeSlotHour() + ":00");
            // The total start shows text for the current hour's slot, while the total end gets a
            // tag but no text, so submitSchedule asks for an end time until one is picked.
            totalStartTimeTxt.setText(DateUtils.formatCalendar(this.calendar, 1) + " " + DateUtils.getTimeSlotName(this.calendar.get(Calendar.HOUR_OF_DAY)));
            totalStartTimeTxt.setTag(lastStartTime.getTag());
            totalEndTimeTxt.setTag(lastStartTime.getTag());
            scheduleList = new ArrayList<LegoScheduleItemModel>();

            // The new first leg gets the default start time, so validateItems still needs its
            // cities and vehicle.
            currentItem = new LegoScheduleItemModel();
            currentItem.startTime = (String) lastStartTime.getTag();
            scheduleList.add(currentItem);
            scheduleAdapter.setItems(scheduleList);
        } else {
            // The count is taken before the last leg is removed, so it includes the final leg:
            // three passed legs give 3 here and two rows in the list.
            scheduleTitle.setText(getString(R.string.biztrip_schedule, scheduleList.size()));
            // The last entry is edited in the activity's own fields, the rest in the list
            currentItem = scheduleList.get(scheduleList.size() - 1);
            scheduleList.remove(scheduleList.size() - 1);
            scheduleAdapter.setItems(scheduleList);
            // Both cities of the passed last leg must be set, since their names are read directly.
            startCity.setText(currentItem.startCity.cityName);
            endCity.setText(currentItem.endCity.cityName);
            selectedEndCity = currentItem.endCity;
            // Times without a '.' are converted from format 5 to format 6
            if (currentItem.startTime.indexOf(".") == -1) {
                currentItem.startTime = DateUtils.convertDateFormat(currentItem.startTime, 5, 6);
            }

            // The start_time and end_time extras must be present whenever schedule_list is,
            // because they are dereferenced here; both end up in format 6 like the leg times.
            if (startTimeExtra.indexOf(".") == -1) {
                startTimeExtra = DateUtils.convertDateFormat(startTimeExtra, 5, 6);
            }

            if (endTimeExtra.indexOf(".") == -1) {
                endTimeExtra = DateUtils.convertDateFormat(endTimeExtra, 5, 6);
            }

            // setTimeText stores each format-6 string in the view's tag, which the later checks
            // parse, and shows the formatted text.
            setTimeText(currentItem.startTime, lastStartTime);
            setTimeText(startTimeExtra, totalStartTimeTxt);
            setTimeText(endTimeExtra, totalEndTimeTxt);
            vehicle.setText(currentItem.vehicle);
        }
    }

    /**
     * Each picker opened here is seeded from the field's current value or tag.
     */
    @Override
    @OnClick({R.id.add_trip_schedule_layout, R.id.add_trip_schedule_end_city_layout,
            R.id.add_trip_schedule_start_time_layout, R.id.add_trip_schedule_vehicle_layout,
            R.id.add_trip_schedule_total_start_time_layout, R.id.add_trip_schedule_total_end_time_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_trip_schedule_layout:
                // Adds an empty list leg that inherits the previous leg's end city, capped at nine
                // rows.
                scheduleAdapter.addItem();
                break;
            case R.id.add_trip_schedule_end_city_layout:
                hideKeyboard(endCity);
                Intent intent = new Intent(LegoAddScheduleActivity.this, CitySelectorActivity.class);
                intent.putExtra("title_name", getString(R.string.city_end_select));
                // Request code 2 sends the chosen city back to the final leg in onActivityResult.
                startActivityForResultWithTransition(intent, 2, 1);
                break;
            case R.id.add_trip_schedule_start_time_layout:
                hideKeyboard(lastStartTime);
                // The tag holds the format-6 time; initData sets it on all three time fields in
                // both of its paths, so it has a value here.
                showTimeSelector(lastStartTime.getTag().toString(), lastStartTime);
                break;
            case R.id.add_trip_schedule_vehicle_layout:
                hideKeyboard(vehicle);
                showVehicleSelector(vehicle);
                break;
            case R.id.add_trip_schedule_total_start_time_layout:
                hideKeyboard(totalStartTimeTxt);
                showTimeSelector(totalStartTimeTxt.getTag().toString(), totalStartTimeTxt);
                break;
            case R.id.add_trip_schedule_total_end_time_layout:
                hideKeyboard(totalEndTimeTxt);
                showTimeSelector(totalEndTimeTxt.getTag().toString(), totalEndTimeTxt);
                break;
        }
    }


    /**
     * Checks run in a fixed order and the first failure shows a toast, turns its hint red and
     * stops: total end time, list legs, the final leg's start city, end city, start time and
     * vehicle, whole-trip start against the first leg, list leg order, final leg against the last
     * list leg, and total end against the final leg. Only when all pass is the result set and the
     * activity finished.
     */
    private void submitSchedule() {
        if (TextUtils.isEmpty(totalEndTimeTxt.getText())) {
            showToast(getString(R.string.biztrip_select_end_time_toast));
            totalEndTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
        } else {
            totalEndTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
            if (scheduleAdapter.validateItems()) {
                // This is the same list object the adapter shows, so status flags set below are
                // drawn after notifyDataSetChanged.
                scheduleList = scheduleAdapter.getItems();
                if (TextUtils.isEmpty(startCity.getText())) {
                    // The final leg is numbered after the list rows: with two rows the message
                    // names leg 3.
                    showToast(getString(R.string.biztrip_select_start_city_toast, scheduleList.size() + 1));
                    startCityHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                } else {
                    startCityHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                    if (TextUtils.isEmpty(endCity.getText())) {
                        showToast(getString(R.string.biztrip_select_arrive_city_toast, scheduleList.size() + 1));
                        endCityHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                    } else {
                        endCityHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                        if (TextUtils.isEmpty(lastStartTime.getText())) {
                            showToast(getString(R.string.biztrip_select_start_time_toast, scheduleList.size() + 1));
                            lastStartTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                        } else {
                            lastStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                            if (TextUtils.isEmpty(vehicle.getText())) {
                                showToast(getString(R.string.biztrip_select_transportation_toast, scheduleList.size() + 1));
                                vehicleHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                            } else {
                                vehicleHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                // If parsing here throws, the trace is printed and the remaining
                                // checks still run.
                                try {
                                    Date startTime1 = DateUtils.parseDate(scheduleList.get(0).startTime, 6);
                                    Date startTime2 = DateUtils.parseDate(totalStartTimeTxt.getTag().toString(), 6);
                                    // A whole-trip start later than the first leg's start is
                                    // rejected and equal times pass; for example, a total start of
                                    // 10:00 with a first leg at 09:00 fails.
                                    if (startTime2.getTime() > startTime1.getTime()) {
                                        showToast(getString(R.string.biztrip_check_start_time_toast));
                                        totalStartTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                                        scheduleList.get(0).startTimeStatus = false;
                                        scheduleAdapter.notifyDataSetChanged();
                                        return;
                                    } else {
                                        totalStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                        scheduleList.get(0).startTimeStatus = true;
                                        scheduleAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // validateTimes runs only after the first leg is accepted, and it
                                // sets its own row flags and toast.
                                if (scheduleAdapter.validateTimes()) {
                                    currentItem = new LegoScheduleItemModel();
                                    // The final leg's start city comes from the last list leg's
                                    // end city, not from the startCity text, which only mirrors
                                    // it; this needs at least one list row.
                                    currentItem.startCity = scheduleList.get(scheduleList.size() - 1).endCity;
                                    currentItem.endCity = selectedEndCity;
                                    currentItem.startTime = lastStartTime.getTag().toString();
                                    currentItem.vehicle = vehicle.getText().toString();
                                    Date date1 = DateUtils.parseDate(scheduleList.get(scheduleList.size() - 1).startTime, 6);
                                    Date date2 = DateUtils.parseDate(lastStartTime.getTag().toString(), 6);
                                    // The final leg may start at the same time as the last list
                                    // leg but not earlier; with two rows a failure names legs 3
                                    // and 2.
                                    if (date2.getTime() < date1.getTime()) {
                                        showToast(getString(R.string.biztrip_check_returntime_laststart_toast,
                                                scheduleList.size() + 1, scheduleList.size()));
                                        lastStartTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                                        scheduleList.get(scheduleList.size() - 1).startTimeStatus = false;
                                        scheduleAdapter.notifyDataSetChanged();
                                    } else {
                                        lastStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                        scheduleList.get(scheduleList.size() - 1).startTimeStatus = true;
                                        scheduleAdapter.notifyDataSetChanged();
                                        Date returnDate1 = DateUtils.parseDate(lastStartTime.getTag().toString(), 6);
                                        Date returnDate2 = DateUtils.parseDate(totalEndTimeTxt.getTag().toString(), 6);
                                        // The whole trip may not end before the final leg starts;
                                        // on failure both hints turn red.
                                        if (returnDate2.getTime() < returnDate1.getTime()) {
                                            showToast(getString(R.string.biztrip_check_returntime_endtime_toast,
                                                    scheduleList.size() + 1));
                                            totalEndTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                                            lastStartTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                                        } else {
                                            totalEndTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                            lastStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                            allScheduleItems.addAll(scheduleList);
                                            allScheduleItems.add(currentItem);
                                            // Each item ends when the next starts; the last ends at the total end time
                                            for (int i = 0; i < allScheduleItems.size(); i++) {
                                                // For legs starting at 08:00, 12:00 and 18:00 with a
                                                // total end of 20:00, the end times become 12:00,
                                                // 18:00 and 20:00.
                                                if (i + 1 < allScheduleItems.size()) {
                                                    allScheduleItems.get(i).endTime = allScheduleItems.get(i + 1).startTime;
                                                } else {
                                                    allScheduleItems.get(i).endTime = totalEndTimeTxt.getTag()
                                                            .toString();
                                                }
                                            }
                                            // The keys match those read in initData, so reopening
                                            // with this result puts the final leg back in the
                                            // activity's fields and the others in the list.
                                            Intent data = new Intent();
                                            data.putParcelableArrayListExtra("schedule_list",
                                                    (ArrayList<? extends Parcelable>) allScheduleItems);
                                            data.putExtra("start_time", totalStartTimeTxt.getTag().toString());
                                            data.putExtra("end_time", totalEndTimeTxt.getTag().toString());
                                            setResult(RESULT_OK, data);
                                            finishWithTransition(4);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers the vehicle array with the current text preselected; choosing a value writes it and
     * returns the vehicle hint to its normal color.
     */
    public void showVehicleSelector(final TextView valueTxt) {
        SelectNumberPickerView selectNumberPickerView = new SelectNumberPickerView(
                this, getResources().getStringArray(R.array.vehicle),
                valueTxt.getText().toString(), getString(R.string.biztrip_select_transportation));
        selectNumberPickerView
                .setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {

                    @Override
                    public void onValueSelected(String value) {
                        valueTxt.setText(value);
                        vehicleHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                    }
                });
    }

    /**
     * Seeds the picker from a format-6 time, or from now when the string is empty. On selection it
     * updates the target field and clears every red start-time mark, since a new time may settle
     * an earlier order failure.
     */
    public void showTimeSelector(String time, final TextView textView) {
        if (TextUtils.isEmpty(time)) {
            calendar = Calendar.getInstance();
        } else {
            calendar = DateUtils.parseCalendar(time, 6);
        }
        SelectTimeSlotView selectTimeSlotView = new SelectTimeSlotView(
                LegoAddScheduleActivity.this, getResources().getStringArray(
                R.array.time_slots), getString(R.string.choose_time),
                calendar);
        selectTimeSlotView
                .setOnTimeSlotSelectedListener(new SelectTimeSlotView.OnTimeSlotSelectedListener() {

                    @Override
                    public void onTimeSlotSelected(final String startTime) {
                        setTimeText(startTime, textView);
                        for (int i = 0; i < scheduleAdapter.items.size(); i++) {
                            scheduleAdapter.items.get(i).startTimeStatus = true;
                        }
                        totalStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                        lastStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                        totalEndTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                        // Picking the total end also moves the final leg's start to that time;
                        // picking the total start moves the first list leg's start, which requires
                        // the list to have at least one row.
                        if (textView == totalEndTimeTxt) {
                            setTimeText(startTime, lastStartTime);
                        } else if (textView == totalStartTimeTxt) {
                            scheduleAdapter.items.get(0).startTime = startTime;
                            // scheduleList and scheduleAdapter.items are the same list, so this
                            // touches the row just updated.
                            if (!scheduleList.get(0).startTimeStatus)
                                scheduleList.get(0).startTimeStatus = true;
                        }
                        scheduleAdapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Parses with format 6, so the string must already be in that format; the raw value goes into
     * the tag for later comparisons, and the visible text is date format 1 plus the slot name for
     * the hour. It also replaces the shared calendar field.
     */
    public void setTimeText(String time, TextView textView) {
        calendar = DateUtils.parseCalendar(time, 6);
        textView.setTag(time);
        String hour = DateUtils.getTimeSlotName(calendar.get(Calendar.HOUR_OF_DAY));
        textView.setText(DateUtils.formatCalendar(calendar, 1) + " " + hour);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2
                && resultCode == RESULT_OK) {
            // type defaults to 1, so a result without it is handled as a city pick.
            int type = data.getIntExtra("type", 1);
            switch (type) {
                case 1:
                    // Code 2 sets the end city of the final leg, and both of its city hints return
                    // to normal.
                    selectedEndCity = data
                            .getParcelableExtra("selected_city");
                    endCity.setText(selectedEndCity.cityName);
                    startCityHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                    endCityHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                    break;
            }
        } else if (requestCode == 3001
                && resultCode == RESULT_OK) {
            int type = data.getIntExtra("type", 1);
            switch (type) {
                case 1:
                    // Code 3001 sets a list row's end city; setEndCity writes to the row at
                    // selectedPosition, so which holder scheduleAdapter.holder refers to does not
                    // matter.
                    CityModel city = data
                            .getParcelableExtra("selected_city");
                    scheduleAdapter.holder.setEndCity(city);
                    break;
            }
        } else if (requestCode == 3002
                && resultCode == RESULT_OK) {
            int type = data.getIntExtra("type", 1);
            switch (type) {
                case 1:
                    // Code 3002 sets the first row's start city and also makes it the final leg's
                    // end city, so the trip returns to where it began.
                    CityModel city = data
                            .getParcelableExtra("selected_city");
                    scheduleAdapter.holder.setStartCity(city);
                    endCity.setText(city.cityName);
                    selectedEndCity = city;
                    break;
            }
        }
    }


    /**
     * Finishes the same way as the cancel button, without setting a result.
     */
    @Override
    public void onBackPressed() {
        finishWithTransition(4);
    }

    /**
     * Backs the list of legs; holder is whichever holder getView bound last, and selectedPosition
     * is set by a row click before its picker or city selector opens, so the answer lands on that
     * row.
     */
    class AddTripScheduleAdapter extends BaseListAdapter {
        Context context;
        List<LegoScheduleItemModel> items;
        public TripScheduleViewHolder holder;
        public int selectedPosition = 0;

        public AddTripScheduleAdapter(Context context) {
            super();
            this.context = context;
            this.items = new ArrayList<LegoScheduleItemModel>();

        }

        /**
         * Rejects a tenth row. The new row starts from the previous row's end city, so items must
         * not be empty; the title counts the rows plus the final leg, and the final leg's
         * start-city text is cleared because the new row has no end city yet.
         */
        public void addItem() {
            if (items.size() == 9) {
                showToast(context, getString(R.string.biztrip_schedule_count_limit));
            } else {
                LegoScheduleItemModel item = new LegoScheduleItemModel();
                item.startCity = items.get(items.size() - 1).endCity;
                items.add(item);
                scheduleTitle.setText(getString(R.string.biztrip_retrun_schedule,
                        (items.size() + 1)));
                startCity.setText("");
                notifyDataSetChanged();
            }
        }

        /**
         * Keeps the given list itself, which is why the activity's scheduleList and this field
         * stay in step.
         */
        public void setItems(List<LegoScheduleItemModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public List<LegoScheduleItemModel> getItems() {
            return items;
        }

        /**
         * Walks the rows in order and stops at the first missing start city, end city, start time
         * or vehicle, showing the row number and clearing that field's status flag; rows after the
         * failure keep their old flags. For example, if row 2 lacks only a vehicle, row 1 passes,
         * row 2 gets vehicleStatus false and the method returns false.
         */
        public boolean validateItems() {
            boolean bValid = true;
            for (int i = 0; i < items.size(); i++) {
                LegoScheduleItemModel item = items.get(i);
                if (item.startCity == null) {
                    bValid = false;
                    showToast(context, getString(R.string.biztrip_select_start_city_toast, i + 1));
                    items.get(i).startCityStatus = false;
                    break;
                } else {
                    items.get(i).startCityStatus = true;
                }
                if (item.endCity == null) {
                    bValid = false;
                    showToast(context, getString(R.string.biztrip_select_arrive_city_toast, i + 1));
                    items.get(i).endCityStatus = false;
                    break;
                } else {
                    items.get(i).endCityStatus = true;
                }
                if (TextUtils.isEmpty(item.startTime)) {
                    bValid = false;
                    showToast(context, getString(R.string.biztrip_select_start_time_toast, i + 1));
                    items.get(i).startTimeStatus = false;
                    break;
                } else {
                    items.get(i).startTimeStatus = true;
                }
                if (TextUtils.isEmpty(item.vehicle)) {
                    bValid = false;
                    showToast(context, getString(R.string.biztrip_select_transportation_toast, i + 1));
                    items.get(i).vehicleStatus = false;
                    break;
                } else {
                    items.get(i).vehicleStatus = true;
                }
            }
            notifyDataSetChanged();
            return bValid;
        }

        /**
         * Checks that each row starts no earlier than the one before, with equal times passing. On
         * the first failure both rows are flagged and the toast names them: row 1 at 10:00 and row
         * 2 at 09:00 gives the message for 2 and 1. It relies on validateItems having ensured
         * every start time is set.
         */
        public boolean validateTimes() {
            boolean bValid = true;
            for (int i = 0; i < items.size(); i++) {
                LegoScheduleItemModel item = items.get(i);
                if (i > 0) {
                    Date date1 = DateUtils.parseDate(items.get(i - 1).startTime, 6);
                    Date date2 = DateUtils.parseDate(item.startTime, 6);
                    if (date2.getTime() < date1.getTime()) {
                        bValid = false;
                        showToast(context, getString(R.string.biztrip_check_returntime_laststart_toast, i + 1, i));
                        items.get(i).startTimeStatus = false;
                        items.get(i - 1).startTimeStatus = false;
                        break;
                    } else {
                        items.get(i).startTimeStatus = true;
                        items.get(i - 1).startTimeStatus = true;
                    }
                }
            }

            notifyDataSetChanged();
            return bValid;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because rows have no ids of their own.
            return position;
        }

        /**
         * Reuses the holder stored in a recycled view's tag; the holder field is updated on every
         * call.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.add_trip_schedule_list_item, parent, false);
                holder = new TripScheduleViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (TripScheduleViewHolder) view.getTag();
            }
            // The first row has no delete button, and the delete handler also skips position 0.
            if (position == 0) {

                holder.itemDelete.setVisibility(View.GONE);
            } else {
                holder.itemDelete.setVisibility(View.VISIBLE);
            }

            LegoScheduleItemModel item = items.get(position);
            holder.bind(item, position);
            return view;
        }

        /**
         * Holds one row's views; its methods act on items through selectedPosition or index 0
         * rather than on a row of their own.
         */
        class TripScheduleViewHolder {
            /**
             * Its own scratch calendar, separate from the activity's, overwritten by
             * showTimePicker and bind.
             */
            Calendar calendar = Calendar.getInstance();
            @InjectView(R.id.trip_schedule_item_title)
            TextView itemTitle;
            @InjectView(R.id.trip_schedule_item_delete)
            TextView itemDelete;
            @InjectView(R.id.trip_schedule_item_start_city)
            TextView itemStartCity;
            @InjectView(R.id.trip_schedule_item_txt_end_city)
            TextView itemEndCity;
            @InjectView(R.id.trip_schedule_item_txt_start_time)
            TextView itemStartTime;
            @InjectView(R.id.trip_schedule_item_vehicle)
            TextView itemVehicle;
            @InjectView(R.id.trip_schedule_item_end_city_layout)
            LinearLayout itemEndCityLayout;
            @InjectView(R.id.trip_schedule_item_vehicle_layout)
            LinearLayout itemVehicleLayout;
            @InjectView(R.id.trip_schedule_item_start_time_layout)
            LinearLayout itemTxtStartTimeLayout;
            @InjectView(R.id.trip_schedule_item_start_city_layout)
            LinearLayout itemStartCityLayout;
            @InjectView(R.id.trip_schedule_item_txt_start_time_hint)
            TextView itemStartTimeHint;
            @InjectView(R.id.trip_schedule_item_vehicle_hint)
            TextView itemVehicleHint;
            @InjectView(R.id.trip_schedule_item_start_city_hint)
            TextView itemStartCityHint;
            @InjectView(R.id.trip_schedule_item_end_city_hint)
            TextView itemEndCityHint;

            public TripScheduleViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

            /**
             * Uses the row chosen by the last click; the picker starts at that row's time, or at
             * now if it has none.
             */
            public void showTimePicker() {
                if (TextUtils.isEmpty(items.get(selectedPosition).startTime)) {
                    calendar = Calendar.getInstance();
                } else {
                    calendar = DateUtils.parseCalendar(items.get(selectedPosition).startTime, 6);
                }
                SelectTimeSlotView selectTimeSlotView = new SelectTimeSlotView(
                        context, getResources().getStringArray(
                        R.array.time_slots), getString(R.string.choose_time),
                        calendar);
                selectTimeSlotView
                        .setOnTimeSlotSelectedListener(new SelectTimeSlotView.OnTimeSlotSelectedListener() {

                            @Override
                            public void onTimeSlotSelected(
                                    final String startTime) {
                                items.get(selectedPosition).startTime = startTime;
                                // If the row was flagged, every row's start-time flag and the
                                // activity's two related hints are cleared, since one change can
                                // settle an order failure involving other rows.
                                if (!items.get(selectedPosition).startTimeStatus) {
                                    for (int i = 0; i < items.size(); i++) {
                                        items.get(i).startTimeStatus = true;
                                    }
                                    totalStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                    lastStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                                }
                                notifyDataSetChanged();
                            }
                        });

            }

            public void showVehicleSelector(final TextView itemValueTxt) {
                SelectNumberPickerView selectNumberPickerView = new SelectNumberPickerView(
                        context, getResources().getStringArray(R.array.vehicle),
                        itemValueTxt.getText().toString(), getString(R.string.biztrip_select_transportation));
                selectNumberPickerView
                        .setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {

                            @Override
                            public void onValueSelected(String value) {
                                // Writes to the model, not the TextView; notifyDataSetChanged
                                // redraws the row from it.
                                items.get(selectedPosition).vehicle = value;
                                if (!items.get(selectedPosition).vehicleStatus) {
                                    items.get(selectedPosition).vehicleStatus = true;
                                }
                                notifyDataSetChanged();
                            }
                        });
            }

            /**
             * Always targets the first row, the only one whose start city can be picked; setting
             * it also clears that row's end-city flag.
             */
            public void setStartCity(CityModel startCity) {
                items.get(0).startCity = startCity;
                if (!items.get(0).startCityStatus) {
                    items.get(0).startCityStatus = true;
                    items.get(0).endCityStatus = true;
                }
                notifyDataSetChanged();
            }

            /**
             * Rebinds a view that may be recycled, so each branch sets every listener, text and
             * color it touches.
             */
            public void bind(LegoScheduleItemModel item, final int position) {
                if (position > 0) {
                    itemTitle.setText(getString(R.string.biztrip_schedule, (position + 1)));
                    itemStartCity.setTextColor(context.getResources().getColor(R.color.light_text_color));
                    // Later rows inherit their start city; the listener is removed so that a view
                    // recycled from row 0 does not keep its city picker.
                    itemStartCityLayout.setOnClickListener(null);

                } else {
                    itemTitle.setText(getString(R.string.biztrip_first_schedule, (position + 1)));
                    itemStartCity.setTextColor(context.getResources().getColor(R.color.default_text_color));
                    itemStartCityLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPosition = position;
                            ((BaseActivity) context).hideKeyboard(itemStartCity);
                            Intent intent =
                                    new Intent(context, CitySelectorActivity.class);
                            intent.putExtra("title_name",
                                    getString(R.string.city_start_select));
                            ((BaseActivity) context).startActivityForResultWithTransition(intent, 3002, 1);
                        }
                    });
                }
                if (item.startCity != null) {
                    itemStartCity.setText(item.startCity.cityName);
                } else {
                    itemStartCity.setText("");
                    // An empty start city hints to pick one on the first row and to follow the
                    // previous leg on later rows.
                    if (position == 0) {
                        itemStartCity.setHint(getString(R.string.pls_choose));
                    } else {
                        itemStartCity.setHint(getString(R.string.biztrip_relate_last_one_city));
                    }
                }
                if (item.endCity != null) {
                    itemEndCity.setText(item.endCity.cityName);
                } else {
                    itemEndCity.setText("");
                }
                if (!TextUtils.isEmpty(item.startTime)) {
                    // Stored times lacking a '.' are converted in the model itself, so the later
                    // format-6 parses in validateTimes and submitSchedule get that format.
                    if (item.startTime.indexOf(".") == -1) {
                        item.startTime = DateUtils.convertDateFormat(item.startTime, 5, 6);
                    }
                    calendar = DateUtils.parseCalendar(item.startTime, 6);
                    String hour = DateUtils.getTimeSlotName(calendar.get(Calendar.HOUR_OF_DAY));
                    itemStartTime.setText(DateUtils.formatCalendar(calendar, 1) + " " + hour);
                } else {
                    itemStartTime.setText("");
                }
                itemVehicle.setText(item.vehicle);
                // Each status flag, set by validation or by the pickers, decides whether its hint
                // is drawn in the warning color.
                if (!item.startTimeStatus) {
                    itemStartTimeHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                } else {
                    itemStartTimeHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                }
                if (!item.vehicleStatus) {
                    itemVehicleHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                } else {
                    itemVehicleHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                }
                if (!item.startCityStatus) {
                    itemStartCityHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                } else {
                    itemStartCityHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                }
                if (!item.endCityStatus) {
                    itemEndCityHint.setTextColor(getResources().getColor(R.color.schedule_status_approve_refuse));
                } else {
                    itemEndCityHint.setTextColor(getResources().getColor(R.color.hint_text_color));
                }
                // Each listener records its position before opening a picker, because the result
                // arrives later and is applied through selectedPosition.
                itemEndCityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        ((BaseActivity) context).hideKeyboard(itemEndCity);
                        Intent intent =
                                new Intent(context, CitySelectorActivity.class);
                        intent.putExtra("title_name",
                                getString(R.string.city_end_select));
                        ((BaseActivity) context).startActivityForResultWithTransition(intent, 3001, 1);
                    }
                });
                itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting relinks the chain: removing the last row makes the final leg
                        // start where the previous row ended, and removing a middle row hands its
                        // start to the next row. For rows A→B, B→C and C→D, deleting the middle
                        // one gives the last row start city B.
                        selectedPosition = position;
                        if (selectedPosition > 0) {
                            if (selectedPosition + 1 == items.size()) {
                                if (items.get(selectedPosition - 1).endCity == null) {
                                    startCity.setText("");
                                } else {
                                    startCity.setText(items.get(selectedPosition - 1).endCity.cityName);
                                }
                            } else {
                                items.get(selectedPosition + 1).startCity = items.get(selectedPosition - 1).endCity;
                            }
                            items.remove(selectedPosition);
                            // The title counts the remaining rows plus the final leg.
                            scheduleTitle.setText(getString(R.string.biztrip_retrun_schedule, (items.size() + 1)));
                            notifyDataSetChanged();

                        }

                    }
                });
                itemTxtStartTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        showTimePicker();
                    }
                });
                itemVehicleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        showVehicleSelector(itemVehicle);
                    }
                });

            }

            /**
             * Sets the chosen row's end city and carries it forward as the next row's start city,
             * or as the final leg's start-city text when the row is the last; that branch reads
             * the city's name, so the result must carry a city.
             */
            public void setEndCity(CityModel endCity) {
                items.get(selectedPosition).endCity = endCity;
                if (!items.get(selectedPosition).endCityStatus) {
                    items.get(selectedPosition).endCityStatus = true;
                    items.get(selectedPosition).startCityStatus = true;
                }
                if (selectedPosition + 1 < items.size()) {
                    items.get(selectedPosition + 1).startCity = endCity;
                }
                if (selectedPosition + 1 == items.size()) {
                    startCity.setText(endCity.cityName);
                }
                notifyDataSetChanged();
            }

        }


    }

}
