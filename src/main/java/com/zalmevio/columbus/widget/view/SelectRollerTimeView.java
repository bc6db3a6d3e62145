/*
 * Holds the state of a date-and-time picker dialog and turns the user's choice into a formatted
 * string. On OK, the holder re-parses the stored selectedTime with dateFormat into the shared
 * calendar and then overwrites its date with the date picker's. It then rebuilds selectedTime from
 * year, month and day plus the hour and minute pickers, joined by timeSeparator. The new string
 * goes to the listener and the dialog closes; cancel only closes it.
 */
package com.zalmevio.columbus.widget.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.widget.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectRollerTimeView {

    CustomDialog dialog;
    SimpleDateFormat dateFormat;
    SelectRollerTimeView.OnTimeSelectedListener listener;
    Calendar calendar;
    String selectedTime;
    String timePrefix;
    String timeSuffix;
    String timeSeparator;

    public interface OnTimeSelectedListener {
        public void onTimeSelected(String time);
    }

    class DateTimeViewHolder implements View.OnClickListener {
        SelectRollerTimeView parent;
        @InjectView(R.id.select_roller_title)
        TextView selectRollerTitle;
        @InjectView(R.id.select_roller_txt_symbol)
        TextView txtSymbol;
        @InjectView(R.id.select_roller_txt_today)
        TextView selectRollerTxtToday;
        @InjectView(R.id.select_roller_date)
        DatePicker selectRollerDate;

        @InjectView(R.id.select_roller_hour)
        NumberPicker selectRollerHour;

        @InjectView(R.id.select_roller_minute)
        NumberPicker selectRollerMinute;

        /**
         * updateTime must run first so the listener receives the rebuilt string rather than the
         * stored one.
         */
        private void confirm() {
            updateTime();
            listener.onTimeSelected(selectedTime);
            dialog.dismiss();
        }

        public void updateTime() {
            // the stored time may use "~" in place of ":"
            if (selectedTime.indexOf("~") >= 0)
                selectedTime = selectedTime.replace("~", ":");

            // The parsed time is then overridden by the date chosen on the picker.
            parseTime(selectedTime);
            // Calendar.set(year, month, day) leaves the parsed hour and minute alone; the string
            // below takes hour and minute from the pickers instead.
            calendar.set(selectRollerDate.getYear(), selectRollerDate.getMonth(),
                    selectRollerDate.getDayOfMonth());
            // Calendar months run 0 to 11, so the +1 gives the printed month: a picker month of 0
            // is passed to padTwoDigits as 1. The year is written without padding.
            selectedTime = calendar.get(Calendar.YEAR) + "."
                    + DateUtils.padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "."
                    + DateUtils.padTwoDigits(calendar.get(Calendar.DATE)) + " "
                    + DateUtils.padTwoDigits(selectRollerHour.getValue()) + timeSeparator
                    + DateUtils.padTwoDigits(selectRollerMinute.getValue());
        }

        public void parseTime(String time) {
            try {
                Date result = dateFormat.parse(time);
                calendar.setTime(result);
            } catch (ParseException e) {
                e.printStackTrace();
            }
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

}
