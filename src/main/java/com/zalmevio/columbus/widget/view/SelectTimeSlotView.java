/*
 * Shows a dialog for picking a day and a named time slot, and reports both as one string. The
 * constructor runs init, which stores the inputs, maps the calendar's hour to a slot name through
 * DateUtils, finds that name's index in hourValues and calls show. show builds a new CustomDialog
 * and a DateTimeViewHolder that fills the date picker from calendar and the slot picker from
 * hourValues. Picker listeners keep selectedDate and selectedSlot current. OK joins them as the
 * date, a space, the slot's hour and ":00" for the listener.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.widget.CustomDialog;

import java.util.Calendar;

public class SelectTimeSlotView {

    String[] hourValues;
    String selectedSlot;
    /**
     * Set from calendar when the views are built and replaced on each date change; it is the date
     * part handed to the listener.
     */
    String selectedDate = "";
    int selectedIndex = 0;
    String title;

    Context context;
    CustomDialog dialog;
    Calendar calendar;
    /**
     * Captured when the object is created, so the today label compares against that moment, not
     * the moment the user taps.
     */
    Calendar today = Calendar.getInstance();
    OnTimeSlotSelectedListener listener;

    public SelectTimeSlotView(Context context, String[] hourValues,
                              String title, Calendar calendar) {
        init(context, hourValues, title, calendar);
    }

    public void show() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.select_time_slot, null);
        new DateTimeViewHolder(contentView);

        // A new CustomDialog is made on every show, so dismiss in the holder closes the one most
        // recently shown.
        dialog = new CustomDialog(context);
        dialog.setCustomView(contentView);
        dialog.show();
    }

    public void init(Context context, String[] hourValues, String title,
                     Calendar calendar) {
        this.context = context;
        this.hourValues = hourValues;
        this.title = title;
        this.calendar = calendar;
        selectedSlot = DateUtils.getTimeSlotName(calendar
                .get(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < hourValues.length; i++) {
            if (hourValues[i].equals(selectedSlot)) {
                selectedIndex = i;
                break;
            }
        }
        // This only applies when the match was at index 0 or nothing matched. In the latter case,
        // for example a slot name absent from {"A","B"}, selectedSlot becomes "A" so it agrees
        // with the picker's starting row.
        if (selectedIndex == 0 && hourValues.length > 0) {
            selectedSlot = hourValues[0];
        }

        show();
    }

    class DateTimeViewHolder implements View.OnClickListener {

        @InjectView(R.id.select_roller_title)
        TextView selectRollerTitle;
        @InjectView(R.id.select_roller_txt_today)
        TextView selectRollerTxtToday;
        @InjectView(R.id.select_roller_date)
        DatePicker selectRollerDate;
        @InjectView(R.id.select_roller_hour)
        NumberPicker selectRollerHour;

        public DateTimeViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
            selectRollerTitle.setText(title);
            updateViews();
        }

        private void confirm() {
            // DateUtils.getTimeSlotHour turns the slot name back into an hour, and the minutes are
            // fixed at ":00".
            listener.onTimeSlotSelected(selectedDate
                    + " "
                    + DateUtils.getTimeSlotHour(selectedSlot)
                    + ":00");
            dialog.dismiss();
        }

        public void updateViews() {
            selectedDate = DateUtils.formatDate(calendar.getTime(), 1);
            // Only year, month and day are compared, so any time of day on the same date shows the
            // label. INVISIBLE keeps the label's space, so the layout does not shift.
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == calendar
                    .get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) == calendar
                    .get(Calendar.DAY_OF_MONTH))
                selectRollerTxtToday.setVisibility(View.VISIBLE);
            else
                selectRollerTxtToday.setVisibility(View.INVISIBLE);
            // Later date changes go to onDateSelected; until one happens, selectedDate keeps the
            // value produced by DateUtils.formatDate above.
            selectRollerDate.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            onDateSelected(year, monthOfYear, dayOfMonth);
                        }
                    });
            selectRollerHour.setDisplayedValues(hourValues);
            selectRollerHour.setMinValue(0);
            selectRollerHour.setMaxValue(hourValues.length - 1);
            selectRollerHour.setValue(selectedIndex);
            selectRollerHour
                    .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                        @Override
                        public void onValueChange(NumberPicker picker,
                                                  int oldVal, int newVal) {
                            // Only selectedSlot follows the picker; selectedIndex keeps its
                            // starting value.
                            selectedSlot = hourValues[newVal];
                        }
                    });
            selectRollerDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            selectRollerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        public void onDateSelected(int year, int month, int day) {
            if (today.get(Calendar.YEAR) == year
                    && today.get(Calendar.MONTH) == month
                    && today.get(Calendar.DAY_OF_MONTH) == day)
                selectRollerTxtToday.setVisibility(View.VISIBLE);
            else
                selectRollerTxtToday.setVisibility(View.INVISIBLE);

            // The callback's month is zero-based, hence the +1. The result only replaces
            // selectedDate; calendar itself keeps the date it was given.
            selectedDate = DateUtils.padTwoDigits(year) + "."
                    + DateUtils.padTwoDigits(month + 1) + "."
                    + DateUtils.padTwoDigits(day);
        }

        @Override
        @OnClick({ R.id.select_roller_time_btn_cancel,
                R.id.select_roller_time_btn_ok })
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_roller_time_btn_cancel:
                    dialog.dismiss();
                    break;
                case R.id.select_roller_time_btn_ok:
                    confirm();
                    break;
            }
        }
    }

    public void setOnTimeSlotSelectedListener(OnTimeSlotSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSlotSelectedListener {
        public void onTimeSlotSelected(String result);
    }

}
